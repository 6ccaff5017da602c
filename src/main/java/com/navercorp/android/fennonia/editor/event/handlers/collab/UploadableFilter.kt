/*
 * A predicate that is true only for UploadableComponent values; null and any other type give
 * false.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.document.component.base.UploadableComponent

private val UploadableFilter = { component: Any? -> component is UploadableComponent }
