/*
 * Hosts the editor screen. It reads the configuration extra and applies its theme, then asks for
 * the media permissions that fit the running Android version, and adds the editor fragment on a
 * fresh start. While it is alive, it watches every activity in the application. When one that is
 * neither this screen nor the launcher is created, started or resumed, it cancels the transcoding
 * coroutines and hides the edit view model's visibility. The callbacks are registered in onCreate
 * and unregistered in onDestroy.
 */
package com.navercorp.cineditor.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.base.AppBaseActivity
import com.navercorp.cineditor.common.config.ConfigurationData
import com.navercorp.cineditor.transcoding.TranscodingViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel

class CineditorActivity : AppBaseActivity() {

    private val viewModel: EditViewModel by viewModel()
    val transcodingViewModel: TranscodingViewModel by viewModel()

    companion object {
        // The list is built once when the companion loads. For example, on API 33 it holds the two
        // media read permissions plus the foreground service one, and on API 34 and above only the
        // foreground service one.
        val permissions = arrayListOf<String>().apply {
            // Android 14 and above: no media read permission is requested here.
            // Android 13: separate permissions for images and video.
            // Below Android 13: external storage read permission.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {}
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                    add(Manifest.permission.READ_MEDIA_VIDEO)
                }
                else -> add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(Manifest.permission.FOREGROUND_SERVICE)
            }
        }

        // The extra key must match the one read back with getSerializableExtra in onCreate and
        // createCineditorFragment.
        fun createIntent(context: Context, configuration: ConfigurationData): Intent {
            return Intent(context, CineditorActivity::class.java).apply {
                putExtra("configuration", configuration)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun checkPermission(gained: () -> Unit) {
        // All permissions are requested at once and the result arrives as one boolean. The gained
        // callback runs only when that boolean is true; otherwise the activity finishes.
        RxPermissions(this)
            .request(*permissions.toTypedArray())
            .subscribe { permissionGranted ->
                if (permissionGranted) {
                    gained()
                } else {
                    finish()
                }
            }
    }

    fun createCineditorFragment() : CineditorFragment {
        val configuration = intent.getSerializableExtra("configuration") as ConfigurationData
        return CineditorFragment.newInstance(configuration)
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            closeIfNotLauncher(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            closeIfNotLauncher(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            closeIfNotLauncher(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Full class names are compared. A null activity becomes an empty name, which matches neither
     * name, so it triggers the cleanup. If the package has no launch intent, launcherActivityName
     * is null and only this screen is spared.
     */
    fun closeIfNotLauncher(activity: Activity?) {
        val activityName = activity?.componentName?.className ?: ""
        val launcherActivityName = packageManager.getLaunchIntentForPackage(application.packageName)
            ?.component
            ?.className
        if (activityName != CineditorActivity::class.qualifiedName && activityName != launcherActivityName) {
            transcodingViewModel.cancelCoroutines()
            viewModel.hideVisibility()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme runs before super.onCreate and setContentView so that the configured theme
        // applies to the inflated layout.
        val configuration = intent.getSerializableExtra("configuration") as ConfigurationData
        setTheme(configuration.editorThemeId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cineditor_activity_editor)

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        checkPermission {
            // The fragment is added only on a first creation. When the activity is recreated with
            // saved state, it finishes instead of restoring.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.cineditor_root_layout, createCineditorFragment())
                    .commit()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }
}
