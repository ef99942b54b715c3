/*
 * Declares the hook through which the component injects fields into a SetuFirebaseService
 * instance.
 */
package com.galnetia.agent.fcm;

public interface SetuFirebaseService_GeneratedInjector {
  void injectSetuFirebaseService(SetuFirebaseService setuFirebaseService);
}
