/*
 * Builds HeartbeatWorker from the context and WorkerParameters supplied at run time plus a
 * TelephonyRepository from a provider; every get constructs a new worker.
 */
package com.galnetia.agent.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.galnetia.agent.data.TelephonyRepository;

import javax.inject.Provider;

public final class HeartbeatWorker_Factory {
  private final Provider<TelephonyRepository> repoProvider;

  public HeartbeatWorker_Factory(Provider<TelephonyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  public HeartbeatWorker get(Context appContext, WorkerParameters params) {
    // The repository provider is asked on each call, so sharing depends on its scope.
    return newInstance(appContext, params, repoProvider.get());
  }

  public static HeartbeatWorker_Factory create(Provider<TelephonyRepository> repoProvider) {
    return new HeartbeatWorker_Factory(repoProvider);
  }

  public static HeartbeatWorker newInstance(Context appContext, WorkerParameters params,
      TelephonyRepository repo) {
    return new HeartbeatWorker(appContext, params, repo);
  }
}
