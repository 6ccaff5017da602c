/*
 * Shows the page given by the "url" intent extra in a web view with JavaScript and DOM storage
 * turned on, under a toolbar with a centered title. Callers should start it with createIntent so
 * the extra is stored under the key that onCreate reads back.
 */
package com.nhn.android.kin.fennonia

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.nhn.android.kin.databinding.ActivityQuestionBinding
import com.navercorp.android.fennonia.commons.extfunc.isTablet

class QuestionViewActivity: AppCompatActivity() {
    private lateinit var binding: ActivityQuestionBinding

    companion object {
        private const val EXTRA_URL = "url"

        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, QuestionViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets follow the user's rotation setting, while phones are locked to portrait.
        requestedOrientation = if(isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Copies the title the toolbar holds after setSupportActionBar into the centered view, and
        // the next lines hide the action bar's own title so it does not appear twice.
        binding.centerTitle.text = binding.toolbar.title
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val url = intent.getStringExtra(EXTRA_URL)
        binding.webview.let {
            // A plain WebViewClient keeps link navigation inside this web view instead of handing
            // it to another app.
            it.webViewClient = WebViewClient()
            it.webChromeClient = WebChromeClient()
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.loadsImagesAutomatically = true

            // If the extra is missing, the web view stays blank and no error is raised.
            if(url != null) {
                it.loadUrl(url)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The toolbar's home button closes the screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
