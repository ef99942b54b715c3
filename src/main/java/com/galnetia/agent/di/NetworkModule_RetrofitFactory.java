/*
 * Assembles Retrofit from an OkHttpClient and a Moshi instance, each pulled from its own provider
 * when get runs and handed together to NetworkModule.retrofit. The factory keeps no state beyond
 * the two providers.
 */
package com.galnetia.agent.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_RetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before Moshi, and both are requested again on every get, so any reuse
    // of instances is left to the providers.
    return retrofit(clientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_RetrofitFactory(clientProvider, moshiProvider);
  }

  /**
   * Usable directly when both inputs are resolved; a null from the module throws rather than being
   * returned.
   */
  public static Retrofit retrofit(OkHttpClient client, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofit(client, moshi));
  }
}
