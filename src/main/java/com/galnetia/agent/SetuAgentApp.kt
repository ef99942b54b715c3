package com.galnetia.agent

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.galnetia.agent.data.SessionStore
import com.galnetia.agent.service.DeviceWebSocketService
import com.galnetia.agent.work.HeartbeatWorker
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application. WorkManager is initialised on demand with Hilt's worker factory, so the
 * workers get their dependencies; a paired phone goes online as soon as the app starts.
 */
@HiltAndroidApp
class SetuAgentApp : Hilt_SetuAgentApp(), Configuration.Provider {

    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var session: SessionStore

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        if (session.isPaired) {
            DeviceWebSocketService.start(this)
            HeartbeatWorker.schedule(this)
        }
    }
}
