/*
 * Builds the OkHttpClient by passing a SessionStore into NetworkModule.okHttp. Each create call
 * makes a new factory, and each get asks the provider again, so whether clients share a session
 * depends on how that provider is scoped.
 */
package com.galnetia.agent.di;

import com.galnetia.agent.data.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_OkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<SessionStore> sessionProvider;

  public NetworkModule_OkHttpFactory(Provider<SessionStore> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttp(sessionProvider.get());
  }

  public static NetworkModule_OkHttpFactory create(Provider<SessionStore> sessionProvider) {
    return new NetworkModule_OkHttpFactory(sessionProvider);
  }

  /**
   * Static entry for callers that already hold a SessionStore; a null client from the module fails
   * here instead of reaching callers.
   */
  public static OkHttpClient okHttp(SessionStore session) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.okHttp(session));
  }
}
