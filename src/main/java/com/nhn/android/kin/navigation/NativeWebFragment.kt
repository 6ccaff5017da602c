/*
 * Shows a URL in a WebView inside a fragment and routes back presses either through page history
 * or out through NavigationChannel. The URL is taken from saved state, else from the arguments
 * built by newInstance, else "about:blank". onCreate derives a WebViewConfiguration from it, which
 * then decides the status bar mode, whether the back button shows, and how the WebView is set up
 * in onViewCreated. The binding exists only between onCreateView and onDestroyView.
 */
package com.nhn.android.kin.navigation

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nhn.android.kin.BackPressDispatcher
import com.nhn.android.kin.BaseFragment
import com.nhn.android.kin.StatusBarMode
import com.nhn.android.kin.databinding.FragmentNativeWebBinding

class NativeWebFragment : BaseFragment(), BackPressDispatcher {
    private var _binding: FragmentNativeWebBinding? = null
    /**
     * Throws outside the view's lifetime, so code that may run later checks _binding first.
     */
    private val binding get() = _binding!!
    private var url: String = ""
    private lateinit var configuration: WebViewConfiguration

    private fun navigationBack() {
        // When the callback reports true, the page is swapped for an empty document 500 ms later,
        // but only if the view still exists by then.
        NavigationChannel.back {
            Handler().postDelayed({
                if (it == true && _binding != null) {
                    binding.fragmentWebView.loadData("", "text/html", "UTF-8");
                }
            }, 500)
        }
    }

    override fun onBackPressed() {
        // With an NPayWebViewConfiguration, back never walks WebView history and always goes to
        // NavigationChannel.
        if (configuration is NPayWebViewConfiguration) {
            navigationBack()
        } else if (_binding?.fragmentWebView?.canGoBack() == true) {
            binding.fragmentWebView.goBack()
        } else {
            navigationBack()
        }
    }

    override val statusBarMode: StatusBarMode
        get() = if (this::configuration.isInitialized) {
            configuration.statusBarMode
        } else {
            StatusBarMode.KIN
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For example, newInstance(uri) stores uri.toString() under "url", and a saved-state value
        // for the same key takes priority over it.
        url = savedInstanceState?.getString(EXTRA_URL) ?: arguments?.getString(EXTRA_URL) ?: "about:blank"
        configuration = WebViewConfigurationFactory.create(url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNativeWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // Hidden for the same configuration whose back press skips WebView history.
        binding.backButton.visibility = if (configuration is NPayWebViewConfiguration) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Configured before loadUrl so the settings apply to the first page load.
        configuration.configure(requireActivity(), binding.fragmentWebView)
        binding.fragmentWebView.loadUrl(url)
    }

    companion object {
        const val EXTRA_URL = "url"
        fun newInstance(uri: Uri): NativeWebFragment {
            return NativeWebFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, uri.toString())
                }
            }
        }
    }
}
