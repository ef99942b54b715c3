/*
 * Implements the CallSyncWorker assisted factory by forwarding the context and parameters to
 * CallSyncWorker_Factory, which adds the injected dependencies. Each static create method wraps
 * one new implementation in an instance provider, so that provider keeps returning the same
 * implementation object.
 */
package com.galnetia.agent.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CallSyncWorker_AssistedFactory_Impl implements CallSyncWorker_AssistedFactory {
  private final CallSyncWorker_Factory delegateFactory;

  CallSyncWorker_AssistedFactory_Impl(CallSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CallSyncWorker create(Context appContext, WorkerParameters params) {
    // Each call yields a new worker, because the delegate constructs one per get.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<CallSyncWorker_AssistedFactory> create(
      CallSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CallSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as the other create but returns Dagger's own Provider type.
   */
  public static dagger.internal.Provider<CallSyncWorker_AssistedFactory> createFactoryProvider(
      CallSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CallSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
