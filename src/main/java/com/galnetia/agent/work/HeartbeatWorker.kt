/*
 * Runs a periodic background job that, once the device is paired, starts the websocket service and
 * sends a heartbeat, asking WorkManager to retry when the heartbeat fails. schedule registers the
 * job under one unique name, and WorkManager calls doWork on each run.
 */
package com.galnetia.agent.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.galnetia.agent.data.TelephonyRepository
import com.galnetia.agent.service.DeviceWebSocketService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Context and WorkerParameters are supplied by the worker factory when the worker is created,
 * while repo comes from the injection graph.
 */
class HeartbeatWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val repo: TelephonyRepository,
) : CoroutineWorker(appContext, params) {

    companion object {
        // Every 15 minutes, WorkManager's shortest period; KEEP leaves a schedule that already
        // runs in place.
        fun schedule(context: Context) {
            val req = PeriodicWorkRequestBuilder<HeartbeatWorker>(15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "setu_heartbeat", ExistingPeriodicWorkPolicy.KEEP, req,
            )
        }
    }

    override suspend fun doWork(): Result {
        if (!repo.isPaired) {
            return Result.success() // nothing to do until paired
        }
        // Make sure the websocket service is running.
        DeviceWebSocketService.start(applicationContext)
        // A failed heartbeat returns retry, so WorkManager reruns the work with backoff instead of
        // waiting a full period.
        return repo.heartbeat().fold(
            onSuccess = { Result.success() },
            onFailure = { Result.retry() },
        )
    }
}
