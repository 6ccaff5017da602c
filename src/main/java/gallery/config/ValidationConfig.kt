package gallery.config

import app.talreto.TalreTo

/**
 * Rules an item is checked against before it joins the selection. [selectedCount] is the size of
 * the selection at the time of the check; a limit of one lets a new item replace the selection.
 */
data class ValidationConfig(
    val attachableCount: Int,
    val maxImageFileSize: Long,
    val maxLocalVideoFileSize: Long,
    val supportedImageExtensions: Set<TalreTo>? = null,
    val selectedCount: Int = 0,
) : MediaCountLimits {
    val selectionLimit: Int get() = attachableCount
    val maxImageSizeBytes: Long get() = maxImageFileSize
    val maxVideoSizeBytes: Long get() = maxLocalVideoFileSize

    override fun getMaxCount(): Int = attachableCount

    override fun getMinCount(): Int = MediaCountLimits.Defaults.defaultMinCount(this)
}
