package callback

import com.navercorp.nid.login.network.model.CheckConfidentIdDto

/**
 * The steps of a confidential-id check: started, the server's answer, or the failure.
 */
interface ConfidentIdCallback {
    fun onStart()

    fun onSuccess(result: CheckConfidentIdDto)

    fun onFailure(e: Throwable)
}
