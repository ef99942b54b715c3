package com.galnetia.agent.data

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads a call's recording: asks for an upload URL, PUTs the bytes there, then confirms it. */
class RecordingUploader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: TelephonyRepository,
    private val httpClient: OkHttpClient,
) {
    suspend fun upload(callId: Int, file: File, durationSeconds: Int?): Result<Unit> {
        val target = repo.requestUploadUrl(callId, file.extension).getOrElse { return Result.failure(it) }
        runCatching {
            withContext(Dispatchers.IO) {
                val bytes = context.contentResolver.openInputStream(Uri.fromFile(file))!!.use { it.readBytes() }
                val request = Request.Builder().url(target.uploadUrl)
                    .put(bytes.toRequestBody("application/octet-stream".toMediaType())).build()
                httpClient.newCall(request).execute().use { check(it.isSuccessful) { "upload: HTTP ${it.code}" } }
            }
        }.getOrElse { return Result.failure(it) }
        return repo.confirmRecording(target.recordingId, durationSeconds)
    }
}
