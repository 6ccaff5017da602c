/*
 * Groups the page, piece and source data for seek thumbnails, with a check that they are usable.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SeekingThumbnail(
    val type: String? = null,
    val page: Page? = null,
    val piece: Piece? = null,
    val source: Source? = null
) {
    val valid: Boolean
        get() {
            // False if any part is null, or any page count or piece size or interval is zero or
            // negative; for example, column 0 fails.
            return page != null && piece != null && source != null
                    && page.totalPieceSize > 0 && page.column > 0 && page.row > 0
                    && piece.width > 0 && piece.height > 0 && piece.interval > 0
        }
}
