package com.nhn.android.kin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nhn.android.kin.databinding.ActivityMainBinding
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.nhn.android.kin.login.FlutterNaverLoginPlugin
import com.nhn.android.kin.question.QuestionEditorChannel
import io.flutter.embedding.android.FlutterFragment

/**
 * The launcher activity: hosts MainFragment (the Flutter screen); native screens are pushed over it.
 */
class MainActivity : FragmentActivity(), StatusBarController {
    companion object {
        var instance: MainActivity? = null
            private set

        /** Hands a deep link to the running MainActivity, or starts one with it. */
        fun startOrHandleIntent(context: Context, intent: Intent) {
            val activity = instance
            if (activity != null) {
                activity.handleIntent(intent)
            } else {
                context.startActivity(Intent(intent).setClass(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    private var mainFragment: MainFragment? = null

    override var mode: StatusBarMode = StatusBarMode.FLUTTER
        set(value) {
            field = value
            // Flutter draws its own status bar area; the native modes use a white bar with dark icons.
            window.statusBarColor = if (value == StatusBarMode.FLUTTER) Color.TRANSPARENT else Color.WHITE
            window.decorView.systemUiVisibility =
                if (value == StatusBarMode.FLUTTER) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        App.statusBarController = this
        App.navigator = Navigator(this, R.id.fl_fragment_container)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
        mainFragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as? MainFragment
            ?: MainFragment.newInstance().also {
                supportFragmentManager.beginTransaction().add(R.id.fl_fragment_container, it).commitNow()
            }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        QuestionEditorChannel.onActivityResult(requestCode, resultCode, data)
        FennoNiaChannel.onActivityResult(requestCode, resultCode, data)
        // Results of screens that plugins started on this activity reach the plugins through the
        // Flutter fragment, as the embedding expects of its host.
        (supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as? MainFragment)?.onActivityResult(requestCode, resultCode, data)
        FlutterNaverLoginPlugin.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A screen pushed over MainFragment handles back itself; else the Flutter screen in front (a
        // Flutter dialog or MainFragment) pops its route.
        val top = App.navigator?.topFragment()
        (top as? BackPressDispatcher)?.onBackPressed() ?: ((top as? FlutterFragment) ?: mainFragment)?.onBackPressed()
            ?: super.onBackPressed()
    }

    private fun handleIntent(intent: Intent) {
        setIntent(intent)
        mainFragment?.onNewIntent(intent)
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
            // The navigator was made with this activity, so it goes with it, not with a newer one.
            App.navigator = null
        }
        if (App.statusBarController === this) App.statusBarController = null
        super.onDestroy()
    }
}
