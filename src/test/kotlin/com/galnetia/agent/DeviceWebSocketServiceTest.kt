package com.galnetia.agent

import android.content.Intent
import android.os.Looper
import com.galnetia.agent.service.DeviceWebSocketService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class DeviceWebSocketServiceTest : SetuTest() {

    @Test fun connectsThenDialsOnRequest() {
        val deviceId = signInAndPair()
        val controller = Robolectric.buildService(DeviceWebSocketService::class.java).create().startCommand(0, 1)
        assertEquals("Setu Agent connected",
            shadowOf(controller.get()).lastForegroundNotification.extras.getString("android.title"))
        val device = backend.devices.getValue(deviceId)
        waitUntil("heartbeat over the socket") { device.messages.any { it["type"] == "heartbeat" } }

        val noNumber = backend.dial(deviceId, null)
        val call = backend.dial(deviceId, "+919800000001")
        waitUntil("ringing") { backend.calls.getValue(call).status == "ringing" }
        val dial = generateSequence { shadowOf(app).nextStartedActivity }.single { it.action == Intent.ACTION_CALL }
        assertEquals("tel:+919800000001", dial.data.toString())
        assertEquals("dialing", backend.calls.getValue(noNumber).status)
        assertNull(device.messages.find { it["call_id"] == noNumber.toDouble() })
        controller.destroy()
    }

    /** A second start while the socket opens keeps one connection, and none reopens after destroy. */
    @Test fun oneConnectionAcrossStartsAndNoneAfterDestroy() {
        val device = backend.devices.getValue(signInAndPair())
        val controller = Robolectric.buildService(DeviceWebSocketService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        waitUntil("heartbeat over the socket") { device.messages.any { it["type"] == "heartbeat" } }
        fun heartbeatsOverReconnectDelays(): Int {
            repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }
            return synchronized(backend) { device.messages.count { it["type"] == "heartbeat" } }
        }
        val heartbeats = heartbeatsOverReconnectDelays() // 1, or 2 if the first socket opened before the second start
        assertEquals(heartbeats, heartbeatsOverReconnectDelays())
        controller.destroy()
        assertEquals(heartbeats, heartbeatsOverReconnectDelays())
    }
}
