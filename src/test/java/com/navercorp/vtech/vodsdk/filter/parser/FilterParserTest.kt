/*
 * Writes a sticker's filter JSON and a frame folder into the app cache, then parses the JSON with
 * FilterParser. The first test gives two background items, one portrait and one landscape, and
 * checks that they yield one background filter whose animation duration follows the portrait item.
 * The second test gives the portrait item isFullscreen in place of a drawType and expects the same
 * result.
 */
package com.navercorp.vtech.vodsdk.filter.parser

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter
import com.navercorp.vtech.vodsdk.previewer.DurationReflector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A sticker's filter JSON (the old format) read into the filters that would draw it. */
@RunWith(RobolectricTestRunner::class)
class FilterParserTest {
    @Test
    fun aBackgroundStickerBecomesOneBackgroundFilterTimedByItsPortraitSprite() {
        val context = RuntimeEnvironment.getApplication()
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(context)
        val dir = File(context.cacheDir, "sticker")
        File(dir, "frames").mkdirs()
        // A single one-byte file gives the resource directory content; it is not a decodable
        // image.
        File(dir, "frames/0.png").writeBytes(ByteArray(1))
        val json = File(dir, "filter.json").apply {
            writeText(
                """{"stickerId":"snow","name":"Snow","items":[
                {"drawType":"BACKGROUND","orientation":"PORTRAIT","resourceDirectory":"frames","fps":24,"frameCount":48},
                {"drawType":"BACKGROUND","orientation":"LANDSCAPE","resourceDirectory":"frames","fps":10,"frameCount":5}]}"""
            )
        }

        // single() fails unless the two items make exactly one filter.
        val filter = FilterParser.parsingFromUri(Uri.fromFile(json)).single() as BackgroundFilter

        // 48 frames at 24 fps last 2 seconds, 2000 ms. The landscape item's 5 frames at 10 fps
        // would give 500 ms, so 2000 shows that the portrait item sets the timing.
        assertEquals(2000L, DurationReflector.getAnimationDuration(filter))
    }

    @Test
    fun aFullscreenItemWithoutDrawTypeStillBecomesABackgroundFilter() {
        val context = RuntimeEnvironment.getApplication()
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(context)
        val dir = File(context.cacheDir, "fullscreen")
        File(dir, "frames").mkdirs()
        File(dir, "frames/0.png").writeBytes(ByteArray(1))
        val json = File(dir, "filter.json").apply {
            writeText(
                """{"stickerId":"rain","name":"Rain","items":[
                {"isFullscreen":true,"orientation":"PORTRAIT","resourceDirectory":"frames","fps":24,"frameCount":48},
                {"drawType":"BACKGROUND","orientation":"LANDSCAPE","resourceDirectory":"frames","fps":10,"frameCount":5}]}"""
            )
        }

        val filter = FilterParser.parsingFromUri(Uri.fromFile(json)).single() as BackgroundFilter

        assertEquals(2000L, DurationReflector.getAnimationDuration(filter))
    }
}
