package com.galnetia.agent.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/** The Setu backend's REST API, as TelephonyRepository calls it. */
interface ApiService {
    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    @POST("api/tenants/{tenant}/devices/pair")
    suspend fun pair(@Path("tenant") tenantId: String, @Body body: PairRequest): PairResponse

    @POST("api/tenants/{tenant}/devices/{device}/heartbeat")
    suspend fun heartbeat(
        @Path("tenant") tenantId: String,
        @Path("device") deviceId: Int,
        @Body body: HeartbeatRequest,
    )

    @POST("api/tenants/{tenant}/calls/sync")
    suspend fun syncCalls(@Path("tenant") tenantId: String, @Body body: SyncRequest): SyncResponse

    @PATCH("api/tenants/{tenant}/calls/{call}/status")
    suspend fun updateStatus(
        @Path("tenant") tenantId: String,
        @Path("call") callId: Int,
        @Body body: CallStatusRequest,
    )

    @POST("api/tenants/{tenant}/recordings/upload-url")
    suspend fun uploadUrl(@Path("tenant") tenantId: String, @Body body: UploadUrlRequest): UploadUrlResponse

    @POST("api/tenants/{tenant}/recordings/{recording}/confirm")
    suspend fun confirmRecording(
        @Path("tenant") tenantId: String,
        @Path("recording") recordingId: Int,
        @Body body: ConfirmRequest,
    )
}

@JsonClass(generateAdapter = true)
data class LoginRequest(val email: String, val password: String)

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "access_token") val accessToken: String,
    val user: LoginUser,
)

@JsonClass(generateAdapter = true)
data class LoginUser(
    val id: Int,
    @Json(name = "tenant_id") val tenantId: String? = null,
)

@JsonClass(generateAdapter = true)
data class PairRequest(
    @Json(name = "pairing_code") val pairingCode: String,
    @Json(name = "device_uuid") val deviceUuid: String,
    @Json(name = "device_model") val deviceModel: String,
    @Json(name = "device_os") val deviceOs: String,
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "fcm_token") val fcmToken: String,
)

@JsonClass(generateAdapter = true)
data class PairResponse(val id: Int)

@JsonClass(generateAdapter = true)
data class HeartbeatRequest(@Json(name = "fcm_token") val fcmToken: String?)

@JsonClass(generateAdapter = true)
data class SyncCallItem(
    @Json(name = "android_call_id") val androidCallId: String,
    @Json(name = "phone_number") val phoneNumber: String,
    val direction: String,
    @Json(name = "started_at") val startedAt: Long,
    @Json(name = "duration_seconds") val durationSeconds: Int,
)

@JsonClass(generateAdapter = true)
data class SyncRequest(
    @Json(name = "device_id") val deviceId: Int,
    val calls: List<SyncCallItem>,
)

@JsonClass(generateAdapter = true)
data class SyncResponse(val calls: List<SyncedCall>)

@JsonClass(generateAdapter = true)
data class CallStatusRequest(
    val status: String,
    @Json(name = "duration_seconds") val durationSeconds: Int?,
)

@JsonClass(generateAdapter = true)
data class UploadUrlRequest(
    @Json(name = "call_id") val callId: Int,
    val ext: String,
)

@JsonClass(generateAdapter = true)
data class UploadUrlResponse(
    @Json(name = "recording_id") val recordingId: Int,
    @Json(name = "upload_url") val uploadUrl: String,
)

@JsonClass(generateAdapter = true)
data class ConfirmRequest(@Json(name = "duration_seconds") val durationSeconds: Int?)
