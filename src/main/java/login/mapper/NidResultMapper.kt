/*
 * Converts network results for four account calls into app-level result models. Each mapper uses
 * the same three-way split. A Success converts the response body, and a Failure yields a model
 * whose fields are null or empty. An Exception result is rethrown, so callers get a value only for
 * Success and Failure and must catch the exception themselves.
 */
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

internal object NidResultMapper {
    fun mapConfidentIdList(apiResult: NidApiResult<ConfidentIdList>): NidConfidentIdList {
        // On Failure, returnMessage is null and idList is an empty list; nothing from the Failure
        // itself is copied.
        return when (apiResult) {
            is NidApiResult.Success -> NidConfidentIdList(
                returnMessage = apiResult.data.returnMessage,
                idList = apiResult.data.idList,
            )
            is NidApiResult.Failure -> NidConfidentIdList(returnMessage = null, idList = emptyList())
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * On success, both the login info and the user info are converted from the response body.
     */
    fun mapDeleteToken(apiResult: NidApiResult<DeleteToken>): NidDeleteToken {
        return when (apiResult) {
            is NidApiResult.Success -> NidDeleteToken(
                loginInfo = apiResult.data.loginInfo.toModel(),
                userInfo = apiResult.data.userInfo.toAccountInfo(),
            )
            is NidApiResult.Failure -> NidDeleteToken(loginInfo = null, userInfo = null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    fun mapLoginResult(
        userInputId: String,
        apiResult: NidApiResult<LoginResult>,
    ): NidLoginResult {
        // userInputId is used only on the success path, where it feeds the user info conversion;
        // oauth and rsaKey stay null when the response omits them.
        return when (apiResult) {
            is NidApiResult.Success -> {
                val dto = apiResult.data
                NidLoginResult(
                    loginInfo = dto.loginInfo.toModel(),
                    userInfo = dto.userInfo.toEffectiveAccountInfo(userInputId),
                    oauth = dto.oAuth?.toCredentials(),
                    rsaKey = dto.rsaKey?.toKeySpec(),
                )
            }

            is NidApiResult.Failure -> NidLoginResult(
                loginInfo = null,
                userInfo = null,
                oauth = null,
                rsaKey = null,
            )
            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * Mirrors token deletion: same two fields, same null pair on failure.
     */
    fun mapLogoutResult(apiResult: NidApiResult<LogoutResult>): NidLogoutResult {
        return when (apiResult) {
            is NidApiResult.Success -> NidLogoutResult(
                loginInfo = apiResult.data.loginInfo.toModel(),
                userInfo = apiResult.data.userInfo.toAccountInfo(),
            )
            is NidApiResult.Failure -> NidLogoutResult(loginInfo = null, userInfo = null)
            is NidApiResult.Exception -> throw apiResult.e
        }
    }
}
