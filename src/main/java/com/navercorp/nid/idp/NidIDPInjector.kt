package com.navercorp.nid.idp

/**
 * The social identity providers that the app hands to the login SDK once each provider's own SDK
 * is set up; the login screens show a button for each one that is set and initialized.
 */
object NidIDPInjector {
    @JvmStatic
    var facebookIdpInfo: IDPInfo? = null

    @JvmStatic
    var facebookInitialized: Boolean = false

    @JvmStatic
    var lineIdpInfo: IDPInfo? = null

    @JvmStatic
    var lineInitialized: Boolean = false

    @JvmStatic
    var googleIdpInfo: IDPInfo? = null

    @JvmStatic
    var googleInitialized: Boolean = false
}
