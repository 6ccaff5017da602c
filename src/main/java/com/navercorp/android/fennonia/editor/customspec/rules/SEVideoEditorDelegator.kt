/*
 * Open, bodiless implementation of the gallery picker's VideoEditorDelegator for subclasses to
 * extend.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.gallerypicker.ui.configs.VideoEditorDelegator

open class SEVideoEditorDelegator : VideoEditorDelegator
