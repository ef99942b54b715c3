package com.galnetia.agent;

import androidx.hilt.work.HiltWorkerFactory;

import com.galnetia.agent.data.SessionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Members injection for the application (injects workerFactory and session). */
public final class SetuAgentApp_MembersInjector implements MembersInjector<SetuAgentApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;
  private final Provider<SessionStore> sessionProvider;

  public SetuAgentApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SessionStore> sessionProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SetuAgentApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SessionStore> sessionProvider) {
    return new SetuAgentApp_MembersInjector(workerFactoryProvider, sessionProvider);
  }

  /**
   * Each provider's get() runs once per injection, in order: workerFactory first, then session.
   */
  @Override
  public void injectMembers(SetuAgentApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Assigns the field directly, so SetuAgentApp.workerFactory must not become private.
   */
  public static void injectWorkerFactory(SetuAgentApp instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  /**
   * Same direct assignment; SetuAgentApp.session must not become private.
   */
  public static void injectSession(SetuAgentApp instance, SessionStore session) {
    instance.session = session;
  }
}
