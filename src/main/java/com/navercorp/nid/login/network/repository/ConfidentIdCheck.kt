/*
 * Passes the three identity arguments unchanged to NidApi.checkConfidentId and returns whatever it
 * returns.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi

internal suspend fun confidentIdCheck(
    service: NidApi,
    realName: String,
    phoneno: String,
    carrierCD: String,
) = service.checkConfidentId(realName, phoneno, carrierCD)
