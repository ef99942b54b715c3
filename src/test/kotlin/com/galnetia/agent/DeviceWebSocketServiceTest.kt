package com.galnetia.agent

import android.content.Intent
import com.galnetia.agent.service.DeviceWebSocketService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
}
