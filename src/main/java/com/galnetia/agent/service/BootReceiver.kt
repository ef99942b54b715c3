package com.galnetia.agent.service

import android.content.Context
import android.content.Intent
import com.galnetia.agent.data.SessionStore
import com.galnetia.agent.work.HeartbeatWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** After a reboot a paired phone goes online again: WebSocket service and heartbeat schedule. */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject lateinit var session: SessionStore

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED || !session.isPaired) return
        DeviceWebSocketService.start(context)
        HeartbeatWorker.schedule(context)
    }
}
