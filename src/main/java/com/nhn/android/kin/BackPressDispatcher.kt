/*
 * Contract for any object that handles a back press on request.
 */
package com.nhn.android.kin

interface BackPressDispatcher {
    fun onBackPressed()
}
