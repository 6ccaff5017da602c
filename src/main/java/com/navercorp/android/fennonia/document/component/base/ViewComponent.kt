/*
 * Abstract Component subtype that declares no members of its own.
 */
package com.navercorp.android.fennonia.document.component.base

abstract class ViewComponent : Component()
