/*
 * Defines the closed set of one-shot side effects the material browser can emit. They range from
 * showing a toast or hiding the keyboard to returning a result and closing the browser.
 */
package com.navercorp.android.fennonia.editor.material.model

import androidx.annotation.StringRes

import com.navercorp.android.fennonia.editor.material.MaterialBrowserResultContract

/**
 * Material browser effects
 */
sealed interface BrowserEffect {

    data class OpenCopyrightTerms(val url: String) : BrowserEffect

    /**
     * The message is a string resource id, not literal text.
     */
    data class Toast(@StringRes val message: Int, val isDefaultView: Boolean = false) : BrowserEffect

    data object HideKeyboard : BrowserEffect

    data object CloseMaterialBrowser : BrowserEffect

    data class ReturnResult(val result: MaterialBrowserResultContract.Result) : BrowserEffect

    data class SearchCustomQuery(val query: String) : BrowserEffect
}
