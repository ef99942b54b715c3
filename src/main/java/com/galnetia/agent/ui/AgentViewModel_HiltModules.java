/*
 * Registers AgentViewModel with Hilt's view-model lookup. One module binds the class as a
 * ViewModel under its class key, and the other places that same key in the key set; the two
 * entries together make the class available for injection.
 */
package com.galnetia.agent.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AgentViewModel_HiltModules {
  private AgentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AgentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AgentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true carries no data of its own; returning it simply puts AgentViewModel's key
     * into the set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AgentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
