/*
 * Declares a sealed event base for image tag search, generic over payload.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import com.navercorp.android.fennonia.commons.util.Event

sealed class ImageTagSearchEvent<D> : Event()
