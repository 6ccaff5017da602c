/*
 * Shared no-op () -> Unit for menu items with no click behavior.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

object EmptyMenuItemAction : () -> Unit {
    override fun invoke() { /* do nothing */ }
}
