package com.nhn.android.kin

import android.app.Application
import com.naver.nelo.sdk.android.AppLogger
import com.navercorp.android.fennonia.commons.configs.SENClickCodeSender
import com.navercorp.android.fennonia.commons.configs.SENClickSender
import com.navercorp.fennonia.logging.nlog.logClick
import io.flutter.embedding.engine.FlutterEngine

/**
 * The application: sets up the activity tracking that the channels and Navigator rely on, and holds
 * what the whole process shares (the main Flutter engine, the status bar owner).
 */
class App : Application() {
    companion object {
        /** The engine of MainFragment, set by Initializer.initializeFlutter. */
        var flutterEngine: FlutterEngine? = null
        var statusBarController: StatusBarController? = null
        /** The route stack of MainActivity, set while it exists. */
        var navigator: Navigator? = null
    }

    override fun onCreate() {
        super.onCreate()
        ActivityTracker.initialize(this)
        NavigatorCallbackManager.initialize(this)
        // The editor's and picker's click codes go to the click log sender.
        SENClickSender.init(object : SENClickCodeSender {
            override fun sendNClickCode(code: String) = logClick(code)
        })
        // Logs and crashes go to the collector that the setting kin.nelo.server names.
        System.getProperty("kin.nelo.server")?.let {
            // Started by its event store's provider before onCreate where the platform installs
            // providers first; a later call changes nothing.
            AppLogger.internalInit(this)
            val version = packageManager.getPackageInfo(packageName, 0).versionName
            AppLogger.Builder(System.getProperty("kin.nelo.token", packageName), version, it).build()
        }
    }
}
