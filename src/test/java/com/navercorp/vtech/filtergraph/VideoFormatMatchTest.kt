/*
 * Checks how video capabilities match formats and intersect. A named capability accepts formats of
 * the same name, ignoring case, that fall within its size and frame-rate ranges. A capability
 * built with nothing set accepts anything.
 */
package com.navercorp.vtech.filtergraph

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoFormatMatchTest {
    private val glMemory = VideoCapabilities.VideoCapabilitiesBuilder()
        .setName("video/x-raw(Memory:GLMemory)")
        .setWidthRange(16, 1920)
        .setHeightRange(16, 1920)
        .setFrameRateRange(1, 60)
        .build()

    @Test
    fun padAcceptsAFormatOfItsNameWithinTheRanges() {
        // RescaleFilter's output format, as the encoder pad checks it.
        assertTrue(glMemory.matches(VideoFormat("video/x-raw(Memory:GLMemory)", 1280, 720, 30)))
        // The upper bounds are inclusive: 1920x1920 at 60 fps still matches.
        assertTrue(glMemory.matches(VideoFormat("VIDEO/X-RAW(MEMORY:GLMEMORY)", 1920, 1920, 60)))
    }

    @Test
    fun padRefusesOtherNamesSizesAndAudio() {
        assertFalse(glMemory.matches(VideoFormat("video/avc", 1280, 720, 30)))
        // 3840x2160 is past both size ranges, and below it 120 fps is past the 60 fps limit.
        assertFalse(glMemory.matches(VideoFormat("video/x-raw(Memory:GLMemory)", 3840, 2160, 30)))
        assertFalse(glMemory.matches(VideoFormat("video/x-raw(Memory:GLMemory)", 1280, 720, 120)))
        assertFalse(glMemory.matches(AudioFormat2("audio/raw", 2, 44100, 16)))
    }

    @Test
    fun wildcardAcceptsEverything() {
        // A builder given nothing yields capabilities that match any format, even an audio one.
        val any = VideoCapabilities.VideoCapabilitiesBuilder().build()
        assertTrue(any.matches(AudioFormat2("audio/raw", 2, 44100, 16)))
    }

    @Test
    fun wildcardIntersectsToTheOtherCapabilities() {
        val any = VideoCapabilities.VideoCapabilitiesBuilder().build()
        // Intersecting the wildcard gives the other side back, compared by equality.
        assertEquals(glMemory, any.intersect(glMemory))
    }
}
