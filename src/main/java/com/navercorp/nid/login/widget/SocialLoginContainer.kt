/*
 * A container of social login buttons, built once at construction from the providers held by
 * NidIDPInjector. Facebook, Line and Google each get a button, added in that order into
 * firstContainer, only when their info is present and their initialized flag is true. A tap first
 * checks whether another simple-login account can be added. If it can, the provider's own click
 * listener runs; otherwise a max-count popup is shown.
 */
package com.navercorp.nid.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.idp.IDPInfo
import com.navercorp.nid.idp.IDPLoginLayout
import com.navercorp.nid.idp.NidIDPInjector
import com.navercorp.nid.login.popup.MaxCountPopup
import app.login.binding.SocialLoginContainerBinding

internal class SocialLoginContainer : LinearLayout {

    constructor(context: Context) : super(context) {
        binding = SocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)
        addIdpButtons(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = SocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)
        addIdpButtons(context)
    }

    /**
     * A val with no initializer, so Kotlin requires each constructor to assign it before
     * addIdpButtons uses it.
     */
    val binding: SocialLoginContainerBinding

    /**
     * If no provider passes its check, firstContainer gets no children.
     */
    private fun addIdpButtons(context: Context) {
        // Copying the value into a local lets the null check smart-cast it, so the lambda below
        // captures a non-null value.
        val facebookIdpInfo = NidIDPInjector.facebookIdpInfo
        // Both conditions must hold; info present but not yet initialized adds no button.
        if (facebookIdpInfo != null && NidIDPInjector.facebookInitialized) {
            binding.firstContainer.addView(
                IDPLoginLayout(context, facebookIdpInfo).apply {
                    setIconOnClickListener {
                        onFacebookClick(context, facebookIdpInfo, it)
                    }
                }
            )
        }
        val lineIdpInfo = NidIDPInjector.lineIdpInfo
        if (lineIdpInfo != null && NidIDPInjector.lineInitialized) {
            binding.firstContainer.addView(
                IDPLoginLayout(context, lineIdpInfo).apply {
                    setIconOnClickListener {
                        onLineClick(context, lineIdpInfo, it)
                    }
                }
            )
        }

        val googleIdpInfo = NidIDPInjector.googleIdpInfo
        if (googleIdpInfo != null && NidIDPInjector.googleInitialized) {
            binding.firstContainer.addView(
                IDPLoginLayout(context, googleIdpInfo).apply {
                    setIconOnClickListener {
                        onGoogleClick(context, googleIdpInfo, it)
                    }
                }
            )
        }
    }

    companion object {
        /**
         * The provider's listener gets the tapped icon view. The Line and Google handlers follow
         * the same rule.
         */
        private fun onFacebookClick(context: Context, it: IDPInfo, view: View) {
            // Evaluated on every tap, so a limit reached after the container was built still shows
            // the popup.
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
                it.clickListener.onClick(view)
            } else {
                MaxCountPopup(context).show()
            }
        }

        private fun onLineClick(context: Context, it: IDPInfo, view: View) {
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
                it.clickListener.onClick(view)
            } else {
                MaxCountPopup(context).show()
            }
        }

        private fun onGoogleClick(context: Context, it: IDPInfo, view: View) {
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
                it.clickListener.onClick(view)
            } else {
                MaxCountPopup(context).show()
            }
        }
    }
}
