/*
 * Supplies the component toolbar controller factory, which a subclass can override.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.toolbar.controller.SEComponentToolbarControllerFactory

/** ToolbarController 팩토리를 Override 할 수 있도록 한다. */
open class SEEditorComponentToolbarRules(val editorKey: EditorKey) {
    /**
     * A new factory bound to editorKey is built on every read, so callers should not rely on
     * getting the same instance twice.
     */
    open val componentToolbarControllerFactory: SEComponentToolbarControllerFactory
        get() = SEComponentToolbarControllerFactory(editorKey)
}
