/*
 * Sealed root of the modify events, built on ConsumableEvent; ModifyEvent is one subclass.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

import com.navercorp.android.fennonia.commons.util.ConsumableEvent

sealed class ModifyEventBase<D> : ConsumableEvent()
