/*
 * Shows the social login buttons and connects each one to a provider action that
 * IDProviderActionFactory supplies during construction. When a click is allowed, it checks the
 * simple-login account limit and may show a terms dialog. It then asks the provider for a login
 * Intent and passes it to the launcher that the host supplied through the matching setter. The
 * launchers are set after construction, so a click before a setter runs builds the Intent but
 * launches nothing.
 */
package com.navercorp.nid.idp.ui.view

import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.login.popup.MaxCountPopup
import app.login.binding.NidSocialLoginContainerBinding
import providers.IDProviderActionFactory

/**
 * displays social login buttons.
 */
class NidSocialLoginContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The host creates these through the Activity Result API; the fields only hold the reference
     * and stay null until the matching setter runs.
     */
    private var googleLauncher: ActivityResultLauncher<Intent>? = null
    private var lineLauncher: ActivityResultLauncher<Intent>? = null
    private var facebookLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Inflated with attachToParent true, so the buttons become children of this layout. It is
     * declared before init because initialisers and init blocks run in declaration order, and
     * setup reads binding.
     */
    private val binding = NidSocialLoginContainerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Each setup call creates its own IDProviderActionFactory and configures only its own button
     * binding.
     */
    init {
        setupGoogleButton()
        setupLineButton()
        setupFacebookButton()
    }

    // the view is inflated in the hosting activity, directly or through context wrappers
    private fun getHostActivity(): AppCompatActivity {
        // Throws ClassCastException unless the wrapper chain reaches an AppCompatActivity.
        // This is evaluated on click, not at construction.
        var ctx: Context = context
        while (ctx !is AppCompatActivity) {
            ctx = (ctx as ContextWrapper).baseContext
        }
        return ctx
    }

    private fun setupGoogleButton() {
        // With no Google action, this class sets neither an icon nor a listener on the button.
        val google = IDProviderActionFactory().googleAction() ?: return
        val googleBtn = binding.googleLoginButton
        googleBtn.setIcon(google.idpInfo().iconResourceIdForRoundedButton)
        googleBtn.setClickListener {
            // Checked on each click with the button's context. When it is false, only the popup is
            // shown, and neither the terms dialog nor login follows.
            if (!NidAccountManager.isAbleAddingSimpleLoginAccount(googleBtn.context)) {
                MaxCountPopup(googleBtn.context).show()
                return@setClickListener
            }
            // A global SDK flag decides whether the terms dialog comes first. Only its positive
            // button continues to login; the negative button just dismisses.
            if (NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                AlertDialog.Builder(googleBtn.context)
                    .setMessage(R.string.nid_idp_term_message)
                    .setPositiveButton(R.string.nid_idp_term_positive) { _, _ ->
                        val intent = google.login(getHostActivity())
                        // The host activity is resolved only after the user confirms. With no
                        // launcher set, nothing is launched.
                        googleLauncher?.launch(intent)
                    }
                    .setNegativeButton(R.string.nid_idp_term_negative) { di, _ -> di.dismiss() }
                    .show()
            } else {
                // Same login path as the positive button, run at once when the terms popup is off.
                val intent = google.login(getHostActivity())
                googleLauncher?.launch(intent)
            }
        }
    }

    private fun setupLineButton() {
        // Same flow as the Google button, using the LINE action and lineLauncher.
        val line = IDProviderActionFactory().lineAction() ?: return
        val lineBtn = binding.lineLoginButton
        lineBtn.setIcon(line.idpInfo().iconResourceIdForRoundedButton)
        lineBtn.setClickListener {
            if (!NidAccountManager.isAbleAddingSimpleLoginAccount(lineBtn.context)) {
                MaxCountPopup(lineBtn.context).show()
                return@setClickListener
            }
            if (NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                AlertDialog.Builder(lineBtn.context)
                    .setMessage(R.string.nid_idp_term_message)
                    .setPositiveButton(R.string.nid_idp_term_positive) { _, _ ->
                        val intent = line.login(getHostActivity())
                        lineLauncher?.launch(intent)
                    }
                    .setNegativeButton(R.string.nid_idp_term_negative) { di, _ -> di.dismiss() }
                    .show()
            } else {
                val intent = line.login(getHostActivity())
                lineLauncher?.launch(intent)
            }
        }
    }

    private fun setupFacebookButton() {
        // Same flow for Facebook; a null facebookAction leaves the button unconfigured.
        val facebook = IDProviderActionFactory().facebookAction() ?: return
        val facebookBtn = binding.facebookLoginButton
        facebookBtn.setIcon(facebook.idpInfo().iconResourceIdForRoundedButton)
        facebookBtn.setClickListener {
            if (!NidAccountManager.isAbleAddingSimpleLoginAccount(facebookBtn.context)) {
                MaxCountPopup(facebookBtn.context).show()
                return@setClickListener
            }
            if (NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                AlertDialog.Builder(facebookBtn.context)
                    .setMessage(R.string.nid_idp_term_message)
                    .setPositiveButton(R.string.nid_idp_term_positive) { _, _ ->
                        val intent = facebook.login(getHostActivity())
                        facebookLauncher?.launch(intent)
                    }
                    .setNegativeButton(R.string.nid_idp_term_negative) { di, _ -> di.dismiss() }
                    .show()
            } else {
                val intent = facebook.login(getHostActivity())
                facebookLauncher?.launch(intent)
            }
        }
    }

    /**
     * Clicks read the launcher field at click time, so set it before the user can tap.
     */
    fun setFacebookLauncher(launcher: ActivityResultLauncher<Intent>) {
        facebookLauncher = launcher
    }

    fun setGoogleLauncher(launcher: ActivityResultLauncher<Intent>) {
        googleLauncher = launcher
    }

    fun setLineLauncher(launcher: ActivityResultLauncher<Intent>) {
        lineLauncher = launcher
    }
}
