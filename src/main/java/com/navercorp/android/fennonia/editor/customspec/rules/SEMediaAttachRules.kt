/*
 * Holds attachment limits per media type as open properties that a subclass can override one at a
 * time; each limit is annotated to be at least 1.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import androidx.annotation.IntRange

open class SEMediaAttachRules {
    @IntRange(from = 1)
    open val maxImageCount: Int = Int.MAX_VALUE

    @IntRange(from = 1)
    open val maxImageFileSize: Long = Long.MAX_VALUE

    @IntRange(from = 1)
    open val maxVideoCount: Int = Int.MAX_VALUE

    /**
     * Defaults to 1024 × 1024 × 1024 = 1,073,741,824 bytes.
     */
    @IntRange(from = 1)
    open val maxVideoFileSize: Long = 1024L * 1024 * 1024 // 1 GB

    @IntRange(from = 1)
    open val maxFileCount: Int = 20

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes per file.
     */
    @IntRange(from = 1)
    open val maxFileSize: Long = 10L * 1024 * 1024 // 10 MB

    @IntRange(from = 1)
    open val totalFileSize: Long = Long.MAX_VALUE

    @IntRange(from = 1)
    open val maxAudioCount: Int = 20

    @IntRange(from = 1)
    open val maxAudioSize: Long = 10L * 1024 * 1024 // 10 MB

    @IntRange(from = 1)
    open val totalAudioSize: Long = Long.MAX_VALUE
}
