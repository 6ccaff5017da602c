package com.nhn.android.kin.navigation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.nhn.android.kin.databinding.ActivityNativeWebViewBinding
import com.nhn.android.kin.permission.RuntimePermissions
import com.nhn.android.kin.pigeon.PigeonNF

class NativeWebViewActivity  : AppCompatActivity() {
    companion object {
        const val EXTRA_URL = "url"
    }

    private lateinit var configuration: WebViewConfiguration
    private lateinit var binding: ActivityNativeWebViewBinding
    private var url: String = ""

    /**
     * Created in onCreate, then receives every onActivityResult callback.
     */
    var mInAppFileUploader: InAppFileUploader? = null

    private fun navigationBack() {
        PigeonNF.pigeon.openWebUrl("kin://back") {
            // Only an explicit true reply clears the page, after a 500 ms delay on the main
            // looper; false, null or a failed result leaves it loaded.
            if (it.getOrNull() != true) return@openWebUrl
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                binding.fragmentWebView.loadData("", "text/html", "UTF-8")
            }, 500L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mInAppFileUploader?.apply {
            this.onResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // configuration is a lateinit set in onCreate, so back handling depends on onCreate having
        // run.
        if (configuration is NPayWebViewConfiguration) {
            this.navigationBack()
        } else {
            if (binding.fragmentWebView.canGoBack()) {
                binding.fragmentWebView.goBack()
            } else {
                this.navigationBack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = savedInstanceState?.getString("url") ?: this.intent?.getStringExtra(EXTRA_URL) ?: "about:blank"
        configuration = WebViewConfigurationFactory.create(url)

        this.mInAppFileUploader = InAppFileUploader(this)

        binding = ActivityNativeWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // The back button and toolbar have opposite visibility: NPay pages show the toolbar and
        // hide the back button.
        binding.backButton.visibility = if (configuration is NPayWebViewConfiguration) View.GONE else View.VISIBLE

        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.visibility = if (configuration is NPayWebViewConfiguration) View.VISIBLE else View.GONE
        binding.toolbar.setNavigationOnClickListener {
            PigeonNF.pigeon.openWebUrl("kin://back") { }
        }

        // Configuration is applied before loadUrl so its client and settings cover the first page
        // load.
        configuration.configure(this, binding.fragmentWebView)
        binding.fragmentWebView.loadUrl(url)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        RuntimePermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
