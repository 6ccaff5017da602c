/*
 * Keeps an application context and a KinPigeonNF built from a BinaryMessenger in process-wide
 * state. setUp must run before appContext or pigeon is read.
 */
package com.nhn.android.kin.pigeon

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

class PigeonNF {

    companion object {
        val appContext: Context
            get() {
                return applicationContext
            }
        private lateinit var applicationContext: Context

        val pigeon: KinPigeonNF
            get() {
                return kinPigeonNF
            }
        private lateinit var kinPigeonNF: KinPigeonNF
        /**
         * setUp assigns both properties together, so this check also covers appContext. Calling
         * setUp again replaces both.
         */
        val isInitialized: Boolean get() = ::kinPigeonNF.isInitialized

        fun setUp(applicationContext: Context, binaryMessenger: BinaryMessenger) {
            this.applicationContext = applicationContext
            this.kinPigeonNF = KinPigeonNF(binaryMessenger)
        }
    }
}
