/*
 * Declares the hook through which the component injects fields into a BootReceiver instance.
 */
package com.galnetia.agent.service;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
