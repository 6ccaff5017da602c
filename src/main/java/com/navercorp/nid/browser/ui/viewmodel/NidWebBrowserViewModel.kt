/*
 * Runs a token-based login in viewModelScope and reports the outcome through two channels: the
 * loginCompleted LiveData for completion and a plain loginSuccess flag read through
 * isLoginSuccess. login calls GetLoginResultUseCase and passes any non-null result to
 * NidLoginProcess. Failures go to handleError, which shows a toast when the host cannot be
 * resolved and otherwise sends the error to NidNeloManager. Each path writes loginSuccess in the
 * same block that posts true, so observers should read isLoginSuccess once loginCompleted turns
 * true.
 */
package com.navercorp.nid.browser.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.NetworkHandler
import com.navercorp.nid.browser.domain.usecase.GetLoginResultUseCase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R as loginR
import com.navercorp.nid.nelo.NidNeloManager
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NidWebBrowserViewModel : ViewModel() {

    companion object {
        const val TAG = "NidWebBrowserViewModel"
    }


    private val loginResultUseCase = GetLoginResultUseCase(NetworkHandler.getRepository())

    private val loginCompleted = MutableLiveData<Boolean>()


    /**
     * This is not observable. It becomes true only when a non-null result reports success, and a
     * non-null unsuccessful result leaves it unchanged.
     */
    private var loginSuccess = false

    init {
        loginCompleted.value = false
    }

    /**
     * An UnknownHostException is treated as no network and shown to the user. Any other error is
     * cast to Exception before it is reported.
     */
    private fun handleError(e: Throwable) {
        when (e) {
            is UnknownHostException -> {
                NidAppContext.toast(loginR.string.nid_network_not_available_dialog_message)
            }

            else -> {
                val context = NidAppContext.getCtx()
                val tag = "$TAG::errorHandling()"
                NidNeloManager.request(context, tag, e as Exception)
            }
        }
    }


    fun login(loginToken: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // runCatching catches every Throwable thrown by the suspend call, including
            // cancellation, so each one ends in onFailure.
            runCatching {
                loginResultUseCase.fetchLoginResult(loginToken)
            }.onSuccess { result ->
                if (result == null) {
                    loginSuccess = false
                } else {
                    NidLoginProcess.processFindIdLoginResult(result)

                    NidLog.d(TAG, "isLoginSuccess : ${result.isLoginSuccess}")
                    if (result.isLoginSuccess) {
                        loginSuccess = result.isLoginSuccess
                    }
                }
                // Completion is signalled for both null and non-null results, whether or not the
                // login succeeded.
                loginCompleted.postValue(true)
            }.onFailure { error ->
                error.printStackTrace()
                loginCompleted.postValue(true)
                loginSuccess = false

                handleError(error)

            }

        }
    }

    fun isLoginSuccess(): Boolean {
        return loginSuccess
    }

    fun isLoginCompleted(): LiveData<Boolean> = loginCompleted
}
