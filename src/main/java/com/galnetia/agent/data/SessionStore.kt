package com.galnetia.agent.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The agent's session, kept in the app's preferences: the sign-in (token, tenant, user), the
 * pairing (device id, 0 when not paired) and this install's device uuid and FCM token.
 */
@Singleton
class SessionStore @Inject constructor(@ApplicationContext context: Context) {

    private val prefs = context.getSharedPreferences("setu_session", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit().putString("token", value).apply()

    var tenantId: String?
        get() = prefs.getString("tenant_id", null)
        set(value) = prefs.edit().putString("tenant_id", value).apply()

    var userId: Int
        get() = prefs.getInt("user_id", 0)
        set(value) = prefs.edit().putInt("user_id", value).apply()

    var fcmToken: String?
        get() = prefs.getString("fcm_token", null)
        set(value) = prefs.edit().putString("fcm_token", value).apply()

    var deviceId: Int
        get() = prefs.getInt("device_id", 0)
        set(value) = prefs.edit().putInt("device_id", value).apply()

    // Made on first use and kept, so a re-pairing names the same install.
    val deviceUuid: String
        get() = prefs.getString("device_uuid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_uuid", it).apply() }

    val isLoggedIn: Boolean get() = token != null && tenantId != null
    val isPaired: Boolean get() = isLoggedIn && deviceId > 0

    // Signs out; the device uuid and the FCM token belong to the install and stay.
    fun clear() {
        prefs.edit().remove("token").remove("tenant_id").remove("user_id").remove("device_id").apply()
    }
}
