/*
 * Declares the hook through which the component injects fields into a MainActivity.
 */
package com.galnetia.agent.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
