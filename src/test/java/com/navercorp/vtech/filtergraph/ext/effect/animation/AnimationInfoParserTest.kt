/*
 * Writes a sticker JSON next to a folder of two frame files and parses it. Then checks the single
 * animation item's blend mode, z-order, frame files and keyframe.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** An animated sticker's JSON read into the item that the animation effect filter draws. */
@RunWith(RobolectricTestRunner::class)
class AnimationInfoParserTest {
    @Test
    fun aStickerItemKeepsItsBlendModeOrderFramesAndSequenceKeyframes() {
        val context = RuntimeEnvironment.getApplication()
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(context)
        val dir = File(context.cacheDir, "animated")
        File(dir, "frames").mkdirs()
        // Two one-byte files, 0.png and 1.png, so the asset's resource directory lists two frames.
        repeat(2) { File(dir, "frames/$it.png").writeBytes(ByteArray(1)) }
        val json = File(dir, "sticker.json").apply {
            writeText(
                """{"name":"Star","author":"a","animations":[{"name":"star","blendMode":"overlay","zOrder":2,
                "assets":[{"resourceDirectory":"frames","aspectRatio":[9,16]}],
                "sequences":[{"aspectRatio":[9,16],"fillMode":"both","keyframes":[{"time":0.5,"index":1}]}]}]}"""
            )
        }

        // single() also asserts that exactly one animation was parsed.
        val item = AnimationInfoParser.parse(Uri.fromFile(json)).animations.single()

        assertEquals(AnimationInfo.BlendMode.OVERLAY, item.blendMode)
        // The integer zOrder 2 is read as the float 2f.
        assertEquals(2f, item.zOrder)
        assertEquals(2, item.assets.single().resourceFileUris.size)
        // The keyframe time of 0.5 s becomes 500,000 µs; the JSON gives no easing, and the
        // keyframe's easing is LINEAR.
        assertEquals(
            AnimationItemInfo.SequenceKeyFrame(500_000L, 1, AnimationInfo.Easing.LINEAR),
            item.sequences.single().keyframes.single()
        )
    }
}
