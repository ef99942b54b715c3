/*
 * Supplies the Moshi instance from NetworkModule through one shared, stateless factory object; get
 * delegates to the static moshi method, which throws instead of returning null if the module
 * yields null.
 */
package com.galnetia.agent.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_MoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return moshi();
  }

  public static NetworkModule_MoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi moshi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.moshi());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_MoshiFactory INSTANCE = new NetworkModule_MoshiFactory();
  }
}
