/*
 * Builds CallSyncWorker by combining the two values WorkManager passes at run time, the context
 * and WorkerParameters, with five dependencies from providers: repository, call-log reader,
 * recording finder, recording uploader and session store. CallSyncWorker_AssistedFactory_Impl
 * calls get, and each call constructs a new worker.
 */
package com.galnetia.agent.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.galnetia.agent.data.CallLogReader;
import com.galnetia.agent.data.RecordingFinder;
import com.galnetia.agent.data.RecordingUploader;
import com.galnetia.agent.data.SessionStore;
import com.galnetia.agent.data.TelephonyRepository;

import javax.inject.Provider;

public final class CallSyncWorker_Factory {
  private final Provider<TelephonyRepository> repoProvider;

  private final Provider<CallLogReader> readerProvider;

  private final Provider<RecordingFinder> finderProvider;

  private final Provider<RecordingUploader> uploaderProvider;

  private final Provider<SessionStore> sessionProvider;

  public CallSyncWorker_Factory(Provider<TelephonyRepository> repoProvider,
      Provider<CallLogReader> readerProvider, Provider<RecordingFinder> finderProvider,
      Provider<RecordingUploader> uploaderProvider, Provider<SessionStore> sessionProvider) {
    this.repoProvider = repoProvider;
    this.readerProvider = readerProvider;
    this.finderProvider = finderProvider;
    this.uploaderProvider = uploaderProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * All five providers are queried on every call in constructor order; an unscoped provider gives
   * each worker its own instance, while a scoped one shares it.
   */
  public CallSyncWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, repoProvider.get(), readerProvider.get(), finderProvider.get(), uploaderProvider.get(), sessionProvider.get());
  }

  public static CallSyncWorker_Factory create(Provider<TelephonyRepository> repoProvider,
      Provider<CallLogReader> readerProvider, Provider<RecordingFinder> finderProvider,
      Provider<RecordingUploader> uploaderProvider, Provider<SessionStore> sessionProvider) {
    return new CallSyncWorker_Factory(repoProvider, readerProvider, finderProvider, uploaderProvider, sessionProvider);
  }

  /**
   * Argument order must match the CallSyncWorker constructor: context and params first, then
   * repository, reader, finder, uploader and session.
   */
  public static CallSyncWorker newInstance(Context appContext, WorkerParameters params,
      TelephonyRepository repo, CallLogReader reader, RecordingFinder finder,
      RecordingUploader uploader, SessionStore session) {
    return new CallSyncWorker(appContext, params, repo, reader, finder, uploader, session);
  }
}
