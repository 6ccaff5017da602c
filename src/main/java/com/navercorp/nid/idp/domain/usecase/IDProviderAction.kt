/*
 * Describes one social identity provider: init prepares it, idpInfo describes its button, login
 * builds an optional launch Intent, and onActivityResult handles that launch's result.
 */
package com.navercorp.nid.idp.domain.usecase

import android.content.Intent
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.nid.idp.domain.vo.NidIDP

@Keep
interface IDProviderAction {

    fun init()

    fun idpInfo(): NidIDP

    fun login(activity: AppCompatActivity): Intent?

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Intent?
}
