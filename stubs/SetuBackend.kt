/*
 * STAND-IN for the Setu backend, which is not available here. In memory, on this machine, served by
 * OkHttp's MockWebServer: the REST routes and the device WebSocket that the app uses, plus /admin
 * routes for a person (dial a connected device, see what it holds). Used by the tests and by
 * `mvn -q test-compile exec:java` (see README).
 */
package stubs

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class SetuBackend {
    data class Account(val id: Int, val email: String, val password: String, val tenantId: String?)
    data class Device(val id: Int, val tenantId: String, val uuid: String, val model: String, var fcmToken: String?) {
        var lastBeat: Long = 0
        var socket: WebSocket? = null
        val messages = mutableListOf<Map<String, Any?>>() // received over the WebSocket
    }
    data class Call(val id: Int, val tenantId: String, val deviceId: Int, val phoneNumber: String) {
        var androidCallId: String? = null
        var status = "dialing"
        var durationSeconds: Int? = null
        var recordingId: Int? = null // set once a recording is confirmed
    }
    data class Recording(val id: Int, val callId: Int, val ext: String, val key: String) {
        var bytes: ByteArray? = null
        var confirmed = false
    }

    val accounts = listOf(
        Account(1, "agent@setu.test", "agent-pass", "acme"),
        Account(2, "admin@setu.test", "admin-pass", null),
    )
    // One pairing code per tenant.
    val pairingCodes = mapOf("acme" to (100000..999999).random().toString())
    val devices = mutableMapOf<Int, Device>()
    val calls = mutableMapOf<Int, Call>()
    val recordings = mutableMapOf<Int, Recording>()
    private val tokens = mutableMapOf<String, Account>()
    private var latest = Triple(5, "1.4.0", ByteArray(0)) // version code, name, APK
    private var nextId = 1

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )
    private val server = MockWebServer().apply { dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = synchronized(this@SetuBackend) { route(request) }
    } }

    val url: String get() = server.url("/").toString().trimEnd('/')
    val requestCount: Int get() = server.requestCount

    fun start(port: Int = 0) = server.start(port)
    fun shutdown() = server.shutdown()

    @Synchronized fun publish(versionCode: Int, versionName: String, apk: ByteArray) {
        latest = Triple(versionCode, versionName, apk)
    }

    /** Sends `dial` to the device's open WebSocket; returns the new call's id. */
    @Synchronized fun dial(deviceId: Int, phoneNumber: String?): Int {
        val device = devices[deviceId] ?: error("no device $deviceId")
        val call = Call(nextId++, device.tenantId, deviceId, phoneNumber.orEmpty()).also { calls[it.id] = it }
        val msg = mutableMapOf<String, Any?>("type" to "dial", "call_id" to call.id)
        if (phoneNumber != null) msg["phone_number"] = phoneNumber
        checkNotNull(device.socket) { "device $deviceId is not connected" }.send(json.toJson(msg))
        return call.id
    }

    private fun route(req: RecordedRequest): MockResponse {
        val path = req.requestUrl!!.encodedPath.trim('/').split('/')
        val body = if (req.method in setOf("POST", "PATCH")) json.fromJson(req.body.readUtf8()) ?: emptyMap() else emptyMap()
        if (path.take(2) == listOf("api", "tenants")) {
            val tenant = path[2]
            val token = req.getHeader("Authorization")?.removePrefix("Bearer ")
                ?: req.requestUrl!!.queryParameter("token")
            val account = tokens[token] ?: return status(401, "Not signed in")
            if (account.tenantId != tenant) return status(403, "Not your tenant")
            return tenantRoute(req.method!!, tenant, path.drop(3), body)
        }
        return when (req.method + " " + path.joinToString("/")) {
            "POST api/auth/login" -> {
                val account = accounts.find { it.email == body["email"] && it.password == body["password"] }
                    ?: return status(401, "Wrong email or password")
                val token = UUID.randomUUID().toString().also { tokens[it] = account }
                ok(mapOf("access_token" to token, "user" to mapOf("id" to account.id, "tenant_id" to account.tenantId)))
            }
            "GET api/app/latest" -> ok(mapOf("version_code" to latest.first, "version_name" to latest.second,
                "apk_url" to "/api/app/apk/${latest.first}"))
            "GET api/app/apk/${latest.first}" -> MockResponse().setBody(Buffer().write(latest.third))
            "POST admin/dial" -> ok(mapOf("call_id" to dial(num(body["device_id"])!!, body["phone_number"] as String?)))
            "POST admin/release" -> {
                val q = req.requestUrl!!
                publish(q.queryParameter("version_code")!!.toInt(), q.queryParameter("version_name")!!, req.body.readByteArray())
                ok(emptyMap<String, Any>())
            }
            "GET admin/state" -> MockResponse().setBody(describe())
            else -> if (req.method == "PUT" && path.size == 2 && path[0] == "upload") {
                val rec = recordings[path[1].toIntOrNull()]
                if (rec == null || rec.key != req.requestUrl!!.queryParameter("key")) return status(403, "Bad upload URL")
                rec.bytes = req.body.readByteArray()
                ok(emptyMap<String, Any>())
            } else status(404, "No such route")
        }
    }

    private fun tenantRoute(method: String, tenant: String, path: List<String>, body: Map<String, Any?>): MockResponse {
        fun device(id: Int?) = devices[id]?.takeIf { it.tenantId == tenant }
        return when {
            method == "POST" && path == listOf("devices", "pair") -> {
                if (body["pairing_code"] != pairingCodes[tenant]) return status(400, "Wrong pairing code")
                val device = Device(nextId++, tenant, body["device_uuid"] as String, body["device_model"] as String,
                    (body["fcm_token"] as String?)?.ifEmpty { null })
                devices[device.id] = device
                ok(mapOf("id" to device.id))
            }
            method == "POST" && path.size == 3 && path[0] == "devices" && path[2] == "heartbeat" -> {
                val device = device(path[1].toIntOrNull()) ?: return status(404, "Unknown device")
                device.lastBeat = System.currentTimeMillis()
                device.fcmToken = body["fcm_token"] as String?
                ok(emptyMap<String, Any>())
            }
            method == "GET" && path.size == 3 && path[0] == "ws" && path[1] == "device" -> {
                val device = device(path[2].toIntOrNull()) ?: return status(404, "Unknown device")
                MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) =
                        synchronized(this@SetuBackend) { device.socket = webSocket }
                    override fun onMessage(webSocket: WebSocket, text: String) =
                        synchronized(this@SetuBackend) { device.messages += json.fromJson(text)!!; onDeviceMessage(text) }
                    // Answers the device's close, as a WebSocket server must, which ends the connection.
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        synchronized(this@SetuBackend) { device.socket = null }
                        webSocket.close(code, null)
                    }
                })
            }
            method == "POST" && path == listOf("calls", "sync") -> {
                val deviceId = num(body["device_id"])
                device(deviceId) ?: return status(404, "Unknown device")
                @Suppress("UNCHECKED_CAST")
                val synced = (body["calls"] as List<Map<String, Any?>>).map { item ->
                    val androidId = item["android_call_id"] as String
                    val call = calls.values.find { it.deviceId == deviceId && it.androidCallId == androidId }
                        ?: Call(nextId++, tenant, deviceId!!, item["phone_number"] as String).also {
                            it.androidCallId = androidId
                            it.status = item["direction"] as String
                            it.durationSeconds = num(item["duration_seconds"])
                            calls[it.id] = it
                        }
                    mapOf("android_call_id" to androidId, "call_id" to call.id, "has_recording" to (call.recordingId != null))
                }
                ok(mapOf("calls" to synced))
            }
            method == "PATCH" && path.size == 3 && path[0] == "calls" && path[2] == "status" -> {
                val call = calls[path[1].toIntOrNull()]?.takeIf { it.tenantId == tenant } ?: return status(404, "Unknown call")
                call.status = body["status"] as String
                call.durationSeconds = num(body["duration_seconds"]) ?: call.durationSeconds
                ok(emptyMap<String, Any>())
            }
            method == "POST" && path == listOf("recordings", "upload-url") -> {
                val call = calls[num(body["call_id"])]?.takeIf { it.tenantId == tenant } ?: return status(404, "Unknown call")
                val rec = Recording(nextId++, call.id, body["ext"] as String, UUID.randomUUID().toString())
                recordings[rec.id] = rec
                ok(mapOf("recording_id" to rec.id, "upload_url" to "$url/upload/${rec.id}?key=${rec.key}"))
            }
            method == "POST" && path.size == 3 && path[0] == "recordings" && path[2] == "confirm" -> {
                val rec = recordings[path[1].toIntOrNull()]?.takeIf { calls[it.callId]!!.tenantId == tenant }
                    ?: return status(404, "Unknown recording")
                if (rec.bytes == null) return status(409, "Nothing uploaded")
                rec.confirmed = true
                calls[rec.callId]!!.recordingId = rec.id
                ok(emptyMap<String, Any>())
            }
            else -> status(404, "No such route")
        }
    }

    // A call_state_changed from the device updates that call.
    private fun onDeviceMessage(text: String) {
        val msg = json.fromJson(text)!!
        if (msg["type"] == "call_state_changed") calls[num(msg["call_id"])]?.status = msg["status"] as String
    }

    private fun describe(): String = json.indent("  ").toJson(mapOf(
        "devices" to devices.values.map { mapOf("id" to it.id, "tenant_id" to it.tenantId, "model" to it.model,
            "fcm_token" to it.fcmToken, "last_beat" to it.lastBeat, "connected" to (it.socket != null), "messages" to it.messages) },
        "calls" to calls.values.map { mapOf("id" to it.id, "device_id" to it.deviceId, "phone_number" to it.phoneNumber,
            "android_call_id" to it.androidCallId, "status" to it.status, "recording_id" to it.recordingId) },
        "recordings" to recordings.values.map { mapOf("id" to it.id, "call_id" to it.callId, "bytes" to it.bytes?.size,
            "confirmed" to it.confirmed) },
    ))

    private fun num(v: Any?): Int? = (v as Number?)?.toInt()
    private fun ok(body: Any) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(moshi.adapter(Any::class.java).toJson(body))
    private fun status(code: Int, reason: String) = MockResponse().setStatus("HTTP/1.1 $code $reason")
}

fun main(args: Array<String>) {
    val backend = SetuBackend()
    backend.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Setu backend stand-in on ${backend.url}")
    backend.accounts.forEach { println("  account ${it.email} / ${it.password}, tenant ${it.tenantId ?: "(none)"}") }
    backend.pairingCodes.forEach { (tenant, code) -> println("  pairing code for $tenant: $code") }
    println("  dial: POST ${backend.url}/admin/dial {\"device_id\":N,\"phone_number\":\"+91...\"}; state: GET ${backend.url}/admin/state")
}
