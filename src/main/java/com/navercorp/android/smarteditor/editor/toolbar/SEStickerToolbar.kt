package com.navercorp.android.smarteditor.editor.toolbar

import android.content.Context
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import android.content.Intent
import android.util.DisplayMetrics
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import editor.config.ApiConfigRegistry
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.nhn.android.login.NLoginManager
import com.nhn.android.login.callback.LogoutEventCallBack
import java.util.regex.Pattern
import listener.StickerListener
import sticker.naver.com.nsticker.StickerManager
import sticker.naver.com.nsticker.configuration.StickerConfiguration
import sticker.naver.com.nsticker.login.StickerLoginHandler
import sticker.naver.com.nsticker.ui.model.StickerItem

/**
 * Sticker panel backed by StickerManager. The manager is built once here and set to null on
 * release, so every later call through it does nothing.
 */
class SEStickerToolbar(
    editorKey: EditorKey,
    fragment: Fragment,
    stickerPreviewId: Int
) : SEStickerToolbarBase() {

    private val apiConfigs: EditorConfiguration = ApiConfigRegistry.INSTANCE.getConfig(editorKey.config)
    private val toolbarRules = SEEditorRegistry.getCustomSpecs(editorKey).stickerToolbarRules

    private var sticker: StickerManager? = null

    init {
        val displayMetrics = DisplayMetrics()
        val defaultDisplay = fragment.requireActivity().windowManager.defaultDisplay
        defaultDisplay.getMetrics(displayMetrics)
        // A densityDpi above 320 selects xxhdpi assets and anything else selects xhdpi. For
        // example, 480 gives xxhdpi, while 320 and 160 both give xhdpi.
        val density = if (displayMetrics.densityDpi > 320) DENSITY_XXHDPI else DENSITY_XHDPI

        val stickerConfiguration = StickerConfiguration.Builder()
            .setDensity(density)
            .setContainerId(stickerContainerId)
            .setStickerPreviewId(stickerPreviewId)
            .setTheme(toolbarRules.stickerTheme)
            .build()

        sticker = StickerManager.Builder(fragment.childFragmentManager)
            .setServiceId(apiConfigs.serviceId)
            .setLoginHandler(LoginManager())
            .setConfig(stickerConfiguration)
            .setOptions(toolbarRules.stickerOptions)
            .build()

        // The web loader factory is optional in the rules and is only passed on when one is
        // supplied.
        toolbarRules.webLoaderFactory?.run {
            sticker?.setWebLoaderFactory(this)
        }

        sticker?.setListener(StickerEventListener())
    }

    override fun hide() {
        sticker?.hide()
    }

    override fun isVisible() = (sticker?.isVisible == true)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // onResultHandled is called only when the manager reports the request as its own. The data
        // intent is not forwarded.
        if (StickerManager.handleActivityResult(sticker, requestCode, resultCode)) {
            sticker?.onResultHandled()
        }
    }

    override fun release() {
        // The base listener is cleared before the manager is released. Nulling the manager
        // afterwards turns show, hide and later results into no-ops.
        super.release()
        sticker?.release()
        sticker = null
    }

    override fun show() {
        sticker?.show()
    }

    inner class StickerEventListener : StickerListener {

        override fun onStickerItemClicked(selectedSticker: StickerItem?) {
            // A click that arrives while the panel is hidden releases the manager's resources.
            if (!isVisible()) {
                sticker?.release()
            }
        }

        override fun onStickerSelected(stickerItem: StickerItem?) {
            // Items without a pack name are dropped, because the component's pack code needs one.
            if (stickerItem != null && stickerItem.packName != null) {
                onStickerSelected(
                    stickerItem.index,
                    stickerItem.packName,
                    stickerItem.width,
                    stickerItem.height,
                    stickerItem.imageUrl,
                    stickerItem.isAnimated
                )
            }
        }

        override fun onStickerPackDownloaded(isDownloadStickerPack: Boolean) {
        }

        override fun onStickerPreviewClosed() {
        }

        override fun onMarketClick() {
        }

        override fun onMyStickerClick() {
        }
    }

    /**
     * Connects the sticker library's login hooks to NLoginManager and the held account cookie.
     */
    class LoginManager : StickerLoginHandler {

        override fun startLoginActivity(context: Context) {
            NLoginManager.startLoginActivity(context)
        }

        override fun getLoginCookie(): String? {
            // Null when no account info is held.
            return SENaverAccountInfoHolder.getAccountInfo()?.cookie
        }

        override fun isLoginUrl(url: String): Boolean {
            // Pattern.matches requires the whole URL to match. Any subdomain prefix before
            // nid.naver.com and an optional query string are accepted.
            return Pattern.matches(NAVER_LOGIN_URL_PATTERN, url)
        }

        override fun isLogoutUrl(url: String?): Boolean {
            // A null URL is tested as an empty string, which never matches.
            return Pattern.matches(NAVER_LOGOUT_URL_PATTERN, url ?: "")
        }

        /**
         * Forwards both logout callbacks unchanged.
         */
        override fun logout(context: Context, callbackLogout: StickerLoginHandler.LogoutCallback) {
            NLoginManager.logout(context, object : LogoutEventCallBack {
                override fun onLogoutResult(result: Boolean) {
                    callbackLogout.onLogoutResult(result)
                }

                override fun onLogoutStart() {
                    callbackLogout.onLogoutStart()
                }
            })
        }

        override fun nonBlockingLogout(context: Context, callbackLogout: StickerLoginHandler.LogoutCallback) {
            // Same forwarding as logout, but through the non-blocking call with its flag set to
            // false.
            NLoginManager.nonBlockingLogout(context, false, object : LogoutEventCallBack {
                override fun onLogoutResult(result: Boolean) {
                    callbackLogout.onLogoutResult(result)
                }

                override fun onLogoutStart() {
                    callbackLogout.onLogoutStart()
                }
            })
        }

        companion object {
            private const val NAVER_LOGIN_URL_PATTERN = "https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?"
            private const val NAVER_LOGOUT_URL_PATTERN = "https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?"
        }
    }

    companion object {
        private const val DENSITY_XHDPI = "xhdpi"
        private const val DENSITY_XXHDPI = "xxhdpi"
    }
}
