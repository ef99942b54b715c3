/*
 * Sets the session field on an already constructed BootReceiver, using a SessionStore fetched from
 * the provider when injectMembers runs.
 */
package com.galnetia.agent.service;

import com.galnetia.agent.data.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<SessionStore> sessionProvider;

  public BootReceiver_MembersInjector(Provider<SessionStore> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<BootReceiver> create(Provider<SessionStore> sessionProvider) {
    return new BootReceiver_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(BootReceiver instance, SessionStore session) {
    // Direct field assignment, so session must stay visible to this package and is unset until
    // injection happens.
    instance.session = session;
  }
}
