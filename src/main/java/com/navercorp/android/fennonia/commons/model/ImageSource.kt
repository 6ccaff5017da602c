/*
 * Models an image as either a local file path or a remote address string, and each kind decides
 * for itself whether it is valid. The sealed hierarchy is parcelable, so it can be passed through
 * bundles. hasContent returns the GIF check on the raw value for either kind.
 */
package com.navercorp.android.fennonia.commons.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import kotlinx.parcelize.Parcelize

@Immutable
sealed class ImageSource : Parcelable {

    abstract val value: String

    fun hasContent() = ImageExifUtils.isGifFile(value)

    abstract fun isValid(): Boolean

    @Parcelize
    data class Local(
        override val value: String,
    ) : ImageSource() {
        override fun isValid(): Boolean = value.isFileExists()
    }

    @Parcelize
    data class Remote(
        override val value: String,
    ) : ImageSource() {
        /**
         * Valid only when the value is non-blank and starts with http in any letter case, so https
         * also passes; the rest of the address is not parsed.
         */
        override fun isValid(): Boolean = value.isNotBlank()
                && value.startsWith(prefix = "http", ignoreCase = true)
    }
}
