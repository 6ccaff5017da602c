/*
 * Registers SEPermissionHelper with the Application through androidx.startup, depends on no other
 * initializers, and returns the helper object.
 */
package com.navercorp.android.fennonia.commons.permission

import android.app.Application
import android.content.Context
import androidx.startup.Initializer

class SEPermissionHelperInitializer : Initializer<SEPermissionHelper> {

    override fun create(context: Context): SEPermissionHelper {
        SEPermissionHelper.register(context as Application)
        return SEPermissionHelper
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
