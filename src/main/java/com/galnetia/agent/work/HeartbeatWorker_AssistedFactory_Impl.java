package com.galnetia.agent.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class HeartbeatWorker_AssistedFactory_Impl implements HeartbeatWorker_AssistedFactory {
  private final HeartbeatWorker_Factory delegateFactory;

  HeartbeatWorker_AssistedFactory_Impl(HeartbeatWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HeartbeatWorker create(Context appContext, WorkerParameters params) {
    // The delegate resolves the repository from its provider on each call.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<HeartbeatWorker_AssistedFactory> create(
      HeartbeatWorker_Factory delegateFactory) {
    return InstanceFactory.create(new HeartbeatWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<HeartbeatWorker_AssistedFactory> createFactoryProvider(
      HeartbeatWorker_Factory delegateFactory) {
    return InstanceFactory.create(new HeartbeatWorker_AssistedFactory_Impl(delegateFactory));
  }
}
