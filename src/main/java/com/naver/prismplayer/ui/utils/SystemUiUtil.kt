/*
 * Sets a player container's legacy system UI visibility flags and its fitsSystemWindows, always
 * clearing its padding. The immersive flag set depends on whether a navigation bar exists. That is
 * asked once through reflection and cached in fields whose writes are guarded by lock.
 */
package com.naver.prismplayer.ui.utils

import android.os.IBinder
import android.view.View
import com.naver.prismplayer.logger.Logger

object SystemUiUtil {
    private const val TAG = "SystemUiUtil"

    @Deprecated(message = "삭제 예정")
    fun applyPlayerAreaInsets(playerContainer: View, fitsSystemWindows: Boolean, immersive: Boolean) {
            // When not immersive, visibility 0 clears every system UI flag.
            setPlayerAreaSystemUiVisibility2(
                playerContainer,
                if (immersive) getImmersiveFlags() else 0)
        setControllerFitsSystemWindows(playerContainer, fitsSystemWindows)
        playerContainer.setPadding(0, 0, 0, 0)
    }

    private fun setControllerFitsSystemWindows(view: View, fit: Boolean){
        Logger.error(TAG, "controllerAreaFitsSystemWindows() : fit=$fit")
        view.fitsSystemWindows = fit
        // Requests a new inset pass so the changed fitsSystemWindows takes effect.
        view.requestApplyInsets()
    }

    fun getImmersiveFlags(): Int {
        val baseSystemUiFlags =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Navigation-hiding flags are added only when a navigation bar was detected;
        // IMMERSIVE_STICKY is added in both cases.
        return (if (checkHasNavigationBar()) baseSystemUiFlags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION else baseSystemUiFlags) or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Asks the window manager service via reflection whether the device has a navigation bar.
     * The result is cached after the first call.
     */
    @Deprecated(message = "삭제 예정. `WindowInsetsController`로 대체.")
    private fun checkHasNavigationBar(): Boolean {
        if (navigationBarChecked) {
            return hasNavigationBar
        }
        try {
            val serviceManagerClass = Class.forName("android.os.ServiceManager")
            val getService = serviceManagerClass.getDeclaredMethod("getService", String::class.java)
            val wmbInterface = getService.invoke(null, "window")

            val iWindowMgrClass = Class.forName("android.view.IWindowManager\$Stub")
            val wmInterfaceAsInterface = iWindowMgrClass.getDeclaredMethod("asInterface", IBinder::class.java)
            val wm = wmInterfaceAsInterface.invoke(null, wmbInterface as IBinder)

            val hasNavigationBarMethod = wm.javaClass.getDeclaredMethod("hasNavigationBar")
            synchronized(lock) {
                hasNavigationBar = hasNavigationBarMethod.invoke(wm) as Boolean
            }
        } catch (e: Exception) {
        }

        synchronized(lock) {
            navigationBarChecked = true
        }
        return hasNavigationBar
    }

    private fun setPlayerAreaSystemUiVisibility2(view: View, visibility: Int) {
        Logger.error(TAG, "setPlayerAreaSystemUiVisibility() : visibility=$visibility")
        view.systemUiVisibility = visibility
    }

    @Deprecated(message = "삭제 예정. `WindowInsetsController`로 대체.")
    fun updateSystemUiVisibility(playerContainer: View, controllerVisible: Boolean) {
        Logger.error(TAG, "setSystemUiVisibility() : controllerVisible=$controllerVisible")
        // Both branches clear fitsSystemWindows and padding. Only the flags differ: immersive when
        // the controller is visible, SYSTEM_UI_FLAG_VISIBLE when it is hidden.
        if (controllerVisible) {
            setPlayerAreaSystemUiVisibility2(playerContainer, getImmersiveFlags())
            setControllerFitsSystemWindows(playerContainer, false)
            playerContainer.setPadding(0, 0, 0, 0)
        } else {
            setPlayerAreaSystemUiVisibility2(playerContainer, View.SYSTEM_UI_FLAG_VISIBLE)
            setControllerFitsSystemWindows(playerContainer, false)
            playerContainer.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Guards the writes to the two cache fields below.
     */
    private val lock = Any()
    private var hasNavigationBar = false
    private var navigationBarChecked = false
}
