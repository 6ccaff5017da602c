package com.navercorp.vtech.vodsdk.decoder

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The B-slice check that media probing runs on a video track's csd-0 (MediaInfoExtractor): only an
 * SPS that allows frame reordering counts.
 */
class NalParserTest {

    private class Bits {
        private val out = ByteArrayOutputStream()
        private var current = 0
        private var count = 0

        fun bit(b: Int) = apply {
            current = (current shl 1) or (b and 1)
            if (++count == 8) { out.write(current); current = 0; count = 0 }
        }

        fun bits(value: Int, n: Int) = apply { for (i in n - 1 downTo 0) bit(value shr i) }

        /** Unsigned Exp-Golomb. */
        fun ue(value: Int) = apply {
            val v = value + 1
            val len = 32 - Integer.numberOfLeadingZeros(v)
            bits(0, len - 1)
            bits(v, len)
        }

        /** rbsp_trailing_bits. */
        fun bytes(): ByteArray {
            bit(1)
            while (count != 0) bit(0)
            return out.toByteArray()
        }
    }

    /** A 320x240 baseline SPS whose VUI carries bitstream_restriction with max_num_reorder_frames. */
    private fun sps(maxNumReorderFrames: Int?): ByteArray {
        val b = Bits().bits(0x67, 8).bits(66, 8).bits(0, 8).bits(30, 8)
            .ue(0) // seq_parameter_set_id
            .ue(0) // log2_max_frame_num_minus4
            .ue(0).ue(0) // pic_order_cnt_type 0, log2_max_pic_order_cnt_lsb_minus4
            .ue(1).bit(0) // max_num_ref_frames, gaps_in_frame_num_value_allowed_flag
            .ue(19).ue(14) // 20 x 15 macroblocks
            .bit(1).bit(1).bit(0) // frame_mbs_only, direct_8x8_inference, frame_cropping
        if (maxNumReorderFrames == null) return b.bit(0).bytes() // no VUI
        b.bit(1) // vui_parameters_present_flag
            .bit(0).bit(0).bit(0).bit(0).bit(0) // aspect ratio, overscan, video signal, chroma loc, timing
            .bit(0).bit(0).bit(0) // nal hrd, vcl hrd, pic_struct_present
            .bit(1).bit(1) // bitstream_restriction_flag, motion_vectors_over_pic_boundaries
            .ue(2).ue(1).ue(16).ue(16)
            .ue(maxNumReorderFrames).ue(2)
        return b.bytes()
    }

    /** Inserts emulation prevention bytes, as an encoder does. */
    private fun escape(rbsp: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var zeros = 0
        for (b in rbsp) {
            if (zeros == 2 && (b.toInt() and 0xFF) <= 3) { out.write(3); zeros = 0 }
            out.write(b.toInt())
            zeros = if (b.toInt() == 0) zeros + 1 else 0
        }
        return out.toByteArray()
    }

    /** A Main profile 320x240 HEVC SPS with two sub-layers, ordering info only for the highest. */
    private fun hevcSps(maxNumReorderPics: Int): ByteArray = escape(
        Bits().bits(0x4201, 16) // NAL header, type 33
            .bits(0, 4).bits(1, 3).bit(1) // vps id, sps_max_sub_layers_minus1 = 1, temporal id nesting
            .bits(1, 8) // profile space, tier, general_profile_idc 1
            .bits(0x6000, 16).bits(0, 16) // compatibility flags 1 and 2
            .bits(0b1001, 4).bits(0, 11).bits(0, 32) // source flags, 43 reserved bits
            .bit(0).bits(93, 8) // inbld, general_level_idc
            .bit(0).bit(1).bits(0, 14).bits(90, 8) // sub-layer 0 level only, reserved_zero_2bits, its level
            .ue(0).ue(1).ue(320).ue(240).bit(0) // sps id, 4:2:0, size, no conformance window
            .ue(0).ue(0).ue(4) // bit depths, log2_max_pic_order_cnt_lsb_minus4
            .bit(0) // sps_sub_layer_ordering_info_present_flag
            .ue(4).ue(maxNumReorderPics).ue(0)
            .bytes()
    )

    private fun annexB(vararg units: ByteArray): ByteBuffer {
        val out = ByteArrayOutputStream()
        units.forEach { out.write(byteArrayOf(0, 0, 0, 1)); out.write(it) }
        return ByteBuffer.wrap(out.toByteArray())
    }

    private val pps = byteArrayOf(0x68, 0xCE.toByte(), 0x3C, 0x80.toByte())

    @Test
    fun h264SpsThatAllowsReorderingMeansBSlices() {
        val csd = annexB(sps(maxNumReorderFrames = 2), pps)
        assertTrue(H264NalParser.hasBSlice(csd, csd.limit()))
        // The buffer's position is left for the caller.
        assertTrue(csd.position() == 0)
    }

    @Test
    fun h264SpsWithoutReorderingOrWithoutVuiMeansNone() {
        val noReorder = annexB(sps(maxNumReorderFrames = 0), pps)
        assertFalse(H264NalParser.hasBSlice(noReorder, noReorder.limit()))
        val noVui = annexB(sps(maxNumReorderFrames = null), pps)
        assertFalse(H264NalParser.hasBSlice(noVui, noVui.limit()))
    }

    @Test
    fun hevcSpsWithSubLayersIsReadAtTheHighestSubLayer() {
        val reorder = annexB(hevcSps(maxNumReorderPics = 2))
        assertTrue(H265NalParser.hasBSlice(reorder, reorder.limit()))
        val noReorder = annexB(hevcSps(maxNumReorderPics = 0))
        assertFalse(H265NalParser.hasBSlice(noReorder, noReorder.limit()))
    }

    @Test
    fun configWithoutSpsMeansNone() {
        val h264 = annexB(pps)
        assertFalse(H264NalParser.hasBSlice(h264, h264.limit()))
        // An HEVC config holding only a VPS (type 32) has no SPS (type 33) to read.
        val h265 = annexB(byteArrayOf(0x40, 0x01, 0x0C, 0x01, 0xFF.toByte(), 0xFF.toByte()))
        assertFalse(H265NalParser.hasBSlice(h265, h265.limit()))
    }
}
