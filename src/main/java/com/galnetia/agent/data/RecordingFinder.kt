package com.galnetia.agent.data

import android.content.Context
import android.os.Environment
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * Finds a call's recording among the audio files that phones' call recorders leave on shared
 * storage: a file written between the call's start and a minute after its end.
 */
class RecordingFinder @Inject constructor(@ApplicationContext private val context: Context) {

    private val folders = listOf("Recordings/Call", "Call", "MIUI/sound_recorder/call_rec", "Sounds/CallRecord")
    private val audio = setOf("m4a", "mp3", "amr", "aac", "wav", "3gp", "ogg", "opus")

    fun find(call: SyncCallItem): File? {
        val root = Environment.getExternalStorageDirectory()
        val end = call.startedAt + call.durationSeconds * 1000L + 60_000L
        val candidates = folders.flatMap { File(root, it).listFiles()?.toList().orEmpty() }
            .filter { it.isFile && it.extension.lowercase() in audio && it.lastModified() in call.startedAt..end }
        // A recorder that puts the number in the file name tells calls in the same minute apart.
        val digits = call.phoneNumber.filter(Char::isDigit).takeLast(10)
        return candidates.firstOrNull { digits.isNotEmpty() && digits in it.name.filter(Char::isDigit) }
            ?: candidates.firstOrNull()
    }
}
