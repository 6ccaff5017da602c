/*
 * Shows a question page in a WebView inside a pull-to-refresh layout, with a back button and
 * system back that step through web history before navigating back through NavigationChannel.
 * onViewCreated sets up refresh, snapshots the login cookie, and builds the WebView clients plus a
 * QuestionEndWebViewClientChannel on the Flutter engine's Dart executor. The page is first loaded
 * only when that channel calls its callback. onResume loads a changed URL argument, or reloads
 * when the stored cookie was empty and has changed. The view binding is only touched while it
 * exists.
 */
package com.nhn.android.kin.question.end

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nhn.android.kin.App
import com.nhn.android.kin.BackPressDispatcher
import com.nhn.android.kin.BaseFragment
import com.nhn.android.kin.R
import com.nhn.android.kin.StatusBarMode
import com.nhn.android.kin.databinding.FragmentQuestionEndBinding
import com.nhn.android.kin.login.KinLoginManager
import com.nhn.android.kin.navigation.NavigationChannel

class QuestionEndFragment : BaseFragment(R.layout.fragment_question_end), BackPressDispatcher {

    private var _binding: FragmentQuestionEndBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; callbacks that may arrive later check
     * _binding first.
     */
    private val binding: FragmentQuestionEndBinding
        get() = _binding!!

    private var channel: QuestionEndWebViewClientChannel? = null

    private var webChromeClient: QuestionEndWebChromeClient? = null

    private var webViewClient: WebViewClient? = null

    private var url: String = ""

    private var cookie: String? = null

    override val statusBarMode: StatusBarMode = StatusBarMode.KIN

    /**
     * Stops the spinner and detaches the chrome client so that no more chrome events reach this
     * fragment.
     */
    private fun disableWebView() {
        binding.refreshLayout.isRefreshing = false
        binding.webView.webChromeClient = null
    }

    private fun initCookie(cookie: String?) {
        // This snapshot is compared in onResume to decide on a reload.
        this.cookie = cookie
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(binding.webView, true)
        }
        WebView.enableSlowWholeDocumentDraw()
    }

    private fun initWebView(activity: Activity, url: String?) {
        // A missing argument becomes about:blank; onResume compares later URL arguments against
        // this value.
        this.url = url ?: "about:blank"

        if (App.flutterEngine == null) {
            // Without a Flutter engine, no clients, channel or back button listener are set up, so
            // the callback that loads the page is never created.
            return
        }

        channel = QuestionEndWebViewClientChannel(
            binding.webView,
            App.flutterEngine!!.dartExecutor
        ) {
            // Reads this.url when called, so it loads whichever URL onResume last stored.
            binding.webView.loadUrl(this.url)
        }

        webChromeClient = QuestionEndWebChromeClient(activity)
        webViewClient = object : QuestionEndWebViewClient(activity, channel!!) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Page loads can finish after onDestroyView, when reading binding would throw.
                if (_binding != null) {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }

        initWebViewSettings(binding.webView, activity)
        binding.webView.webChromeClient = webChromeClient
        binding.webView.webViewClient = webViewClient as QuestionEndWebViewClient

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings(webView: WebView, activity: Activity) {
        webView.settings.apply {
            val userAgent = String.format(
                "NAVER(inapp; %s; %d; %s)",
                "kin", 410, activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            )
            userAgentString = "$userAgentString $userAgent"
            javaScriptEnabled = true
            builtInZoomControls = true
            setSupportZoom(true)
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            // Used only for pages that declare no charset.
            defaultTextEncodingName = "EUC-KR"
            setNeedInitialFocus(false)
            domStorageEnabled = true
            allowFileAccess = true
            setGeolocationEnabled(true)
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = false
            mediaPlaybackRequiresUserGesture = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQuestionEndBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = binding.webView
        binding.refreshLayout.apply {
            setOnRefreshListener {
                webView.reload()
            }
            setProgressBackgroundColorSchemeResource(R.color.white)
            setColorSchemeResources(R.color.colorPrimary)
        }

        initCookie(KinLoginManager.instance.cookie)
        initWebView(requireActivity(), arguments?.getString(EXTRA_URL))
    }

    override fun onResume() {
        super.onResume()
        val url = arguments?.getString(EXTRA_URL)
        // A new URL argument wins over the cookie check, so at most one load or reload happens per
        // resume.
        if (url != null && url != this.url) {
            this.url = url
            binding.webView.loadUrl(this.url)
        } else {
            val cookie = KinLoginManager.instance.cookie
            // Reloads only when the stored cookie was the empty string and now differs, e.g. ""
            // followed by a non-empty cookie; a stored null never triggers it.
            if (this.cookie != cookie && this.cookie == "") {
                this.cookie = cookie
                binding.webView.reload()
            }
        }
    }

    override fun onDestroyView() {
        // Runs before the binding is cleared because it reads binding.
        disableWebView()
        super.onDestroyView()
        _binding = null
    }

    override fun onBackPressed() {
        if (_binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            if (_binding != null) {
                // Guarded because back can be pressed after the view is gone; in that case it
                // navigates back without touching the WebView.
                disableWebView()
            }
            NavigationChannel.back()
        }
    }

    companion object {
        const val EXTRA_URL = "url"

        /**
         * The URI string is read back from arguments in onViewCreated and onResume.
         */
        @JvmStatic
        fun newInstance(uri: Uri): QuestionEndFragment {
            val fragment = QuestionEndFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_URL, uri.toString())
            fragment.arguments = bundle
            return fragment
        }
    }
}
