/*
 * Hosts the login modal fragments in a portrait-locked activity and returns RESULT_OK or
 * RESULT_CANCELED to whoever started it. The caller puts the wanted modal type into the
 * "MODAL_VIEW_TYPE" string extra. On the first onResume that extra picks either the simple-login
 * fragment or the full login fragment. After that, the view model's callback drives the flow: it
 * swaps between the two fragments under a single tag, or sets a result and finishes. The fragment
 * factory has to be installed before super.onCreate, and the binding only exists between onCreate
 * and onDestroy.
 */
package com.navercorp.nid.login.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.Keep
import app.login.binding.ModalViewActivityBinding
import app.login.fragment.LoginFragmentFactory
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidModalViewCallback
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import login.broadcast.LoginBroadcaster

@Keep
internal class NidModalViewActivity : NidActivityBase() {
    /**
     * Backing field for the view binding; it is set in onCreate and nulled in onDestroy, so the
     * binding getter throws if it is read outside that window.
     */
    private var _binding: ModalViewActivityBinding? = null
    private val binding: ModalViewActivityBinding
        get() = _binding!!

    private val viewModel: NidModalViewActivityViewModel by viewModels()

    private val broadcastSender: LoginBroadcaster by lazy { LoginBroadcaster(this) }

    @Keep
    companion object {
        const val TAG = "NidModalViewActivity"

        fun getIntent(context: Context, type: NidModalViewType): Intent {
            return Intent(context, NidModalViewActivity::class.java).apply {
                putExtra("MODAL_VIEW_TYPE", type.name)
            }
        }

        /**
         * Picks the type from the stored accounts: a count of 2 gives SIMPLE, a count of 0 gives
         * LOGIN.
         */
        fun getIntent(context: Context): Intent {
            val type = if (NidAccountManager.getAccountCount() > 0) {
                NidModalViewType.SIMPLE
            } else {
                NidModalViewType.LOGIN
            }

            return Intent(context, NidModalViewActivity::class.java).apply {
                putExtra("MODAL_VIEW_TYPE", type.name)
            }
        }
    }

    private fun initObserver() {
        viewModel.setCallback(object : NidModalViewCallback {
            // All three arguments are ignored, so an expired token always falls back to the full
            // login view.
            override fun onExpiredToken(
                failedNaverId: String?,
                failureCause: String?,
                isSimpleAccount: Boolean,
            ) {
                showLoginModalView()
            }

            override fun onCancel() {
                NidLog.d(TAG, "NidModalViewCallback#onCancel()")
                setResult(RESULT_CANCELED)
                finish()
            }

            override fun onSuccess() {
                NidLog.d(TAG, "NidModalViewCallback#onSuccess()")
                setResult(RESULT_OK)
                finish()
            }

            override fun onTransaction(type: NidModalViewType) {
                // SIMPLE is honoured only while at least one account remains; with a count of 0,
                // even a SIMPLE request shows the full login view.
                if (
                    type == NidModalViewType.SIMPLE &&
                    NidAccountManager.getAccountCount() > 0
                ) {
                    showSimpleLoginModalView()
                } else {
                    showLoginModalView()
                }
            }
        })
    }

    private fun initView() {
        // A tap on the area outside the modal counts as a cancel.
        binding.outside.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun showLoginModalView() {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            NidLoginModalView::class.java.name
        )

        // Both show methods use the same TAG, so at most one modal fragment is present; the old
        // one is removed and the new one added in a single transaction.
        val findFragment = supportFragmentManager.findFragmentByTag(TAG)

        supportFragmentManager.beginTransaction().apply {
            if (findFragment != null) {
                remove(findFragment)
            }

            add(fragment, TAG)
        }.commit()
    }

    private fun showSimpleLoginModalView() {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            NidSimpleLoginModalView::class.java.name
        )
        val findFragment = supportFragmentManager.findFragmentByTag(
            TAG
        )

        supportFragmentManager.beginTransaction().apply {
            if (findFragment != null) {
                remove(findFragment)
            }

            add(fragment, TAG)
        }.commit()
    }

    override fun finish() {
        super.finish()

        // Below API 30 the slide-down exit animation is applied here; on API 30 and above this
        // call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            overridePendingTransition(0, R.anim.nid_activity_out_slide_down)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged(newConfig)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate, because fragments restored from saved state are
        // instantiated during that call through the current factory.
        supportFragmentManager.fragmentFactory = LoginFragmentFactory()
        super.onCreate(savedInstanceState)

        _binding = ModalViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        initView()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The flag lives in the view model, so it survives configuration changes and repeated
        // resumes. Without it, every return to this activity (for example from a browser) would
        // replace the modal fragment.
        if (viewModel.isAlreadyShowModalView) { return }
        viewModel.isAlreadyShowModalView = true

        // A missing or unrecognised extra falls through to the full login view, just like LOGIN.
        // SIMPLE re-checks the account count because accounts may have changed since the intent
        // was built.
        when (intent.getStringExtra("MODAL_VIEW_TYPE")) {
            NidModalViewType.SIMPLE.name -> {
                if (NidAccountManager.getAccountCount() > 0) {
                    showSimpleLoginModalView()
                } else {
                    showLoginModalView()
                }
            }
            NidModalViewType.LOGIN.name -> {
                showLoginModalView()
            }
            else -> {
                showLoginModalView()
            }
        }
    }
}
