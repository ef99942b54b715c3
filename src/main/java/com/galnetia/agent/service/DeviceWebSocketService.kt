/*
 * Keeps one authenticated WebSocket open to the backend from a foreground service and turns
 * inbound "dial" messages into phone calls. onStartCommand opens the socket via connect(), which
 * reads tenant, device and token from SessionStore and stops the service if any is absent.
 * Listener callbacks act only for the socket currently held in ws, so replaced sockets cannot
 * change state or trigger reconnects. Failures and closes schedule a reconnect on the main-thread
 * handler with doubling delay. A dial records the expected call in CallStateReceiver before
 * launching the dialer, then reports "ringing" or "failed" back over the socket.
 */
package com.galnetia.agent.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.galnetia.agent.R
import com.galnetia.agent.data.SessionStore
import com.galnetia.agent.di.NetworkModule
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * Foreground service that maintains a persistent WebSocket connection to
 * the Setu backend. Handles the inbound message:
 *
 *   { "type": "dial", "call_id": N, "phone_number": "+91..." }
 *     → places the call with ACTION_CALL
 *
 * Outbound messages:
 *   { "type": "call_state_changed", "call_id": N, "status": "ringing"|"failed"|..., "duration_seconds": N? }
 *   { "type": "heartbeat" }  // sent when the connection opens
 */
@AndroidEntryPoint
class DeviceWebSocketService : Hilt_DeviceWebSocketService() {

    @Inject lateinit var session: SessionStore

    /**
     * OkHttp sends a ping every 20 seconds, so a silently dropped connection surfaces as onFailure
     * and enters the reconnect path.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(20, TimeUnit.SECONDS)
        .build()

    @Volatile private var ws: WebSocket? = null
    /**
     * Holds the next reconnect delay; onOpen resets it to 1.
     */
    private val backoff = AtomicInteger(1) // exponential back-off in seconds

    companion object {
        private const val CHANNEL_ID  = "setu_agent_fg"
        private const val NOTIF_ID    = 42

        fun start(context: Context) {
            val intent = Intent(context, DeviceWebSocketService::class.java)
            // Any exception from the start request is dropped, so callers such as the FCM handler
            // never fail on it.
            try { context.startForegroundService(intent) } catch (_: Exception) {}
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Called in onCreate so the service enters the foreground promptly after
        // startForegroundService, as Android requires.
        startForeground(NOTIF_ID, buildNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // While a socket is still opening, connected is false, so another start replaces that
        // pending socket.
        if (!connected) connect()
        return START_STICKY
    }

    @Volatile private var connected = false
    /**
     * Ensures at most one delayed reconnect is pending, even if both onFailure and onClosed fire.
     */
    @Volatile private var reconnectScheduled = false

    private fun connect() {
        val tenantId = session.tenantId ?: run { stopSelf(); return }
        val deviceId = session.deviceId
        val token    = session.token    ?: run { stopSelf(); return }
        if (deviceId <= 0) { stopSelf(); return }
        
        // Prevent duplicate connections; the old socket is replaced first, so its callbacks are ignored.
        val previous = ws
        // Clearing ws before cancel makes the old socket's callbacks fail the identity check
        // below.
        ws = null
        previous?.cancel()

        val wsUrl = "${NetworkModule.apiBaseUrl().replaceFirst("http","ws").trimEnd('/')}/api/tenants/$tenantId/ws/device/$deviceId?token=$token"
        val request = Request.Builder().url(wsUrl).build()

        ws = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (webSocket !== ws) return // a socket that connect() or onDestroy replaced
                connected = true
                backoff.set(1)
                sendHeartbeat()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleMessage(JSONObject(text))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (webSocket !== ws) return
                connected = false
                scheduleReconnect()
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (webSocket !== ws) return
                connected = false
                scheduleReconnect()
            }
        })
    }

    private fun scheduleReconnect() {
        if (reconnectScheduled) return
        reconnectScheduled = true
        // getAndUpdate returns the old value, giving delays of 1, 2, 4, 8, 16, 32, then 60 seconds
        // (64 capped) thereafter.
        val delaySec = backoff.getAndUpdate { (it * 2).coerceAtMost(60) }
        // The flag is cleared before connect() so a failure of the new socket can schedule again.
        handler.postDelayed({ reconnectScheduled = false; connect() }, delaySec * 1000L)
    }

    /**
     * Reconnects run on the main looper, while OkHttp invokes the listener on its own threads.
     */
    private val handler by lazy { Handler(mainLooper) }

    private fun handleMessage(msg: JSONObject) {
        when (msg.optString("type")) {
            "dial" -> {
                val callId = msg.optInt("call_id")
                val phone  = msg.optString("phone_number")
                placeCall(callId, phone)
            }
            "cancel" -> { /* ignored */ }
            "pong" -> { /* our heartbeat acknowledged */ }
        }
    }

    private fun placeCall(callId: Int, phoneNumber: String) {
        if (phoneNumber.isBlank()) return
        // Recorded before dialing so the mapping exists when the phone goes off-hook;
        // CallStateReceiver clears it on idle.
        CallStateReceiver.expectCall(callId, phoneNumber)

        val dialIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            startActivity(dialIntent)
            // "ringing" means the dial intent was accepted, not that the remote phone is ringing.
            sendState(callId, "ringing")
        } catch (_: SecurityException) {
            // ACTION_CALL throws SecurityException when the call permission is not granted.
            sendState(callId, "failed")
        }
    }

    fun sendState(callId: Int, status: String, durationSeconds: Int? = null) {
        val payload = JSONObject().apply {
            put("type", "call_state_changed")
            put("call_id", callId)
            put("status", status)
            if (durationSeconds != null) put("duration_seconds", durationSeconds)
        }
        // With no current socket the update is silently dropped.
        ws?.send(payload.toString())
    }

    private fun sendHeartbeat() {
        ws?.send(JSONObject().put("type", "heartbeat").toString())
    }

    private fun buildNotification(): Notification {
        val channel = NotificationChannel(
            CHANNEL_ID, "Setu Agent", NotificationManager.IMPORTANCE_LOW,
        )
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(channel)

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Setu Agent connected")
            .setContentText("Ready to receive call requests")
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .build()
    }

    override fun onDestroy() {
        // Removes any pending reconnect so connect() cannot run after the service is destroyed.
        handler.removeCallbacksAndMessages(null)
        val socket = ws
        // Nulling ws first makes the resulting onClosed ignored, so no reconnect is scheduled.
        ws = null
        socket?.close(1000, "service stopped")
        super.onDestroy()
    }
}
