package app.status

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The screens' base fragment. [onBackPressed] returns true when the fragment handled Back itself.
 */
abstract class BaseFragment : Fragment() {
    open fun onBackPressed(): Boolean = false

    /**
     * Screens that keep the views they looked up drop them here when their view is destroyed.
     */
    open fun clearViewCache() {}

    open fun findViewCached(@IdRes id: Int): View? = view?.findViewById(id)
}
