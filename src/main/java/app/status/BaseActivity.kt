package app.status

import androidx.activity.OnBackPressedCallback
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The screens' base activity: Back goes first to the shown [BaseFragment]s (last added first), and
 * closes the screen as usual when none of them handles it.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val handled = supportFragmentManager.fragments.asReversed()
                    .filterIsInstance<BaseFragment>()
                    .any { it.isVisible && it.onBackPressed() }
                if (!handled) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }
}
