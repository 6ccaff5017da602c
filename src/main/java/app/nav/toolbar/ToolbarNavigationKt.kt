package app.nav.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

/**
 * Set the toolbar up with a [NavController] through [NavigationUI], using a configuration
 * built from the controller's graph and the given drawer layout.
 *
 * @param navController The NavController that supplies the content for the Toolbar.
 * @param layout The DrawerLayout used in this Activity or null if there isn't one
 */
fun Toolbar.setupWithDrawer(
        navController: NavController,
        layout: DrawerLayout?
) {
    // The listener returns false, so an up press that NavigationUI cannot handle reports as
    // unhandled and goes no further.
    val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
        .setDrawerLayout(layout)
        // No fallback when up navigation isn't handled.
        .setFallbackOnNavigateUpListener { false }
        .build()
    // From here the toolbar's title and navigation icon follow destination changes, and its
    // navigation click performs up navigation.
    NavigationUI.setupWithNavController(this, navController, appBarConfiguration)
}

/**
 * Set the toolbar up with a [NavController] through [NavigationUI].
 *
 * @param navController The NavController that supplies the content for the Toolbar.
 * @param appBarConfiguration Additional configuration for the appbar; by default one built
 * from the controller's graph without a drawer layout.
 */
fun Toolbar.setupWithConfiguration(
        navController: NavController,
        appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph)
        .setDrawerLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()
) {
    // The default configuration is rebuilt on every call, with the graph's start destination as
    // the top-level destination.
    NavigationUI.setupWithNavController(this, navController, appBarConfiguration)
}
