/*
 * Adds the HeartbeatWorker assisted factory to the worker-factory map, keyed by the worker's fully
 * qualified class name, so that name finds the factory.
 */
package com.galnetia.agent.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HeartbeatWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.galnetia.agent.work.HeartbeatWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      HeartbeatWorker_AssistedFactory factory);
}
