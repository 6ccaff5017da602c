/*
 * Root of the events this screen's view model raises for its activity.
 */
package com.navercorp.android.fennonia.editor.moment

import com.navercorp.android.fennonia.commons.util.ConsumableEvent

sealed class MyMomentEvent : ConsumableEvent()
