package com.galnetia.agent.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galnetia.agent.data.CallLogReader
import com.galnetia.agent.data.RecordingFinder
import com.galnetia.agent.data.RecordingUploader
import com.galnetia.agent.data.SessionStore
import com.galnetia.agent.data.TelephonyRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Sends the call-log entries not yet sent to the backend, then uploads the recording of each
 * synced call that has none yet.
 */
class CallSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val repo: TelephonyRepository,
    private val reader: CallLogReader,
    private val finder: RecordingFinder,
    private val uploader: RecordingUploader,
    private val session: SessionStore,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        if (!session.isPaired) return Result.success()
        val calls = reader.readNew()
        if (calls.isEmpty()) return Result.success()
        // A failed sync leaves the entries unsent, so the retry sends them again.
        val synced = repo.syncCalls(calls).getOrElse { return Result.retry() }
        reader.markSent(calls)
        val byId = calls.associateBy { it.androidCallId }
        for (call in synced.calls.filter { !it.hasRecording }) {
            val item = byId[call.androidCallId] ?: continue
            val file = finder.find(item) ?: continue
            uploader.upload(call.callId, file, item.durationSeconds)
        }
        return Result.success()
    }
}
