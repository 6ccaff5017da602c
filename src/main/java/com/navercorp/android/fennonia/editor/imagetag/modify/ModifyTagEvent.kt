/*
 * Declares a sealed event base for tag modification, generic over its payload type.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

import com.navercorp.android.fennonia.commons.util.Event

sealed class ModifyTagEvent<D> : Event()
