/*
 * Wraps ApiService calls for login, device pairing, heartbeat, call sync, call status and
 * recording upload, keeping identity in SessionStore. login must succeed first, since it stores
 * the tenantId and token that the other calls depend on. pair then stores the deviceId used by
 * heartbeat and syncCalls. Each call returns a Result built by runCatching, so failures come back
 * as values.
 */
package com.galnetia.agent.data

import android.os.Build
import com.galnetia.agent.BuildConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * API-backed telephony repository. Every call is wrapped in a [Result]; failures
 * are returned, never thrown.
 */
@Singleton
class TelephonyRepository @Inject constructor(
    private val api: ApiService,
    private val session: SessionStore,
) {
    // Auth
    suspend fun login(email: String, password: String): Result<Unit> = runCatching {
        val res = api.login(LoginRequest(email.trim(), password))
        // A missing tenant throws inside runCatching, so login returns a failure before any
        // session field is written.
        val tenant = res.user.tenantId
            ?: error("This account has no tenant — agents must belong to a tenant.")
        // Nothing is stored until the tenant check passes, so a rejected account leaves any
        // earlier session unchanged.
        session.token = res.accessToken
        session.tenantId = tenant
        session.userId = res.user.id
    }

    // Pairs this device with the tenant using a pairing code
    suspend fun pair(code: String): Result<Unit> = runCatching {
        // Pairing needs the tenantId from login; without it the call fails before contacting the
        // API.
        val tid = session.tenantId ?: error("Not logged in")
        val res = api.pair(
            tid,
            PairRequest(
                pairingCode = code.trim(),
                deviceUuid = session.deviceUuid,
                deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}",
                deviceOs = "Android ${Build.VERSION.RELEASE}",
                appVersion = BuildConfig.VERSION_NAME,
                fcmToken = session.fcmToken.orEmpty(),
            ),
        )
        session.deviceId = res.id
    }

    // Succeeds without contacting the backend when not logged in or not paired
    suspend fun heartbeat(): Result<Unit> = runCatching {
        // The early return yields a successful empty Result for the whole function.
        val tid = session.tenantId ?: return runCatching { }
        // A deviceId of zero or less counts as unpaired, so the call is skipped and success is
        // still returned.
        if (session.deviceId > 0) {
            api.heartbeat(tid, session.deviceId, HeartbeatRequest(fcmToken = session.fcmToken))
        }
    }

    // Mirror call-log entries into the CRM.
    suspend fun syncCalls(calls: List<SyncCallItem>): Result<SyncResponse> = runCatching {
        val tid = session.tenantId ?: error("Not logged in")
        // The session's deviceId is sent as is, without heartbeat's greater-than-zero check.
        api.syncCalls(tid, SyncRequest(deviceId = session.deviceId, calls = calls))
    }

    // Call status push
    suspend fun updateCallStatus(callId: Int, status: String, durationSeconds: Int? = null): Result<Unit> =
        runCatching {
            val tid = session.tenantId ?: error("Not logged in")
            api.updateStatus(tid, callId, CallStatusRequest(status, durationSeconds))
        }

    // Recording upload
    suspend fun requestUploadUrl(callId: Int, ext: String): Result<UploadUrlResponse> = runCatching {
        val tid = session.tenantId ?: error("Not logged in")
        api.uploadUrl(tid, UploadUrlRequest(callId, ext))
    }

    suspend fun confirmRecording(recordingId: Int, durationSeconds: Int?): Result<Unit> = runCatching {
        val tid = session.tenantId ?: error("Not logged in")
        api.confirmRecording(tid, recordingId, ConfirmRequest(durationSeconds))
    }

    /**
     * These read the session on every access, so they reflect login, pair and logout at once.
     */
    val isLoggedIn: Boolean get() = session.isLoggedIn
    val isPaired: Boolean get() = session.isPaired
    val deviceId: Int get() = session.deviceId
    val tenantId: String? get() = session.tenantId
    val token: String? get() = session.token

    fun logout() = session.clear()
}
