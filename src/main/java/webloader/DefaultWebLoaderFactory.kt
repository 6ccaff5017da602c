package webloader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.configs.SEWebLoaderFragmentCreator

/**
 * The sticker panel's web pages (shop, settings) when the service gives no loader of its own: a plain
 * web view on the URL.
 */
class DefaultWebLoaderFactory : SEWebLoaderFragmentCreator {
    override fun createWebLoaderFragment(url: String): Fragment =
        WebPageFragment().apply { arguments = bundleOf(WebPageFragment.ARG_URL to url) }

    class WebPageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            WebView(requireContext()).apply {
                webViewClient = WebViewClient()
                requireArguments().getString(ARG_URL)?.let { loadUrl(it) }
            }

        companion object {
            const val ARG_URL = "url"
        }
    }
}
