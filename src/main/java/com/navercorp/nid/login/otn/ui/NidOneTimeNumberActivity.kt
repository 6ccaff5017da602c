/*
 * Shows a one-time login number with a countdown of how long it stays valid. onCreate inflates the
 * layout and fills it with dash placeholders. Each onResume calls updateOtn, which shows progress,
 * waits one second, fetches a number on the IO dispatcher when none is cached or the cached one is
 * invalid, then picks a screen state from the response stat. On SUCCESS, startFetchJob counts down
 * the remaining seconds and then calls updateOtn again, so the number refreshes in a loop until
 * onPause cancels both jobs. loginNumber and loginActivityStarted are kept in the saved-instance
 * Bundle across recreation.
 */
package com.navercorp.nid.login.otn.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import app.login.binding.OneTimeNumberBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.nhn.android.login.data.LoginErrorCode
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager
import com.navercorp.nid.utils.AppUtil
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NidOneTimeNumberActivity : NidActivityBase() {
    private val otnManager: OneTimeLoginNumberManager = OneTimeLoginNumberManager()

    /**
     * Makes otnManager.clearOtn run only on the first onResume of this activity. The flag is saved
     * and restored, so recreating the activity does not run it again.
     */
    private var loginActivityStarted = false
    /**
     * Cached fetch result. updateOtn reuses it while it is non-null and isNotValid() is false, and
     * sets it to null when the fetch throws.
     */
    internal var loginNumber: OneTimeLoginNumber? = null

    private var updateOtnJob: Job? = null
    private var fetchJob: Job? = null

    private lateinit var binding: OneTimeNumberBinding

    private fun setupViews() {
        binding.backButton.setOnClickListener { finish() }
        binding.helpButton.setOnClickListener {
            val url =
                String.format(
                    NidAppContext.getString(
                        R.string.nid_url_help_otn,
                    ),
                    DeviceUtil.getLocale(this),
                )
            NLoginGlobalUIManager.startWebviewActivity(this@NidOneTimeNumberActivity, url, false)
        }

        // The two "----" groups match the two four-character halves that showOneTimeNumber later
        // fills in.
        binding.otnText.text =
            String.format(
                NidAppContext.getString(R.string.nid_one_time_number_otn),
                "----",
                "----",
            )
        binding.timeText.text =
            String.format(NidAppContext.getString(R.string.nid_one_time_number_time), "--")
        binding.descriptionText.text =
            Html.fromHtml(
                String.format(
                    NidAppContext.getString(R.string.nid_one_time_number_description),
                    "--------",
                ),
            )

        setCancelableProgress(false)

        if (AppUtil.isNaverApp()) {
            binding.footerView.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        NidLog.d(TAG, "onPause")

        // Stops the countdown and any pending fetch while the screen is hidden. onResume starts
        // the cycle again through updateOtn.
        updateOtnJob?.cancel()
        fetchJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        NidLog.d(TAG, "onResume()")

        // With id type "OG" the screen closes at once, before any clearing or fetching.
        if ("OG" == NidLoginManager.getIdType()) {
            finish()
            return
        }

        if (!this.loginActivityStarted) {
            this.loginActivityStarted = true
            otnManager.clearOtn(this)
        }
        updateOtn()
    }

    internal fun updateOtn() {
        // This check only logs. Execution continues, and updateOtnJob is reassigned to the newly
        // launched job.
        if (updateOtnJob?.isActive == true) {
            NidLog.e("NidOneTimeNumberActivity", "Already loading One-time Number")
        }

        // The scope is created on the spot and is not bound to the activity lifecycle, so
        // cancellation comes only from onPause and cancelJobs.
        updateOtnJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isFinishing) {
                // The lambda passed to showProgress calls cancelJobs, stopping both jobs from the
                // progress UI.
                showProgress(NidAppContext.getString(R.string.nid_one_time_number_progress)) {
                    cancelJobs()
                }
            }

            withContext(Dispatchers.IO) {
                delay(1000L)

                try {
                    // A valid cached number is reused, so resuming within its validity shows it
                    // again without a new request.
                    if (loginNumber == null || loginNumber?.isNotValid() == true) {
                        loginNumber = otnManager.getOtnNumber(
                            this@NidOneTimeNumberActivity,
                            NidCookieManager.getInstance().allNidCookie,
                            NidLoginManager.getNaverFullId(),
                            NidLoginManager.getEffectiveId(),
                        )
                    }
                } catch (e: Throwable) {
                    // Any Throwable from the fetch becomes a null number, which leads to the retry
                    // popup below.
                    loginNumber = null
                }
            }

            if (!isFinishing) {
                hideProgress()
            }

            // These local functions have the (DialogInterface, Int) shape, so they can be passed
            // by reference as popup button handlers.
            fun onRetryClick(
                @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
                @Suppress("UNUSED_PARAMETER") id: Int,
            ) {
                updateOtn()
            }

            fun onLoginClick(
                @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
                @Suppress("UNUSED_PARAMETER") id: Int,
            ) {
                NidLoginManager.startLoginActivity(
                    this@NidOneTimeNumberActivity,
                    "one_time_number",
                )
            }

            fun onFinishClick(
                @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
                @Suppress("UNUSED_PARAMETER") id: Int,
            ) {
                finish()
            }

            // no number could be fetched; offer a retry
            if (loginNumber == null) {
                NidLog.d(TAG, "oneTimeLoginNumber is null")
                showPopup(
                    R.string.nloginglobal_otn_fail_dialog_msg,
                    ::onRetryClick,
                    ::onFinishClick,
                )
                return@launch
            }

            when (loginNumber?.getStat()) {
                // The coroutine ends after the error message, and no countdown is started.
                OneTimeLoginNumberManager.OneTimeNumberResponseStat.WRONG_AUTH ->
                    return@launch showErrorMessage(
                        LoginErrorCode.OTNVIEW_WRONG_AUTH,
                    )

                OneTimeLoginNumberManager.OneTimeNumberResponseStat.NEEDLOGIN -> {
                    // Stops the countdown so it cannot call updateOtn while the login prompt is
                    // showing.
                    cancelJobs()
                    return@launch showPopup(
                        R.string.nloginglobal_signin_need_login,
                        ::onLoginClick,
                        ::onFinishClick,
                    )
                }

                OneTimeLoginNumberManager.OneTimeNumberResponseStat.SUCCESS -> {
                    // Shows the number, then starts the countdown, whose end triggers the next
                    // updateOtn.
                    showOneTimeNumber(loginNumber)
                    startFetchJob()
                }

                OneTimeLoginNumberManager.OneTimeNumberResponseStat.ERROR, OneTimeLoginNumberManager.OneTimeNumberResponseStat.TIMESTAMP_EXPIRE -> {
                    // Eight dashes pass the length check in showOneTimeNumber and display as
                    // "----" "----". No countdown starts, so no automatic refetch follows.
                    loginNumber?.setNumber("--------")
                    binding.timeText.text =
                        String.format(
                            NidAppContext.getString(R.string.nid_one_time_number_time),
                            "0",
                        )
                    showOneTimeNumber(loginNumber)
                }

                else -> {
                    showPopup(
                        R.string.nloginglobal_otn_fail_dialog_msg,
                        ::onRetryClick,
                        ::onFinishClick,
                    )
                }
            }
        }
    }

    internal fun updateRemainingTime(time: Int) {
        // The progress bar is scaled by 1.5, e.g. 180 s → 270 and 60 s → 90. A negative time still
        // displays "0".
        binding.progressBar.progress = (time * 1.5f).toInt()
        val timeText = if (time < 0) "0" else time.toString()
        binding.timeText.text =
            String.format(NidAppContext.getString(R.string.nid_one_time_number_time), timeText)
    }

    /**
     * The number is drawn as two groups of four characters. A null number or one shorter than 8
     * leaves the previous text unchanged.
     */
    private fun showOneTimeNumber(oneTimeLoginNumber: OneTimeLoginNumber?) {
        oneTimeLoginNumber?.let {
            val number = it.getNumber()
            // The description shows the effective id derived from the number's full id. A null
            // result leaves the description unchanged.
            val name = NaverAccount.getEffectiveIdFromFullId(it.getId())

            number?.let {
                if (it.length >= 8) {
                    binding.otnText.text =
                        String.format(
                            NidAppContext.getString(R.string.nid_one_time_number_otn),
                            it.subSequence(0, 4),
                            it.subSequence(4, 8),
                        )
                }
            }

            name?.let { binding.descriptionText.text = Html.fromHtml(String.format(NidAppContext.getString(R.string.nid_one_time_number_description), it)) }
        }
    }

    private fun startFetchJob() {
        fetchJob = CoroutineScope(Dispatchers.Main).launch {
            // The number is treated as valid for 180 s from serverTimeMillisGot, or from now when
            // that is null. Example: received 30,500 ms ago gives (180000 − 30500) / 1000 = 149
            // after integer truncation, so the loop shows 149 down to 0 (150 ticks) and then
            // refreshes.
            val now = Date().time
            val time = loginNumber?.serverTimeMillisGot ?: now
            var remainingTime = ((180 * 1000) - (now - time)) / 1000

            // If the window has already passed, remainingTime is negative, the loop body is
            // skipped, and updateOtn runs at once.
            while (remainingTime >= 0) {
                updateRemainingTime(remainingTime.toInt())
                remainingTime--
                delay(1000L)
            }

            updateOtn()
        }
    }

    /**
     * Also runs from the progress callback and the NEEDLOGIN branch, not only from lifecycle
     * events.
     */
    private fun cancelJobs() {
        updateOtnJob?.cancel()
        fetchJob?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "onCreate()")

        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = OneTimeNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the cached number and the clear-once flag, so onResume neither clears again nor
        // refetches a still-valid number.
        this.loginNumber = savedInstanceState.getParcelable<OneTimeLoginNumber>(KEY_LOGIN_NUMBER)
        this.loginActivityStarted = savedInstanceState.getBoolean(KEY_LOGIN_ACTIVITY_STARTED)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_LOGIN_NUMBER, this.loginNumber)
        outState.putBoolean(KEY_LOGIN_ACTIVITY_STARTED, this.loginActivityStarted)
    }

    companion object {
        const val TAG = "NidOneTimeNumberActivity"

        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState. Both methods must
         * use the same strings.
         */
        const val KEY_LOGIN_NUMBER = "LoginNumber"
        const val KEY_LOGIN_ACTIVITY_STARTED = "isLoginActivityStarted"
    }
}
