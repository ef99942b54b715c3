/*
 * Declares the hook through which the component injects fields into a DeviceWebSocketService.
 */
package com.galnetia.agent.service;

public interface DeviceWebSocketService_GeneratedInjector {
  void injectDeviceWebSocketService(DeviceWebSocketService deviceWebSocketService);
}
