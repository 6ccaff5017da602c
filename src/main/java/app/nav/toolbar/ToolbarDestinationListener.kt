/*
 * Keeps a Toolbar's title and navigation icon in step with the current navigation destination: the
 * base listener works out the values and calls setTitle and setNavigationIcon. The toolbar is held
 * only weakly. After it has been collected, the next destination change unregisters this listener
 * instead of updating anything.
 */
package app.nav.toolbar

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AbstractAppBarOnDestinationChangedListener
import androidx.navigation.ui.AppBarConfiguration
import androidx.transition.TransitionManager
import java.lang.ref.WeakReference

internal class ToolbarDestinationListener(
        toolbar: Toolbar,
        configuration: AppBarConfiguration
) : AbstractAppBarOnDestinationChangedListener(toolbar.context, configuration) {

    private val toolbarRef = WeakReference(toolbar)

    override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
    ) {
        if (toolbarRef.get() == null) {
            // The toolbar is gone, so stop listening.
            controller.removeOnDestinationChangedListener(this)
            return
        } else {
            super.onDestinationChanged(controller, destination, arguments)
        }
    }

    override fun setNavigationIcon(icon: Drawable?, contentDescription: Int) {
        val toolbar = toolbarRef.get()
        if (toolbar != null) {
            // True only when an icon that is shown is being removed, and only that case animates
            // the change with a delayed transition.
            val showingIcon = icon == null && toolbar.navigationIcon != null
            toolbar.navigationIcon = icon
            toolbar.setNavigationContentDescription(contentDescription)
            if (showingIcon) {
                TransitionManager.beginDelayedTransition(toolbar)
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        // Does nothing if the toolbar has already been collected.
        toolbarRef.get()?.run { setTitle(title) }
    }
}
