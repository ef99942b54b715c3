package com.galnetia.agent.fcm

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.galnetia.agent.data.SessionStore
import com.galnetia.agent.service.DeviceWebSocketService
import com.galnetia.agent.work.CallSyncWorker
import com.galnetia.agent.work.HeartbeatWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Firebase Cloud Messaging service.
 * Handles two message types from the Setu backend:
 *  - "dial"  → ensures WebSocket is alive and triggers CallSyncWorker
 *  - "sync"  → triggers CallSyncWorker immediately
 * onNewToken stores the fresh token and, once paired, re-runs the heartbeat to upload it.
 */
@AndroidEntryPoint
class SetuFirebaseService : Hilt_SetuFirebaseService() {

    @Inject lateinit var session: SessionStore

    override fun onNewToken(token: String) {
        // Saved even when unpaired so the token is on hand once pairing completes.
        session.fcmToken = token
        if (session.isPaired) {
            // Re-run heartbeat to upload the new FCM token
            val req = OneTimeWorkRequestBuilder<HeartbeatWorker>().build()
            WorkManager.getInstance(this).enqueueUniqueWork(
                "setu_token_upload", ExistingWorkPolicy.REPLACE, req,
            )
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (!session.isPaired) return

        when (message.data["type"]) {
            "dial" -> {
                DeviceWebSocketService.start(this)
                enqueueSync()
            }
            "sync" -> enqueueSync()
        }
    }

    private fun enqueueSync() {
        // Expedited so it starts promptly; once the expedited quota is used up it runs as ordinary
        // work instead of being rejected.
        val req = OneTimeWorkRequestBuilder<CallSyncWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        // REPLACE under one unique name collapses a burst of pushes into a single pending sync,
        // cancelling any sync still queued or running.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "setu_fcm_sync",
            ExistingWorkPolicy.REPLACE,
            req,
        )
    }
}
