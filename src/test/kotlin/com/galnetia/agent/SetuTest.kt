package com.galnetia.agent

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.galnetia.agent.data.TelephonyRepository
import com.galnetia.agent.di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.SetuBackend

/** Each test: the app from the manifest, a fresh backend stand-in, WorkManager with the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
abstract class SetuTest {
    val app get() = RuntimeEnvironment.getApplication() as SetuAgentApp
    val backend = SetuBackend()
    val workManager get() = WorkManager.getInstance(app)

    @Before fun startBackend() {
        backend.start()
        System.setProperty("setu.api.base", backend.url)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build(),
        )
    }

    @After fun stopBackend() = backend.shutdown()

    /** Signs in and pairs with the app's repository code, as the sign-in screen does. */
    fun signInAndPair(): Int = runBlocking {
        val client = NetworkModule.okHttp(app.session)
        val repo = TelephonyRepository(NetworkModule.api(NetworkModule.retrofit(client, NetworkModule.moshi())), app.session)
        repo.login("agent@setu.test", "agent-pass").getOrThrow()
        repo.pair(backend.pairingCodes.getValue("acme")).getOrThrow()
        app.session.deviceId
    }

    fun work(unique: String): List<WorkInfo> = workManager.getWorkInfosForUniqueWork(unique).get()

    fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!synchronized(backend) { done() }) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
