package com.galnetia.agent

import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.CallLog
import android.telephony.TelephonyManager
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.galnetia.agent.data.CallLogReader
import com.galnetia.agent.work.CallSyncWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.CallLogProvider

class CallSyncTest : SetuTest() {

    @Before fun callLog() {
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
    }

    private fun logCall(number: String, type: Int, date: Long, seconds: Int) {
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number); put(CallLog.Calls.TYPE, type)
            put(CallLog.Calls.DATE, date); put(CallLog.Calls.DURATION, seconds)
        })
    }

    private fun sync() = runBlocking {
        TestListenableWorkerBuilder<CallSyncWorker>(app).setWorkerFactory(app.workerFactory).build().doWork()
    }

    private fun phoneState(state: String) {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun endedCallEnqueuesSync() {
        val syncs = { workManager.getWorkInfosByTag(CallSyncWorker::class.java.name).get() }
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals(0, syncs().size)
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals(1, syncs().size)
    }

    @Test fun syncSendsNewCallsOnceAndUploadsTheRecording() {
        val deviceId = signInAndPair()
        val start = System.currentTimeMillis() - 120_000
        logCall("+919800000001", CallLog.Calls.OUTGOING_TYPE, start, 30)
        logCall("+919800000002", CallLog.Calls.INCOMING_TYPE, start + 60_000, 20)
        val audio = byteArrayOf(1, 2, 3, 4)
        File(Environment.getExternalStorageDirectory(), "Recordings/Call/Call_919800000001.m4a").apply {
            parentFile!!.mkdirs(); writeBytes(audio); setLastModified(start + 31_000)
        }

        assertEquals(Result.success(), sync())
        val calls = backend.calls.values.sortedBy { it.androidCallId }
        assertEquals(listOf("+919800000001", "+919800000002"), calls.map { it.phoneNumber })
        assertTrue(calls.all { it.deviceId == deviceId })
        val recording = backend.recordings.values.single()
        assertArrayEquals(audio, recording.bytes)
        assertTrue(recording.confirmed)
        assertEquals(recording.id, calls[0].recordingId)
        assertNull(calls[1].recordingId)

        val requests = backend.requestCount
        assertEquals(Result.success(), sync())
        assertEquals(requests, backend.requestCount)
    }

    @Test fun failedSyncRetriesAndKeepsTheCalls() {
        signInAndPair()
        logCall("+919800000003", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis(), 0)
        backend.shutdown()
        assertEquals(Result.retry(), sync())
        assertEquals(1, CallLogReader(app).readNew().size)
    }
}
