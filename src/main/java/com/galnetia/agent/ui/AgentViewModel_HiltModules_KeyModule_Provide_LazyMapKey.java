package com.galnetia.agent.ui;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Names the @LazyClassKey that AgentViewModel_HiltModules.KeyModule uses, so the map key is the
 * class name and AgentViewModel's class is loaded only when the ViewModel is asked for.
 */
@IdentifierNameString
public final class AgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  AgentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galnetia.agent.ui.AgentViewModel";
}
