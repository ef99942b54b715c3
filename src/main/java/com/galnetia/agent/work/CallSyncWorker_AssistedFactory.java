/*
 * Lets WorkManager's Hilt integration build a CallSyncWorker from a context and WorkerParameters,
 * with the other dependencies injected.
 */
package com.galnetia.agent.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CallSyncWorker_AssistedFactory extends WorkerAssistedFactory<CallSyncWorker> {
}
