/*
 * Holds a process-wide, settable web loader fragment factory, null until assigned.
 */
package com.navercorp.android.fennonia.commons.configs

object SECustomWebLoader {
    var webLoaderFactory: SEWebLoaderFragmentCreator? = null
}
