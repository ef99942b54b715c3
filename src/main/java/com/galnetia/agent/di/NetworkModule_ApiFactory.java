package com.galnetia.agent.di;

import com.galnetia.agent.data.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The ApiService is created from the Retrofit that the provider hands out.
 */
public final class NetworkModule_ApiFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return api(retrofitProvider.get());
  }

  public static NetworkModule_ApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ApiFactory(retrofitProvider);
  }

  public static ApiService api(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.api(retrofit));
  }
}
