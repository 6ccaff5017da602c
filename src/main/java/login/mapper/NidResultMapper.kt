package login.mapper

import app.login.NidConfidentIdList
import app.login.NidDeleteToken
import app.login.NidLoginResult
import app.login.NidLogoutResult
import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult

/**
 * Failure results become models with null or empty fields, while Exception results are rethrown to
 * the caller rather than mapped.
 */
object NidResultMapper {
    fun mapConfidentIdList(apiResult: NidApiResult<ConfidentIdList>): NidConfidentIdList {
        // A Failure gives a null message and an empty list, so an empty idList alone does not
        // distinguish it from a successful empty answer.
        return when (apiResult) {
            is NidApiResult.Success -> NidConfidentIdList(
                returnMessage = apiResult.data.e(),
                idList = apiResult.data.d(),
            )
            is NidApiResult.Failure -> NidConfidentIdList(returnMessage = null, idList = emptyList())
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    fun mapDeleteToken(apiResult: NidApiResult<DeleteToken>): NidDeleteToken {
        // Both fields are null only through the Failure branch in this mapper.
        return when (apiResult) {
            is NidApiResult.Success -> NidDeleteToken(
                deleteTokenErrorCode = apiResult.data.d().p(),
                deleteTokenResult = apiResult.data.e().x(),
            )
            is NidApiResult.Failure -> NidDeleteToken(deleteTokenErrorCode = null, deleteTokenResult = null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * userInputId is used only to build loginResult from a successful response.
     */
    fun mapLoginResult(
        userInputId: String,
        apiResult: NidApiResult<LoginResult>,
    ): NidLoginResult {
        return when (apiResult) {
            is NidApiResult.Success -> {
                val dto = apiResult.data
                // The credentials and public key are optional in the response and stay null when
                // absent, while the error code and result are always read.
                NidLoginResult(
                    loginErrorCode = dto.f().p(),
                    loginResult = dto.i().y(userInputId),
                    oAuthCredentials = dto.g()?.f(),
                    rsaPublicKey = dto.h()?.h(),
                )
            }

            is NidApiResult.Failure -> NidLoginResult(
                loginErrorCode = null,
                loginResult = null,
                oAuthCredentials = null,
                rsaPublicKey = null,
            )
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    fun mapLogoutResult(apiResult: NidApiResult<LogoutResult>): NidLogoutResult {
        // A Failure leaves both fields null, and an Exception propagates instead of returning.
        return when (apiResult) {
            is NidApiResult.Success -> NidLogoutResult(
                logoutErrorCode = apiResult.data.d().p(),
                logoutResult = apiResult.data.e().x(),
            )
            is NidApiResult.Failure -> NidLogoutResult(logoutErrorCode = null, logoutResult = null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }
}
