package com.galnetia.agent.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnetia.agent.data.AppUpdater
import com.galnetia.agent.data.TelephonyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Sign-in, pairing, sign-out and app update for MainActivity. */
@HiltViewModel
class AgentViewModel @Inject constructor(
    private val repo: TelephonyRepository,
    private val updater: AppUpdater,
) : ViewModel() {

    /** What the screen shows: the session's stage and the last error or notice. */
    data class UiState(
        val loggedIn: Boolean,
        val paired: Boolean,
        val tenantId: String?,
        val deviceId: Int,
        val message: String? = null,
    )

    private val _state = MutableLiveData(current())
    val state: LiveData<UiState> = _state

    private fun current(message: String? = null) =
        UiState(repo.isLoggedIn, repo.isPaired, repo.tenantId, repo.deviceId, message)

    fun login(email: String, password: String) {
        if (email.isBlank() || password.isEmpty()) {
            _state.value = current("Enter your email and password")
            return
        }
        launch { repo.login(email, password) }
    }

    fun pair(code: String) {
        if (code.isBlank()) {
            _state.value = current("Enter the pairing code")
            return
        }
        launch { repo.pair(code) }
    }

    fun logout() {
        repo.logout()
        _state.value = current()
    }

    fun checkForUpdate() = launch { updater.update() }

    // Runs a request; its failure, or the text it returns, becomes the message shown.
    private fun launch(action: suspend () -> Result<*>) {
        viewModelScope.launch {
            val message = action().fold({ it as? String }, { it.message ?: it.toString() })
            _state.value = current(message)
        }
    }
}
