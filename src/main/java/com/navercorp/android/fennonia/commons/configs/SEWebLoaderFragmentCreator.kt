/*
 * Contract for creating a Fragment from a URL string; SECustomWebLoader holds an instance.
 */
package com.navercorp.android.fennonia.commons.configs

import androidx.fragment.app.Fragment

interface SEWebLoaderFragmentCreator {
    fun createWebLoaderFragment(url: String): Fragment
}
