package com.galnetia.agent

import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.galnetia.agent.service.DeviceWebSocketService
import com.galnetia.agent.work.HeartbeatWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HeartbeatWorkerTest : SetuTest() {

    private fun beat() = runBlocking {
        TestListenableWorkerBuilder<HeartbeatWorker>(app).setWorkerFactory(app.workerFactory).build().doWork()
    }

    @Test fun pairedHeartbeatReachesBackendWithFcmToken() {
        val deviceId = signInAndPair()
        app.session.fcmToken = "fcm-1"
        val before = backend.requestCount
        assertEquals(Result.success(), beat())
        assertEquals(before + 1, backend.requestCount)
        assertTrue(backend.devices.getValue(deviceId).lastBeat > 0)
        assertEquals("fcm-1", backend.devices.getValue(deviceId).fcmToken)
        assertEquals(DeviceWebSocketService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test fun failedHeartbeatRetries() {
        signInAndPair()
        backend.shutdown()
        assertEquals(Result.retry(), beat())
    }
}
