/*
 * Declares a predicate that matches UploadableComponent instances.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.UploadableComponent

/**
 * Null or any other type yields false.
 */
private val uploadableFilter = { base: Any? -> base is UploadableComponent }
