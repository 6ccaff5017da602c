/*
 * Open subclass of the gallery picker's ImageEditorDelegator that adds no members.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.gallerypicker.ui.configs.ImageEditorDelegator

open class SEImageEditorDelegator : ImageEditorDelegator
