/*
 * Hosts the Flutter UI in a FlutterFragment with its own engine, a splash drawable and the Flutter
 * status bar mode. When the engine is configured, it runs the app's Flutter initialization, paints
 * the window white and passes the activity's current intent to MediaShareChannel. Later intents
 * that arrive through onNewIntent also go to MediaShareChannel. The status bar mode set in
 * onViewCreated is restored in onDestroy.
 */
package com.nhn.android.kin

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.nhn.android.kin.share.MediaShareChannel
import io.flutter.embedding.android.DrawableSplashScreen
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.SplashScreen
import io.flutter.embedding.engine.FlutterEngine

class MainFragment : FlutterFragment() {
    companion object {
        fun newInstance(): MainFragment {
            // Each instance gets a new Flutter engine rather than a cached one. Deep links (the launch
            // intent's and new intents' data) go to Flutter as routes.
            return NewEngineFragmentBuilder(MainFragment::class.java).handleDeeplinking(true).build()
        }
    }

    /** None set, so the launch intent's link is Flutter's initial route (else "/"). */
    override fun getInitialRoute(): String? = null

    private val statusBarModeDelegate = StatusBarModeDelegate()

    override fun provideSplashScreen(): SplashScreen? {
        // The !! throws a NullPointerException if launch_background resolves to no drawable.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.launch_background, null)!!

        return DrawableSplashScreen(drawable)
    }

    private fun sendIntentToMediaShareChannel(intent: Intent) {
        MediaShareChannel.handleIntent(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // context!! requires the fragment to be attached when the engine is configured.
        Initializer.initializeFlutter(context!!.applicationContext, flutterEngine)

        activity?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.WHITE))
            }
            // Only the intent the activity holds at configuration time is forwarded here; newer
            // ones arrive via onNewIntent.
            intent?.let {
                sendIntentToMediaShareChannel(it)
            }
        }
    }

    override fun onDestroy() {
        statusBarModeDelegate.dispose()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        sendIntentToMediaShareChannel(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusBarModeDelegate.apply(StatusBarMode.FLUTTER)
    }
}
