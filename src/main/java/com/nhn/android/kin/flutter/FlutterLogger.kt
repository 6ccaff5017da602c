/*
 * Sends debug and error messages to Flutter through PigeonNF, dropping them silently while
 * PigeonNF is not initialized.
 */
package com.nhn.android.kin.flutter

import com.nhn.android.kin.pigeon.PigeonNF

object FlutterLogger {

    fun debug(message :String) {
        if(!PigeonNF.isInitialized) return
        PigeonNF.pigeon.debugLog(message){}
    }

    fun error(message: String, error: String) {
        if(!PigeonNF.isInitialized) return
        PigeonNF.pigeon.errorLog(message, error){}
    }
}
