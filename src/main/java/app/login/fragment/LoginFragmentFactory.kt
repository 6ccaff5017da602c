/*
 * Instantiates the two login modal views directly with their no-argument constructors when the
 * requested class name matches one of them, and passes every other class name to the default
 * FragmentFactory.
 */
package app.login.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView

class LoginFragmentFactory : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            NidLoginModalView::class.java.name -> {
                NidLoginModalView()
            }
            NidSimpleLoginModalView::class.java.name -> {
                NidSimpleLoginModalView()
            }
            else -> super.instantiate(classLoader, className)
        }
    }

}
