package com.galnetia.agent.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Caches nothing: every get() reads the Context provider and returns a new RecordingFinder.
 */
public final class RecordingFinder_Factory implements Factory<RecordingFinder> {
  private final Provider<Context> contextProvider;

  public RecordingFinder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingFinder get() {
    return newInstance(contextProvider.get());
  }

  public static RecordingFinder_Factory create(Provider<Context> contextProvider) {
    return new RecordingFinder_Factory(contextProvider);
  }

  /**
   * Usable without a Provider when a Context is already at hand.
   */
  public static RecordingFinder newInstance(Context context) {
    return new RecordingFinder(context);
  }
}
