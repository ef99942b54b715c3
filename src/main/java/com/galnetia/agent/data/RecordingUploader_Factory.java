package com.galnetia.agent.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Caches nothing: every get() resolves context, repository and client, then builds a new uploader.
 */
public final class RecordingUploader_Factory implements Factory<RecordingUploader> {
  private final Provider<Context> contextProvider;

  private final Provider<TelephonyRepository> repoProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RecordingUploader_Factory(Provider<Context> contextProvider,
      Provider<TelephonyRepository> repoProvider, Provider<OkHttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * The repository comes from its own provider, so the uploader receives whatever instance that
   * binding's scope yields.
   */
  @Override
  public RecordingUploader get() {
    return newInstance(contextProvider.get(), repoProvider.get(), httpClientProvider.get());
  }

  public static RecordingUploader_Factory create(Provider<Context> contextProvider,
      Provider<TelephonyRepository> repoProvider, Provider<OkHttpClient> httpClientProvider) {
    return new RecordingUploader_Factory(contextProvider, repoProvider, httpClientProvider);
  }

  public static RecordingUploader newInstance(Context context, TelephonyRepository repo,
      OkHttpClient httpClient) {
    return new RecordingUploader(context, repo, httpClient);
  }
}
