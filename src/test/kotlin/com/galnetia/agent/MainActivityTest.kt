package com.galnetia.agent

import android.content.Intent
import com.galnetia.agent.service.DeviceWebSocketService
import com.galnetia.agent.ui.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : SetuTest() {

    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.signIn(email: String, password: String) {
        this.email.setText(email)
        this.password.setText(password)
        signIn.performClick()
    }

    private fun MainActivity.waitForMessage(text: String) =
        waitUntil("message '$text'") { message.text.contains(text) }

    @Test fun signInRefusesBadInputAndStoresTheSession() {
        val activity = open()
        activity.signIn("", "agent-pass")
        assertEquals("Enter your email and password", activity.message.text.toString())
        assertEquals(0, backend.requestCount)

        activity.signIn("agent@setu.test", "wrong")
        activity.waitForMessage("Wrong email or password")
        activity.signIn("admin@setu.test", "admin-pass")
        activity.waitForMessage("no tenant")
        assertNull(app.session.token)

        activity.signIn(" agent@setu.test ", "agent-pass")
        waitUntil("pairing form") { activity.code.isShown }
        assertEquals("acme", app.session.tenantId)
        assertEquals(1, app.session.userId)
        assertFalse(activity.email.isShown)
    }

    @Test fun pairThenSignOut() {
        val activity = open()
        activity.signIn("agent@setu.test", "agent-pass")
        waitUntil("pairing form") { activity.code.isShown }
        activity.code.setText("000")
        activity.pair.performClick()
        activity.waitForMessage("Wrong pairing code")
        assertFalse(app.session.isPaired)

        activity.code.setText(backend.pairingCodes.getValue("acme"))
        activity.pair.performClick()
        waitUntil("paired") { app.session.isPaired }
        val deviceId = backend.devices.keys.single()
        assertEquals(deviceId, app.session.deviceId)
        assertEquals("Paired with tenant acme as device $deviceId", activity.status.text.toString())
        assertEquals(DeviceWebSocketService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(1, work("setu_heartbeat").size)

        activity.signOut.performClick()
        assertFalse(app.session.isLoggedIn)
        assertTrue(activity.email.isShown)
        assertFalse(activity.signOut.isShown)
    }

    @Test fun updateInstallsOnlyANewerVersion() {
        signInAndPair()
        val activity = open()
        activity.update.performClick()
        activity.waitForMessage("Up to date (1.4.0)")

        val apk = byteArrayOf(0x50, 0x4b, 3, 4, 42)
        backend.publish(6, "1.5.0", apk)
        activity.update.performClick()
        activity.waitForMessage("Installing version 1.5.0")
        val install = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.galnetia.agent.fileprovider", install.data!!.authority)
        assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.readBytes())
    }
}
