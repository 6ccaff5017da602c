package gifencoder

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import javax.imageio.metadata.IIOMetadataNode

@RunWith(RobolectricTestRunner::class)
class GifEncoder2Test {

    private fun solid(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** The quantizer learns colours closely, not to the last bit: each channel within 6. */
    private fun assertNear(expected: Int, actual: Int) {
        for (shift in intArrayOf(0, 8, 16)) {
            val e = (expected shr shift) and 0xFF
            val a = (actual shr shift) and 0xFF
            assertTrue("expected %06x, got %06x".format(expected, actual and 0xFFFFFF), kotlin.math.abs(e - a) <= 6)
        }
    }

    /**
     * Each frame keeps its colours through the learnt palette and the LZW coding, carries the
     * delay in hundredths of a second, and a smaller later frame is laid at the top left of the
     * first frame's size.
     */
    @Test
    fun framesDecodeToTheirColoursAndDelay() {
        val out = ByteArrayOutputStream()
        val encoder = GifEncoder2()
        encoder.start(out)
        encoder.setRepeat(0)
        encoder.setDelay(120)
        encoder.setQuality(1)
        encoder.setPaletteSize(7)
        val striped = solid(40, 30, Color.rgb(200, 30, 60)).apply {
            for (y in 0 until 30) for (x in 20 until 40) setPixel(x, y, Color.rgb(10, 120, 240))
        }
        encoder.addFrame(striped)
        encoder.addFrame(solid(10, 10, Color.WHITE))
        encoder.finish()

        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        reader.input = ImageIO.createImageInputStream(ByteArrayInputStream(out.toByteArray()))
        assertEquals(2, reader.getNumImages(true))
        val first = reader.read(0)
        assertEquals(40, first.width)
        assertNear(0xC81E3C, first.getRGB(5, 5))
        assertNear(0x0A78F0, first.getRGB(30, 5))
        val second = reader.read(1)
        assertEquals(40 to 30, second.width to second.height)
        assertNear(0xFFFFFF, second.getRGB(3, 3))
        assertNear(0x000000, second.getRGB(20, 20))
        val control = (reader.getImageMetadata(1).getAsTree("javax_imageio_gif_image_1.0") as IIOMetadataNode)
            .getElementsByTagName("GraphicControlExtension").item(0) as IIOMetadataNode
        assertEquals("12", control.getAttribute("delayTime"))
    }

    /** Nothing is written before start, and finish reports an encoder that never started. */
    @Test
    fun framesBeforeStartAreRefused() {
        val encoder = GifEncoder2()
        assertFalse(encoder.addFrame(solid(4, 4, Color.BLACK)))
        assertFalse(encoder.finish())
    }
}
