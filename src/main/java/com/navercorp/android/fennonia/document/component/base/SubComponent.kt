/*
 * Abstract ComponentBase subtype that declares no members of its own.
 */
package com.navercorp.android.fennonia.document.component.base

abstract class SubComponent : ComponentBase()
