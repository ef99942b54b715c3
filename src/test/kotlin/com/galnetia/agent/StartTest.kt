package com.galnetia.agent

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.galnetia.agent.service.DeviceWebSocketService
import com.galnetia.agent.work.HeartbeatWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : SetuTest() {

    @Test fun appIsInjectedAndWorkManagerUsesHiltWorkerFactory() {
        assertFalse(app.session.isPaired)
        val worker = TestListenableWorkerBuilder<HeartbeatWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        assertTrue(worker is HeartbeatWorker)
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test fun pairedAppGoesOnlineAtStart() {
        signInAndPair()
        app.onCreate()
        assertEquals(DeviceWebSocketService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(1, work("setu_heartbeat").size)
    }
}
