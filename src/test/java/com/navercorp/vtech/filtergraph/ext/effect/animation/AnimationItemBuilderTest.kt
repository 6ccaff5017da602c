/*
 * Builds animation info with the builder DSL over frame folders in a temporary directory. Then
 * checks the frames it collects, the default tracks it adds, which variant is chosen for an output
 * size, and that items without frames are refused.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AnimationItemBuilderTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var dir: Uri

    @Before
    fun setUp() {
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(RuntimeEnvironment.getApplication())
        val root = folder.root
        root.resolve("wide").mkdirs()
        // wide mixes two visible PNGs with a hidden file and a text file; square has one PNG;
        // empty has none.
        listOf("10.png", "2.png", ".hidden.png", "notes.txt").forEach { root.resolve("wide/$it").writeText("x") }
        root.resolve("square").mkdirs()
        root.resolve("square/a.png").writeText("x")
        root.resolve("empty").mkdirs()
        dir = Uri.fromFile(root)
    }

    @Test
    fun stickerItemGetsItsFramesDefaultTracksAndTheVariantNearestTheOutputShape() {
        val info = createAnimationInfo(dir) {
            setName("sticker")
            addItems {
                addItem {
                    addTrack {
                        // The test expects a 1920x1080 output to select the variant given 16/9
                        // here, and a 720x720 output the one given 1.0.
                        addAnimation { setResourceDirectory("wide"); setSpeed(16.0 / 9) }
                        addAnimation { setResourceDirectory("square"); setSpeed(1.0) }
                    }
                }
            }
        }
        val item = info.animations.single()
        // Names compare as strings, so 10.png comes before 2.png.
        val wide = item.assets[0]
        // Only visible image files, in the order of their names.
        assertEquals(listOf("10.png", "2.png"), wide.resourceFileUris.map { (it as Uri).lastPathSegment })

        // The default frame sequence runs through the first variant's frames at 24 frames a second.
        val frames = item.sequences.single().keyframes
        // Two frames at 24 fps: index 0 at time 0, and index 2 at 2 × 1,000,000 / 24 = 83,333 µs
        // by integer division.
        assertEquals(listOf(0L to 0, 2 * 1_000_000L / 24 to 2), frames.map { it.timeUs to it.index })
        // Each of the other tracks gets exactly one default entry.
        listOf(item.positions, item.rotations, item.scales, item.anchorPoints, item.opacities, item.hues)
            .forEach { assertEquals(1, it.size) }

        assertSame(wide, AnimationTracks(item, 1920, 1080).sequence)
        assertSame(item.assets[1], AnimationTracks(item, 720, 720).sequence)
    }

    @Test
    fun itemWithoutFramesIsRefused() {
        // An item with no track at all is refused.
        assertThrows(IllegalArgumentException::class.java) {
            createAnimationInfo(dir) { addItems { addItem { setTitle("no track") } } }
        }
        val error = assertThrows(IllegalArgumentException::class.java) {
            createAnimationInfo(dir) {
                addItems { addItem { addTrack { addAnimation { setResourceDirectory("empty") } } } }
            }
        }
        assertTrue(error.message!!.startsWith("No image files"))
    }
}
