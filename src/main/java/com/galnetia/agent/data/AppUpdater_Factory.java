package com.galnetia.agent.data;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Caches nothing itself: every get() pulls all three dependencies and constructs a fresh
 * AppUpdater.
 */
public final class AppUpdater_Factory implements Factory<AppUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public AppUpdater_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AppUpdater get() {
    return newInstance(contextProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static AppUpdater_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    return new AppUpdater_Factory(contextProvider, clientProvider, moshiProvider);
  }

  /**
   * Arguments are passed in constructor order: context, client, moshi.
   */
  public static AppUpdater newInstance(Context context, OkHttpClient client, Moshi moshi) {
    return new AppUpdater(context, client, moshi);
  }
}
