package com.galnetia.agent

import android.content.Intent
import android.os.Looper
import com.galnetia.agent.fcm.SetuFirebaseService
import com.galnetia.agent.service.DeviceWebSocketService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushAndBootTest : SetuTest() {

    private fun push(type: String) = Robolectric.buildService(SetuFirebaseService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("setu@fcm").addData("type", type).build())

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun unpairedPhoneIgnoresPushAndBoot() {
        push("dial")
        boot()
        assertEquals(0, work("setu_fcm_sync").size)
        assertEquals(0, work("setu_heartbeat").size)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test fun newTokenIsStoredAndReachesBackend() {
        val deviceId = signInAndPair()
        Robolectric.buildService(SetuFirebaseService::class.java).create().get().onNewToken("fcm-2")
        assertEquals("fcm-2", app.session.fcmToken)
        waitUntil("token at the backend") { backend.devices.getValue(deviceId).fcmToken == "fcm-2" }
    }

    @Test fun pushesStartSyncAndDialStartsService() {
        signInAndPair()
        push("sync")
        assertEquals(1, work("setu_fcm_sync").size)
        assertNull(shadowOf(app).nextStartedService)
        push("dial")
        assertEquals(DeviceWebSocketService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test fun bootBringsPairedPhoneOnline() {
        signInAndPair()
        boot()
        assertEquals(DeviceWebSocketService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(1, work("setu_heartbeat").size)
    }
}
