package com.galnetia.agent;

/**
 * Lets the singleton component inject fields into the application object.
 */
public interface SetuAgentApp_GeneratedInjector {
  void injectSetuAgentApp(SetuAgentApp setuAgentApp);
}
