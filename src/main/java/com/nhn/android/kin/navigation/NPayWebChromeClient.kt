/*
 * Declares a WebChromeClient subclass that overrides nothing and adds no behaviour.
 */
package com.nhn.android.kin.navigation

import android.webkit.WebChromeClient

class NPayWebChromeClient() : WebChromeClient()
