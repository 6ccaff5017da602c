package com.nhn.android.kin

import android.app.Application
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
    }
}
