/*
 * Sealed root for search events, with consumption behaviour inherited from ConsumableEvent.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import com.navercorp.android.fennonia.commons.util.ConsumableEvent

sealed class SearchEvent<D> : ConsumableEvent()
