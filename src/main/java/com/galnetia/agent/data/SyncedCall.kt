/*
 * Holds two call identifiers and a recording flag, read from or written to JSON by Moshi.
 */
package com.galnetia.agent.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps the snake_case keys, and a missing has_recording becomes false.
 */
@JsonClass(generateAdapter = true)
data class SyncedCall(
    @Json(name = "android_call_id") val androidCallId: String,
    @Json(name = "call_id") val callId: Int,
    @Json(name = "has_recording") val hasRecording: Boolean = false,
)
