/*
 * Drives MeiCompositor end to end on Robolectric bitmaps. Layers built from solid-color bitmaps
 * and small encoded GIFs go through builder().build(...).composite(...). The output stream is then
 * decoded to check its type, size, frame count and delays. Before each test the shadowed data
 * partition is reset to many free blocks, so only the test that shrinks it reaches the storage
 * error. The last test calls DefaultFrameSelector directly, to check how change times are picked
 * before any image is drawn.
 */
package com.naver.mei.sdk.core.image.compositor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import android.os.Environment
import com.naver.mei.sdk.core.image.meta.Composable
import com.naver.mei.sdk.error.MeiSDKErrorType
import com.naver.mei.sdk.error.MeiSDKException
import composition.DefaultFrameSelector
import frame.GifFrame
import gifencoder.GifEncoder2
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import progress.ProgressListener

/**
 * Layers composite into one image at the target width: a GIF when any layer is animated (one
 * image per change of any layer, the shorter layers looping), else one JPEG.
 */
@RunWith(RobolectricTestRunner::class)
class MeiCompositorTest {

    /** The device's data partition: 4 KB blocks, `available` of them free. */
    private fun dataPartition(available: Int) =
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, available, available)

    @Before
    fun setUp() {
        // 100 000 free blocks of 4 KB is about 400 MB, which is enough for every composite here;
        // fullStorageWritesNothing lowers this to 100 blocks.
        dataPartition(100_000)
    }

    private fun solid(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Each color becomes one 10×10 frame with the same delayMs, so the loop lasts delayMs times
     * the number of colors: 200 × 2 = 400 ms for the red and blue layer. The bytes are read only
     * after finish.
     */
    private fun gif(delayMs: Int, vararg colors: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val encoder = GifEncoder2()
        encoder.start(out)
        encoder.setDelay(delayMs)
        for (color in colors) encoder.addFrame(solid(10, 10, color))
        encoder.finish()
        return out.toByteArray()
    }

    /**
     * Both callbacks do nothing, because the tests check only the returned type and the written
     * bytes.
     */
    private val noProgress = object : ProgressListener {
        override fun onCompositeProgress(progress: Double) {}
        override fun onPrepareProgress(progress: Double) {}
    }

    @Test
    fun animatedLayerMakesAGifAtTheTargetWidth() {
        val layers = listOf(
            Composable.ofImage(solid(80, 60, Color.WHITE), 0, 0, 80, 60, 0f),
            // 2 images of 200 ms and 4 of 100 ms: changes at 100, 200, 300, 400.
            Composable.ofGif(gif(200, Color.RED, Color.BLUE), 0, 0, 20, 20, 0f),
            Composable.ofGif(gif(100, Color.GREEN, Color.BLACK, Color.GREEN, Color.BLACK), 40, 20, 20, 20, 90f),
        )
        val out = ByteArrayOutputStream()

        // The 80×60 canvas comes out 40×30: the width is 40 and the height is kept in proportion,
        // 60 × 40 / 80 = 30.
        val type = MeiCompositor.builder().build(80, 40).composite(layers, out, noProgress)

        assertEquals(MeiCompositor.ImageType.GIF, type)
        val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter()))
        assertEquals(GifDecoder.STATUS_OK, decoder.read(out.toByteArray()))
        assertEquals(40, decoder.width)
        assertEquals(30, decoder.height)
        assertEquals(4, decoder.frameCount)
        // Each delay is the gap between the change times 0, 100, 200, 300 and 400. So the four
        // frames play one 400 ms loop, the length of both GIF layers.
        assertEquals(listOf(100, 100, 100, 100), (0 until 4).map { decoder.getDelay(it) })
    }

    @Test
    fun stillLayersMakeOneJpeg() {
        val layers = listOf(
            Composable.ofImage(solid(80, 60, Color.WHITE), 0, 0, 80, 60, 0f),
            Composable.ofImage(solid(20, 20, Color.RED), 10, 10, 20, 20, 45f),
        )
        val out = ByteArrayOutputStream()

        val type = MeiCompositor.builder().build(80, 80).composite(layers, out, noProgress)

        assertEquals(MeiCompositor.ImageType.JPEG, type)
        // inJustDecodeBounds fills only outWidth and outHeight, so the JPEG is measured without
        // decoding its pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options)
        // The output is 80×60, the size of the first layer, not 80×80.
        assertEquals(80, options.outWidth)
        assertEquals(60, options.outHeight)
    }

    @Test
    fun fullStorageWritesNothing() {
        // 100 free 4 KB blocks leave about 400 KB; composite must throw STORAGE_SPACE_FULL and
        // leave out empty.
        dataPartition(100)
        val out = ByteArrayOutputStream()

        val error = assertThrows(MeiSDKException::class.java) {
            MeiCompositor.builder().build(80, 80).composite(
                listOf(Composable.ofImage(solid(80, 60, Color.WHITE), 0, 0, 80, 60, 0f)), out, noProgress)
        }

        assertEquals(MeiSDKErrorType.STORAGE_SPACE_FULL, error.errorType)
        assertEquals(0, out.size())
    }

    /** Changes closer than 20 ms (after the speed scale) fold into the next image; the loop end stays. */
    @Test
    fun tooShortImagesFoldIntoTheNext() {
        val still = solid(1, 1, Color.RED)
        // The four delays add up to 205 ms, so 205 is the end of the loop and the last timing
        // returned.
        val layer = GifFrame(List(4) { still }, listOf(100, 10, 90, 5), 0, 0, 1, 1, 0f)

        // Changes at 100, 110, 200, 205: 110 is 10 ms after 100, and the 5 ms before the end go
        // to the loop's end.
        assertEquals(listOf(100, 205), DefaultFrameSelector().selectTimings(listOf(layer), 0, 1.0))
    }
}
