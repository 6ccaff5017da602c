/*
 * Builds and drives a StickerLauncher that shows the sticker picker in the container view, and
 * relays picks back through the base class. The constructor picks resources by screen density and
 * wires in a login bridge, a URL-rewriting web loader and a page listener. pause remembers the
 * selected pack and resets the launcher. The next show reopens the picker and, when a pack was
 * remembered, writes it back and re-runs the picker fragment's state restore. cancel and pause
 * stop any pending restore job, and release drops the launcher for good.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.rules.StickerRules
import editor.config.ApiConfigRegistry
import util.StickerPreferences
import app.sticker.StickerLauncher
import app.listener2.StickerPageListener
import sticker.naver.com.nsticker.configuration.StickerResolutionConfig
import sticker.naver.com.nsticker.login.NStickerLogin
import sticker.naver.com.nsticker.login.NStickerLogin.LogoutCallback
import sticker.naver.com.nsticker.network.model.StickerPack
import sticker.naver.com.nsticker.ui.StickerFragment
import sticker.naver.com.nsticker.ui.model.StickerItem
import environment.AppEnvironment
import environment.HybridEnvironment
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.navercorp.android.fennonia.commons.configs.SEWebLoaderFragmentCreator
import webloader.DefaultWebLoaderFactory

class StickerToolbar(
    editorKey: EditorKey,
    rules: StickerRules,
    fragment: Fragment,
    previewResId: Int,
) : BaseStickerToolbar() {

    /**
     * Resolved once from the editor key; only its serviceId is used here, as the launcher's
     * service code.
     */
    private val config = ApiConfigRegistry.INSTANCE.getConfig(editorKey.config)
    private val childFragmentManager = fragment.childFragmentManager

    private var loader: StickerLauncher? = null
    private var selectedPack: StickerPack? = null
    /**
     * Coroutine that restores the remembered pack; pause and cancel cancel it, so the restore
     * stops once the picker is paused or dismissed.
     */
    private var showJob: Job? = null

    init {
        val displayMetrics = fragment.resources.displayMetrics
        // A density above 320 dpi selects xxhdpi and anything else selects xhdpi: 480 gives
        // xxhdpi, 320 gives xhdpi.
        val stickerResolutionConfig = StickerResolutionConfig.Builder()
            .setResolution(
                if (displayMetrics.densityDpi > DEFAULT_SIZE_DENSITY) DENSITY_XXHDPI else DENSITY_XHDPI
            )
            .setContainerResId(containerId)
            .setPreviewResId(previewResId)
            .setStickerThemeResId(rules.themeRes)
            .build()

        loader = StickerLauncher.Builder(childFragmentManager)
            .setServiceCode(config.serviceId)
            .setOnlyDefault(rules.isEnabled)
            .setNStickerLogin(LoginDelegate())
            .setStickerResources(stickerResolutionConfig)
            .setStickerOptions(rules.createStickerOptions(fragment.requireContext()))
            .setWebLoaderFactory(
                StickerWebLoaderFactory(rules.stickerPackSource ?: DefaultWebLoaderFactory())
            )
            .setListener(ToolbarListener())
            .build()
    }

    override fun cancel() {
        showJob?.cancel()
        loader?.dismiss()
    }

    override fun isLoading(): Boolean {
        // True only while the launcher exists and reports its fragment shown; always false after
        // release.
        return loader?.isFragmentShown == true
    }

    /** The sticker web page's result (request 3123): on success the packs are loaded again. */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (StickerLauncher.isSuccessfulResult(loader, requestCode, resultCode)) loader?.refresh()
    }

    override fun release() {
        super.release()
        // After the base clears the listener, the launcher is reset and dropped, so every later
        // call on it becomes a no-op through the safe calls.
        loader?.reset()
        loader = null
    }

    override fun pause() {
        // The selected pack is read from preferences before the launcher is reset, so that show
        // can write it back later.
        selectedPack = StickerPreferences.getSelectedStickerPack()
        showJob?.cancel()
        loader?.reset()
    }

    override fun show() {
        loader?.show()
        // Without a remembered pack, only the launcher is shown.
        val selected = selectedPack ?: return
        // Runs the queued fragment transactions now, so a StickerFragment added by the launcher is
        // already in the fragment list.
        childFragmentManager.executePendingTransactions()
        childFragmentManager.fragments.find {
            it is StickerFragment
        }?.let { fragment ->
            runCatching {
                val view = fragment.requireView()
                // Each step waits until the fragment is resumed. The view is hidden first. After
                // 500 ms the pack is stored and the fragment's state restore is re-run with no
                // saved state. After another 30 ms the view is shown again.
                showJob = fragment.lifecycleScope.launch {
                    fragment.lifecycle.withResumed {
                        view.visibility = View.INVISIBLE
                    }
                    delay(500)
                    fragment.lifecycle.withResumed {
                        StickerPreferences.setSelectedStickerPack(selected)
                        fragment.onViewStateRestored(null)
                    }
                    delay(30)
                    fragment.lifecycle.withResumed {
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Cleared even when no fragment was found, so a remembered pack is restored at most once
        // per pause.
        selectedPack = null
    }

    /**
     * 스티커 목록의 이벤트를 받아 선택된 스티커를 편집기에 전달한다.
     */
    inner class ToolbarListener : StickerPageListener {

        override fun onOpen() {
        }

        override fun onClose() {
        }

        override fun onRefresh() {
        }

        override fun onStickerClick(stickerItem: StickerItem?) {
            // Resets the launcher only when it reports no fragment shown.
            if (!isLoading()) {
                loader?.reset()
            }
        }

        override fun onStickerLongClick(item: StickerItem?) {
            // A null item or a sticker without a pack name is ignored; otherwise the sticker's
            // index becomes the component's seq.
            val sticker = item ?: return
            val code = sticker.packName ?: return
            notifySelected(
                sticker.index,
                code,
                sticker.width,
                sticker.height,
                sticker.imageUrl,
                sticker.animated,
            )
        }

        override fun setLoading(loading: Boolean) {
        }
    }

    /**
     * 스티커 SDK의 로그인 요청을 앱의 로그인 서비스로 전달한다.
     */
    class LoginDelegate : NStickerLogin {
        /**
         * Null when the current environment isn't a HybridEnvironment; then the cookie is empty
         * and the other calls do nothing.
         */
        fun getLoginService(): HybridEnvironment? {
            return AppEnvironment.current() as? HybridEnvironment
        }

        override fun getLoginCookie(): String {
            return getLoginService()?.loginCookie.orEmpty()
        }

        override fun isLoginUrl(url: String): Boolean {
            // Pattern.matches needs the whole URL to match: http or https, any subdomain prefix,
            // and an optional query string.
            return Pattern.matches(LOGIN_URL_REGEX, url)
        }

        override fun isLogoutUrl(url: String?): Boolean {
            // A null URL is matched as an empty string, which fails the pattern.
            return Pattern.matches(LOGOUT_URL_REGEX, url.orEmpty())
        }

        override fun logout(context: Context, callback: LogoutCallback) {
            getLoginService()?.logout(context)
        }

        override fun nonBlockingLogout(context: Context, callback: LogoutCallback) {
            getLoginService()?.logout(context)
        }

        override fun startLoginActivity(context: Context) {
            getLoginService()?.startLoginActivity(context)
        }

        companion object {
            const val LOGIN_URL_REGEX = "https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?"
            const val LOGOUT_URL_REGEX = "https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?"
        }
    }

    /**
     * 구매 목록 경로로 끝나는 URL은 스티커 설정 경로로 바꿔서 로드한다.
     */
    class StickerWebLoaderFactory(private val delegate: SEWebLoaderFragmentCreator) : SEWebLoaderFragmentCreator {
        override fun createWebLoaderFragment(url: String): Fragment {
            // Only a URL ending in the purchase path is rewritten, ignoring case, so
            // ".../mypage/purchase/sticker" becomes ".../set/sticker". A query after it prevents
            // the rewrite.
            return delegate.createWebLoaderFragment(url.replace(PURCHASE_LIST_REGEX, SET_STICKER_PATH))
        }

        companion object {
            const val SET_STICKER_PATH = "/set/sticker"
            /**
             * Compiled on first use and shared by every factory instance.
             */
            private val PURCHASE_LIST_REGEX by lazy {
                Regex(
                    "(/mypage/purchase/sticker)$",
                    RegexOption.IGNORE_CASE,
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_SIZE_DENSITY = 320
        const val DENSITY_XXHDPI = "xxhdpi"
        const val DENSITY_XHDPI = "xhdpi"
    }
}
