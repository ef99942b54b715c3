package com.galnetia.agent.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.galnetia.agent.service.DeviceWebSocketService
import com.galnetia.agent.work.HeartbeatWorker
import dagger.hilt.android.AndroidEntryPoint

/**
 * The agent's screen, built in code: the sign-in form, then the pairing form, then the paired
 * status with sign-out and update.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    lateinit var viewModel: AgentViewModel
    lateinit var status: TextView
    lateinit var message: TextView
    lateinit var email: EditText
    lateinit var password: EditText
    lateinit var code: EditText
    lateinit var signIn: Button
    lateinit var pair: Button
    lateinit var signOut: Button
    lateinit var update: Button
    private lateinit var signInForm: LinearLayout
    private lateinit var pairForm: LinearLayout
    private lateinit var pairedPanel: LinearLayout
    private var online = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AgentViewModel::class.java]

        status = TextView(this)
        message = TextView(this)
        email = EditText(this).apply {
            hint = "Email"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        password = EditText(this).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        code = EditText(this).apply { hint = "Pairing code" }
        signIn = button("Sign in") { viewModel.login(email.text.toString(), password.text.toString()) }
        pair = button("Pair") { viewModel.pair(code.text.toString()) }
        signOut = button("Sign out") { viewModel.logout() }
        update = button("Check for update") { viewModel.checkForUpdate() }
        signInForm = column(email, password, signIn)
        pairForm = column(code, pair)
        pairedPanel = column(signOut, update)
        setContentView(column(status, message, signInForm, pairForm, pairedPanel).apply { setPadding(32, 32, 32, 32) })

        // Already paired when the screen opens: the app went online at start, so only pairing here does.
        online = viewModel.state.value!!.paired
        viewModel.state.observe(this, ::render)
        askPermissions()
    }

    private fun render(s: AgentViewModel.UiState) {
        status.text = when {
            s.paired -> "Paired with tenant ${s.tenantId} as device ${s.deviceId}"
            s.loggedIn -> "Signed in to tenant ${s.tenantId}. Enter the pairing code from the CRM."
            else -> "Sign in with your agent account"
        }
        message.text = s.message.orEmpty()
        signInForm.visibility = if (s.loggedIn) View.GONE else View.VISIBLE
        pairForm.visibility = if (s.loggedIn && !s.paired) View.VISIBLE else View.GONE
        pairedPanel.visibility = if (s.paired) View.VISIBLE else View.GONE
        // Once paired, the phone stays online: the WebSocket service and the heartbeat schedule.
        if (s.paired && !online) {
            DeviceWebSocketService.start(this)
            HeartbeatWorker.schedule(this)
        }
        online = s.paired
    }

    private fun askPermissions() {
        val wanted = arrayOf(
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        ).filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (wanted.isNotEmpty()) requestPermissions(wanted.toTypedArray(), 1)
    }

    private fun button(label: String, onClick: () -> Unit) =
        Button(this).apply { text = label; setOnClickListener { onClick() } }

    private fun column(vararg views: View) =
        LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; views.forEach(::addView) }
}
