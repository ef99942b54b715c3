package com.galnetia.agent.data

import android.content.Context
import android.provider.CallLog
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Reads the phone's call log (CallLog.Calls). Remembers the highest entry id already sent, so each
 * entry goes to the backend once.
 */
class CallLogReader @Inject constructor(@ApplicationContext private val context: Context) {

    private val prefs = context.getSharedPreferences("setu_call_log", Context.MODE_PRIVATE)

    // Entries added since the last successful sync, oldest first.
    fun readNew(): List<SyncCallItem> {
        val projection = arrayOf(
            CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
            CallLog.Calls.DATE, CallLog.Calls.DURATION,
        )
        val cursor = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI, projection, "${CallLog.Calls._ID} > ?",
            arrayOf(prefs.getLong("last_sent_id", 0).toString()), "${CallLog.Calls._ID} ASC",
        ) ?: return emptyList()
        return cursor.use { c ->
            buildList {
                while (c.moveToNext()) add(
                    SyncCallItem(
                        androidCallId = c.getLong(0).toString(),
                        phoneNumber = c.getString(1).orEmpty(),
                        direction = when (c.getInt(2)) {
                            CallLog.Calls.INCOMING_TYPE -> "inbound"
                            CallLog.Calls.OUTGOING_TYPE -> "outbound"
                            else -> "missed"
                        },
                        startedAt = c.getLong(3),
                        durationSeconds = c.getInt(4),
                    ),
                )
            }
        }
    }

    fun markSent(calls: List<SyncCallItem>) {
        val last = calls.maxOfOrNull { it.androidCallId.toLong() } ?: return
        prefs.edit().putLong("last_sent_id", last).apply()
    }
}
