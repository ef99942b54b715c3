/*
 * Fills the session field of a SetuFirebaseService that already exists, taking the SessionStore
 * from a provider only at the moment of injection.
 */
package com.galnetia.agent.fcm;

import com.galnetia.agent.data.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetuFirebaseService_MembersInjector implements MembersInjector<SetuFirebaseService> {
  private final Provider<SessionStore> sessionProvider;

  public SetuFirebaseService_MembersInjector(Provider<SessionStore> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SetuFirebaseService> create(
      Provider<SessionStore> sessionProvider) {
    return new SetuFirebaseService_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(SetuFirebaseService instance) {
    // Each injection asks the provider anew, so two services share a store only if the provider
    // returns the same one.
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(SetuFirebaseService instance, SessionStore session) {
    // Writes straight to the field, so session must stay non-private, and the service must not use
    // it before this runs.
    instance.session = session;
  }
}
