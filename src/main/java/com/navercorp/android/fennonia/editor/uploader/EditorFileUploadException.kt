/*
 * Upload failures use this exception, built with or without an underlying cause.
 */
package com.navercorp.android.fennonia.editor.uploader

import com.navercorp.android.fennonia.document.component.base.ComponentBase

/**
 * Carries the failing component, which may be null, together with its UploadErrorCase.
 */
internal class EditorFileUploadException : Exception {
    val component: ComponentBase?
    val errorCase: UploadErrorCase

    /**
     * Exception gets only the cause, so its message becomes the cause's toString.
     */
    constructor(component: ComponentBase?, case: UploadErrorCase, cause: Throwable) : super(
        cause
    ) {
        this.errorCase = case
        this.component = component
    }

    /**
     * Here message and cause both stay null.
     */
    constructor(component: ComponentBase?, case: UploadErrorCase) : super() {
        this.errorCase = case
        this.component = component
    }
}
