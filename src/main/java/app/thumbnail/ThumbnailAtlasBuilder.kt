/*
 * Builds thumbnails for a media file in two passes on one ThumbnailAtlasGenerator that start()
 * creates. The first pass sends a single bitmap to onSimpleComplete. That bitmap is cropped to one
 * row of maxColumns thumbnails when the reported index exceeds maxColumns. Only when
 * onIndexComplete is set does the same generator run a second pass, whose bitmap and column count
 * back getThumbnail. Every result and error path releases the generator, and errors reach no
 * callback.
 */
package app.thumbnail

import android.graphics.Bitmap
import android.net.Uri
import com.navercorp.vtech.vodsdk.utilities.ThumbnailAtlasGenerator

class ThumbnailAtlasBuilder(
    private val fileUri: Uri,
    private val thumbWidth: Int,
    private val thumbHeight: Int,
    private val totalThumbCount: Int,
    private val maxColumns: Int,
    private val onSimpleComplete: (Bitmap) -> Unit,
    private val onIndexComplete: ((index: Int) -> Unit)?,
) {

    private var atlas: Bitmap? = null

    private var columnCount: Int = 1

    private fun generate() {
        // Each start() creates its own generator, so atlas and columnCount hold the values from
        // whichever second pass finished last.
        val generator = ThumbnailAtlasGenerator.createThumbnailAtlasGenerator(4096, 4096)

        generator.generateAsync(
            fileUri,
            thumbWidth,
            thumbHeight,
            computeRows(),
            object : ThumbnailAtlasGenerator.OnThumbnailAtlasGeneratorListener {
                override fun onResult(
                    bitmap: Bitmap?,
                    count: Int,
                    columns: Int,
                    rows: Int,
                    index: Int
                ) {
                    if (bitmap != null) {
                        // The crop keeps the top-left region, thumbWidth × maxColumns wide and
                        // thumbHeight tall; createBitmap throws if the source is smaller than
                        // that.
                        val finalBitmap = if (index > maxColumns)
                            Bitmap.createBitmap(bitmap, 0, 0, thumbWidth * maxColumns, thumbHeight)
                        else bitmap

                        onSimpleComplete(finalBitmap)

                        if (onIndexComplete != null) {
                            // The generator is reused for the second pass, so it is released only
                            // when that pass reports.
                            generateAtlas(generator)
                        } else {
                            generator.release()
                        }
                    } else {
                        generator.release()
                    }
                }

                override fun onError(error: Exception?) {
                    generator.release()
                }

                override fun onProgress(done: Int, total: Int) {
                }
            })
    }

    private fun generateAtlas(generator: ThumbnailAtlasGenerator) {
        generator.generateAsync(
            fileUri,
            thumbWidth,
            thumbHeight,
            getBatchSize(),
            object : ThumbnailAtlasGenerator.OnThumbnailAtlasGeneratorListener {
                override fun onResult(
                    bitmap: Bitmap?,
                    count: Int,
                    columns: Int,
                    rows: Int,
                    index: Int
                ) {
                    rowCount = rows
                    columnCount = columns
                    atlas = bitmap
                    onIndexComplete?.invoke(index)
                    generator.release()
                }

                override fun onError(error: Exception?) {
                    generator.release()
                }

                override fun onProgress(done: Int, total: Int) {
                }
            }
        )
    }

    private var rowCount: Int = 1

    // Cuts the thumbnail at [index] out of the atlas, laid out row by row with columnCount columns
    fun getThumbnail(index: Int): Bitmap {
        // The row works out to index / columnCount: with 4 columns, index 3 gives column 3, row 0,
        // and index 5 gives column 1, row 6 / 4 = 1.
        val col = index % columnCount
        val row =
            if ((index + 1) % columnCount == 0) (index + 1) / columnCount - 1
            else (index + 1) / columnCount

        // atlas stays null until the second pass delivers a bitmap, so call this only after
        // onIndexComplete has fired.
        val thumbnail = Bitmap.createBitmap(
            atlas!!,
            col * thumbWidth, row * thumbHeight,
            thumbWidth, thumbHeight
        )
        return thumbnail
    }

    private fun getBatchSize(): Int {
        // For 1,000 thumbnails the quotient 5 is not above 500, giving 200; for 200,000 it is
        // 1,000, giving 200000 / 500 = 400.
        return (totalThumbCount / 200).let { if (it > 500) totalThumbCount / 500 else 200 }
    }

    private fun computeRows(): Int {
        // The remainder is always below maxColumns, so the first branch needs maxColumns above
        // 1001; 100 thumbnails in 9 columns give 100 / 10 = 10.
        return if (totalThumbCount % maxColumns > 1000) {
            totalThumbCount / maxColumns
        }
        else (totalThumbCount / (maxColumns + 1))
    }

    fun start() {
        generate()
    }
}
