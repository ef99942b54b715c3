/*
 * Exposes KeyModule.provide through one shared, stateless factory; get boxes the boolean it
 * returns, which is always true, for the key-set entry.
 */
package com.galnetia.agent.ui;

import dagger.internal.Factory;

public final class AgentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AgentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AgentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AgentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
