package providers

import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.login.NaverLoginSdk

/**
 * The social providers' sign-in actions that the host app set on the SDK; null where it set none
 * (then the provider's button is not offered).
 */
class IDProviderActionFactory {
    fun googleAction(): IDProviderAction? = NaverLoginSdk.googleIDProvider

    fun lineAction(): IDProviderAction? = NaverLoginSdk.lineIDProvider

    fun facebookAction(): IDProviderAction? = NaverLoginSdk.facebookIDProvider
}
