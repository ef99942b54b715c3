/*
 * Sets the session field of an existing DeviceWebSocketService from a SessionStore provider, so
 * the service receives its store after construction.
 */
package com.galnetia.agent.service;

import com.galnetia.agent.data.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceWebSocketService_MembersInjector implements MembersInjector<DeviceWebSocketService> {
  private final Provider<SessionStore> sessionProvider;

  public DeviceWebSocketService_MembersInjector(Provider<SessionStore> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<DeviceWebSocketService> create(
      Provider<SessionStore> sessionProvider) {
    return new DeviceWebSocketService_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(DeviceWebSocketService instance) {
    // The provider is consulted on every injection; sharing one store across instances depends on
    // its scope.
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(DeviceWebSocketService instance, SessionStore session) {
    // Plain field write, so session must not be private and stays unset until this is called.
    instance.session = session;
  }
}
