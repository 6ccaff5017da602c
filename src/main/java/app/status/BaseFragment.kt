package app.status

import androidx.fragment.app.Fragment

/**
 * The screens' base fragment. [onBackPressed] returns true when the fragment handled Back itself.
 */
abstract class BaseFragment : Fragment() {
    open fun onBackPressed(): Boolean = false
}
