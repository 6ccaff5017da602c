/*
 * Shows a campaign banner in a bottom-sheet dialog at most once per tag and lets the user swap the
 * banner for a web page. showIfNeeded passes the banner through fragment arguments and records a
 * preference key. onViewCreated prepares the web view and raises pendingBannerLoad, which onStart
 * consumes to expand and color the sheet and load the URL. The detail button grows the sheet and
 * shows the web view in place of the banner.
 */
package com.navercorp.android.fennonia.editor.newfeature.popupbanner

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.webkit.WebViewClientCompat
import editor.binding.NewFeaturePopupBannerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.fennonia.commons.extfunc.getAvailableHeight
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.newfeature.constants.newFontsBanner
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.editor.newfeature.newFeaturePref

class SENewFeaturePopupBannerFragment : BottomSheetDialogFragment() {
    companion object {
        const val BANNER_ARG_KEY = "se_new_feature_key_popupbanner"

        /**
         * For example, tag se_campaign_2020_hangeul_new_fonts gives
         * se_new_feature_key_popupbanner_se_campaign_2020_hangeul_new_fonts.
         */
        fun buildPrefKey(tag: String) = "${BANNER_ARG_KEY}_$tag"

        fun showIfNeeded(context: Context, manager: FragmentManager) {
            val bannerConfig = newFontsBanner(context)

            // Only the presence of the key is checked, so the stored value does not matter.
            val hasShown = context.newFeaturePref.contains(buildPrefKey(bannerConfig.tag))
            if (hasShown) return

            val banner = SENewFeaturePopupBannerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BANNER_ARG_KEY, bannerConfig)
                }
            }

            // The key is written right after show, so later calls skip the banner even if the user
            // never taps it.
            banner.show(manager, bannerConfig.tag)
            val editor = context.newFeaturePref.edit()
            editor.putBoolean(buildPrefKey(bannerConfig.tag), true)
            editor.apply()
        }
    }

    /**
     * Read on first use; null when arguments or the parcelable are absent, and onStart then
     * dismisses.
     */
    private val popupBanner: SENewFeaturePopupBanner? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, BANNER_ARG_KEY, SENewFeaturePopupBanner::class.java)
        }
    }
    private var _binding: NewFeaturePopupBannerBinding? = null
    private val binding: NewFeaturePopupBannerBinding
        get() = requireNotNull(_binding)
    /**
     * Set in onViewCreated and cleared in onStart, so setup and the URL load run once per created
     * view, not on every restart.
     */
    private var pendingBannerLoad = false

    private val webViewClient = object : WebViewClientCompat() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Skips stopping the spinner once the fragment is detached.
            if (isDetached) return

            binding.refreshContainer.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NewFeaturePopupBannerBinding.inflateView(
            inflater,
            container,
            false,
        ).apply {
            popupBanner = this@SENewFeaturePopupBannerFragment.popupBanner
            clickListener = View.OnClickListener {
                when (it) {
                    // The outer container and the close button both dismiss; allowing state loss
                    // lets this work after state is saved.
                    containerLayout, closeButton -> dismissAllowingStateLoss()
                    detailButton -> showDetailPage()
                }
            }
            _binding = this
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val banner = popupBanner
        if (banner == null) {
            dismissAllowingStateLoss()
            return
        }

        if (pendingBannerLoad) {
            // If no BottomSheetBehavior is found, the styling is skipped but the URL below still
            // loads.
            withBottomSheet { bottomSheet, behavior ->
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false

                bottomSheet.background = null
                // 배경 drawable을 불러와 배너마다 다른 배경색을 칠한 뒤 배경으로 사용합니다.
                binding.bannerGroup.background =
                    ContextCompat.getDrawable(bottomSheet.context, EditorResources.drawable.se_newfeature_popupbanner_background)?.apply {
                        val backgroundColor = ContextCompat.getColor(requireContext(), banner.bgColor)
                        // Only shape, gradient and color drawables are recolored; for any other
                        // type return@apply exits early and the drawable is set uncolored.
                        when (val shape = this) {
                            is ShapeDrawable -> shape.paint.color = backgroundColor
                            is GradientDrawable -> shape.setColor(ColorStateList.valueOf(backgroundColor))
                            is ColorDrawable -> shape.setColor(backgroundColor)
                            else -> return@apply
                        }
                    }
            }

            // A null detailPageUrl loads an empty string.
            binding.webView.loadUrl(banner.detailPageUrl.orEmpty())
            pendingBannerLoad = false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.run {
            webViewClient = this@SENewFeaturePopupBannerFragment.webViewClient
            settings.javaScriptEnabled = true
        }

        // Pull-to-refresh reloads the page, and onPageFinished then stops the spinner.
        binding.refreshContainer.setOnRefreshListener {
            binding.webView.reload()
        }

        pendingBannerLoad = true
    }

    private fun withBottomSheet(block: (View, BottomSheetBehavior<*>) -> Unit) {
        // Returns without running block when the view has no View parent or that parent's layout
        // params hold no BottomSheetBehavior.
        val bottomSheet = view?.parent as? View ?: return
        val behavior = ((bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>) ?: return
        block(bottomSheet, behavior)
    }

    fun showDetailPage() {
        withBottomSheet { bottomSheet, behavior ->
            ValueAnimator.ofInt(behavior.peekHeight, bottomSheet.context.getAvailableHeight()).apply {
                addUpdateListener {
                    behavior.peekHeight = it.animatedValue as Int
                    binding.refreshContainer.minimumHeight = it.animatedValue as Int
                }
            }.start()

            // The banner is swapped for the web view container at once while the height animation
            // runs.
            binding.bannerGroup.visibility = View.GONE
            binding.refreshContainer.visibility = View.VISIBLE
        }
    }
}
