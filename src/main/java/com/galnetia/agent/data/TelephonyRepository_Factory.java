package com.galnetia.agent.data;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() creates a new TelephonyRepository, with ApiService and SessionStore taken from their
 * providers.
 */
public final class TelephonyRepository_Factory implements Factory<TelephonyRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SessionStore> sessionProvider;

  public TelephonyRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SessionStore> sessionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TelephonyRepository get() {
    return newInstance(apiProvider.get(), sessionProvider.get());
  }

  public static TelephonyRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SessionStore> sessionProvider) {
    return new TelephonyRepository_Factory(apiProvider, sessionProvider);
  }

  /**
   * Arguments are passed in constructor order: api, then session.
   */
  public static TelephonyRepository newInstance(ApiService api, SessionStore session) {
    return new TelephonyRepository(api, session);
  }
}
