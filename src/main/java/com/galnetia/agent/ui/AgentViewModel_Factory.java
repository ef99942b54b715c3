/*
 * Creates AgentViewModel instances from a TelephonyRepository and an AppUpdater taken from
 * providers. Each get builds a new view model; whether the repository and updater are shared
 * across view models depends on how their providers are scoped.
 */
package com.galnetia.agent.ui;

import com.galnetia.agent.data.AppUpdater;
import com.galnetia.agent.data.TelephonyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentViewModel_Factory implements Factory<AgentViewModel> {
  private final Provider<TelephonyRepository> repoProvider;

  private final Provider<AppUpdater> updaterProvider;

  public AgentViewModel_Factory(Provider<TelephonyRepository> repoProvider,
      Provider<AppUpdater> updaterProvider) {
    this.repoProvider = repoProvider;
    this.updaterProvider = updaterProvider;
  }

  @Override
  public AgentViewModel get() {
    // Both providers are queried on every call, repository first, then updater.
    return newInstance(repoProvider.get(), updaterProvider.get());
  }

  public static AgentViewModel_Factory create(Provider<TelephonyRepository> repoProvider,
      Provider<AppUpdater> updaterProvider) {
    return new AgentViewModel_Factory(repoProvider, updaterProvider);
  }

  /**
   * Constructs the view model directly, for callers that already hold both dependencies and need
   * no providers.
   */
  public static AgentViewModel newInstance(TelephonyRepository repo, AppUpdater updater) {
    return new AgentViewModel(repo, updater);
  }
}
