/*
 * A shared predicate that is true only for ImageInfo values, so null gives false.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.ImageInfo

internal object IsImageInfo : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = (it is ImageInfo)
}
