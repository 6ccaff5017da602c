/*
 * Reads H.264 and H.265 sequence parameter sets from NAL units and reduces them to a few values.
 * Each public parse method wraps the byte range in a ParsableNalUnitBitArray, which steps over
 * emulation prevention bytes as it advances. It then walks the syntax fields in bitstream order,
 * reading the values it keeps and skipping the rest, so one misread field shifts every later
 * field. parseSps hands the same cursor to skipScalingList and parseVui, and parseVui hands it to
 * parseHrd. parseHevcSps hands the cursor to skipProfileTierLevel. The results are immutable
 * holders: SpsData with its nested VuiData, and HevcSpsData.
 */
package com.navercorp.vtech.vodsdk.decoder;

import android.util.Log;

/**
 * Utility methods for processing H.264/MPEG-4 AVC and H.265/HEVC nal unit data.
 **/
final class NalUnitUtil {

    public static final class PpsData {
    }

    /**
     * Immutable result of parseSps: width and height are luma pixels after frame cropping has been
     * subtracted, and vuiData is null when the SPS has no VUI block.
     */
    public static final class SpsData {

        final int spsId;
        final int width;
        final int height;
        final boolean separateColorPlane;
        final boolean frameMbsOnly;
        /**
         * Bit length of frame_num, that is log2_max_frame_num_minus4 plus 4, so a coded value of 0
         * gives 4.
         */
        final int log2MaxFrameNum;
        final int picOrderCntType;
        /**
         * Bit length of pic_order_cnt_lsb (coded value plus 4) when picOrderCntType is 0; left at
         * 0 for every other type.
         */
        final int log2MaxPicOrderCntLsb;
        /**
         * Read from the stream only for picOrderCntType 1; false otherwise.
         */
        final boolean deltaPicOrderAlwaysZero;
        final VuiData vuiData;

        /**
         * frameNumLength and picOrderCntLsbLength are stored in the log2 fields as given, already
         * including the +4 that parseSps adds.
         */
        public SpsData(int spsId, int width, int height, boolean separateColorPlane, boolean frameMbsOnly,
                int frameNumLength, int picOrderCntType, int picOrderCntLsbLength, boolean deltaPicOrderAlwaysZero,
                VuiData vuiData) {
            this.spsId = spsId;
            this.width = width;
            this.height = height;
            this.separateColorPlane = separateColorPlane;
            this.frameMbsOnly = frameMbsOnly;
            this.log2MaxFrameNum = frameNumLength;
            this.picOrderCntType = picOrderCntType;
            this.log2MaxPicOrderCntLsb = picOrderCntLsbLength;
            this.deltaPicOrderAlwaysZero = deltaPicOrderAlwaysZero;
            this.vuiData = vuiData;
        }

        public static final class VuiData {

            /**
             * max_num_reorder_frames from the bitstream restriction block, or 0 when that block is
             * absent.
             */
            final int maxNumReorderFrames;
            /**
             * Sample width-to-height ratio, 1.0 when it is not signalled or cannot be used.
             */
            final float aspectRatio;
            /**
             * Null unless the VUI carried NAL or VCL HRD parameters.
             */
            final HrdData hrdData;

            public VuiData(int maxNumReorderFrames, float aspectRatio, HrdData hrdData) {
                this.maxNumReorderFrames = maxNumReorderFrames;
                this.aspectRatio = aspectRatio;
                this.hrdData = hrdData;
            }

            public static final class HrdData {}
        }
    }

    public static final class HevcSpsData {
        /**
         * True when the highest temporal sub-layer allows at least one reordered picture
         * (sps_max_num_reorder_pics greater than 0).
         */
        private  final boolean valid;

        public boolean getValid() {
            return valid;
        }

        public HevcSpsData(boolean valid) {
            this.valid = valid;
        }
    }


    /**
     * Sample aspect ratios indexed by aspect_ratio_idc, given as width over height; parseVui uses
     * it only for idc values below its length, so idc 14 gives 4/3.
     */
    static final float[] ASPECT_RATIO_TABLE = {
        1f /* Unspecified. Assume square */,
        1f,
        12f / 11f,
        10f / 11f,
        16f / 11f,
        40f / 33f,
        24f / 11f,
        20f / 11f,
        32f / 11f,
        80f / 33f,
        18f / 11f,
        15f / 11f,
        64f / 33f,
        160f / 99f,
        4f / 3f,
        3f / 2f,
        2f
    };

    static final byte[] ANNEX_B_START_CODE = new byte[] {0, 0, 0, 1};

    private static int[] scratchBuffer = new int[10];

    private static final Object LOCK = new Object();

    /**
     * Parses an HEVC Sequence Parameter Set Nal Unit
     */
    public static HevcSpsData parseHevcSps(byte[] bytes, int firstByteIndex, int lastByteIndex) {
        // Reading starts at firstByteIndex, and lastByteIndex becomes the reader's limit for
        // emulation prevention checks and position checks.
        ParsableNalUnitBitArray data =
                new ParsableNalUnitBitArray(bytes, firstByteIndex, lastByteIndex);
        // The HEVC NAL unit header is two bytes, where H.264 uses one.
        data.skipBits(16); // NAL unit header
        data.skipBits(4); // sps_video_parameter_set_id
        // Number of temporal sub-layers minus one, 0 to 7 in three bits; it sizes the arrays and
        // loops here and in skipProfileTierLevel.
        int spsMaxSubLayersMinus1 = data.readBits(3);
        data.skipBit(); // sps_temporal_id_nesting_flag
        // profile_tier_level has to be consumed bit for bit before the SPS id can be read.
        skipProfileTierLevel(true, spsMaxSubLayersMinus1, data);
        data.readUnsignedExpGolombCode(); // sps_seq_parameter_set_id
        int chromaFormatIdc = data.readUnsignedExpGolombCode();
        // The separate colour plane flag exists only for chroma_format_idc 3; otherwise no bit is
        // read here.
        if (chromaFormatIdc == 3)  data.skipBit(); // separate_colour_plane_flag
        data.readUnsignedExpGolombCode(); // pic_width_in_luma_samples
        data.readUnsignedExpGolombCode(); // pic_height_in_luma_samples
        if (data.readBit()) { // conformance_window_flag
            data.readUnsignedExpGolombCode(); // conf_win_left_offset
            data.readUnsignedExpGolombCode(); // conf_win_right_offset
            data.readUnsignedExpGolombCode(); // conf_win_top_offset
            data.readUnsignedExpGolombCode(); // conf_win_bottom_offset
        }
        data.readUnsignedExpGolombCode(); // bit_depth_luma_minus8
        data.readUnsignedExpGolombCode(); // bit_depth_chroma_minus8
        data.readUnsignedExpGolombCode(); // log2_max_pic_order_cnt_lsb_minus4
        // When false, ordering info is sent only for the highest sub-layer.
        boolean spsSubLayerOrderingInfoPresentFlag = data.readBit();

        int[] spsMaxDecPicBufferingMinus1 = null;
        int[] spsMaxNumReorderPics = null;
        int[] spsMaxLatencyIncreasePlus1 = null;

        if (spsSubLayerOrderingInfoPresentFlag) {
            spsMaxDecPicBufferingMinus1 = new int[spsMaxSubLayersMinus1 + 1];
            spsMaxNumReorderPics = new int[spsMaxSubLayersMinus1 + 1];
            spsMaxLatencyIncreasePlus1 = new int[spsMaxSubLayersMinus1 + 1];
        } else {
            spsMaxDecPicBufferingMinus1 = new int[spsMaxSubLayersMinus1 + 1];
            spsMaxNumReorderPics = new int[spsMaxSubLayersMinus1 + 1];
            spsMaxLatencyIncreasePlus1 = new int[spsMaxSubLayersMinus1 + 1];
        }

        // Starts at 0 when every sub-layer has its own entry, else at the last index: with
        // spsMaxSubLayersMinus1 = 2 and the flag clear, only index 2 is read and indexes 0 and 1
        // stay 0.
        for (int i = spsSubLayerOrderingInfoPresentFlag ? 0 : spsMaxSubLayersMinus1;
                i <= spsMaxSubLayersMinus1;
                i++) {
            spsMaxDecPicBufferingMinus1[i] = data.readUnsignedExpGolombCode();
            spsMaxNumReorderPics[i] = data.readUnsignedExpGolombCode();
            spsMaxLatencyIncreasePlus1[i] = data.readUnsignedExpGolombCode();
        }

        // Only the highest sub-layer's entry is consulted, and both loop modes fill it, so a
        // stream with no reordering yields false.
        return new HevcSpsData(spsMaxNumReorderPics[spsMaxSubLayersMinus1] > 0);
    }

    /**
     * Skips the HEVC profile_tier_level() syntax structure.
     */
    private static void skipProfileTierLevel(boolean profilePresentFlag, int maxNumSubLayersMinus1, ParsableNalUnitBitArray data) {
        // The compatibility flags are kept because flags 4 to 7 choose between the two 43-bit
        // layouts below.
        boolean[] general_profile_compatibility_flag = new boolean[32];
        if (profilePresentFlag) {
            data.skipBits(2); // general_profile_space
            data.skipBits(1); // general_tier_flag
            int general_profile_idc = data.readBits(5); // general_profile_idc (u(5))
            for (int j = 0; j < 32; j++) {
                // general_profile_compatibility_flag (u(1))
                general_profile_compatibility_flag[j] = data.readBit();
            }
            data.skipBit(); // general_progressive_source_flag (u(1))
            data.skipBit(); // general_interlaced_source_flag (u(1))
            data.skipBit(); // general_non_packed_constraint_flag (u(1))
            data.skipBit(); // general_frame_only_constraint_flag (u(1))

            // Both branches skip 43 bits in total (9 + 34, or 43), so the cursor reaches
            // general_inbld_flag either way.
            if ((general_profile_idc == 4 || general_profile_compatibility_flag[4]) ||
                    (general_profile_idc == 5 || general_profile_compatibility_flag[5]) ||
                    (general_profile_idc == 6 || general_profile_compatibility_flag[6]) ||
                    (general_profile_idc == 7 || general_profile_compatibility_flag[7])) {
                data.skipBits(9); // general_max_12bit_constraint_flag .. general_lower_bit_rate_constraint_flag
                data.skipBits(34); // general_reserved_zero_34bits
            } else {
                data.skipBits(43); // general_reserved_zero_43bits
            }
            data.skipBits(1); // general_inbld_flag
        }
        // general_level_idc is present even when profilePresentFlag is false; its value is
        // discarded.
        data.readBits(8); // general_level_idc

        // One entry per sub-layer below the highest, so with maxNumSubLayersMinus1 = 0 the arrays
        // are empty and every loop below does nothing.
        boolean[] subLayerProfilePresentFlag = new boolean[maxNumSubLayersMinus1];
        boolean[] subLayerLevelPresentFlag = new boolean[maxNumSubLayersMinus1];
        for (int i = 0; i < maxNumSubLayersMinus1; i++) {
            subLayerProfilePresentFlag[i] = data.readBit(); // sub_layer_profile_present_flag[i]
            subLayerLevelPresentFlag[i] = data.readBit(); // sub_layer_level_present_flag[i]
        }

        // reserved_zero_2bits occurs if maxNumSubLayersMinus1 > 0
        if (maxNumSubLayersMinus1 > 0) {
            for (int i = maxNumSubLayersMinus1; i < 8; i++) {
                data.skipBits(2); // reserved_zero_2bits[i] is tossed
            }
        }

        int[] subLayerProfileIdc = new int[maxNumSubLayersMinus1];
        for (int i = 0; i < maxNumSubLayersMinus1; i++)  {
            // A present sub-layer profile takes the same 88 bits as the general one: 3 + 5 + 32 +
            // 4 + 43 + 1.
            if (subLayerProfilePresentFlag[i]) {
                data.skipBits(3); // sub_layer_profile_space, sub_layer_tier_flag
                subLayerProfileIdc[i] = data.readBits(5); // sub_layer_profile_idc

                for (int k = 0; k < 32; k++) {
                    // sub_layer_profile_compatibility_flag (u(1))[i][j]
                    data.skipBit();
                }
                data.skipBits(4); // sub_layer_progressive_source_flag, sub_layer_interlaced_source_flag,
                                  // sub_layer_non_packed_constraint_flag, sub_layer_frame_only_constraint_flag

                data.skipBits(43); // sub-layer constraint flags and reserved bits

                data.skipBit(); // sub_layer_inbld_flag
            }
            // The level flag is independent of the profile flag, so a sub-layer may carry a level
            // without a profile.
            if (subLayerLevelPresentFlag[i]) {
                data.skipBits(8);  // sub_layer_level_idc (u(8))[ i ]
            }
        }
    }


    /**
     * Parses an SPS Nal unit, as defined by ISO/IEC 14496-10.
     *
     * @return A parsed representation of the sequence parameter set data.
     */
    public static SpsData parseSps(byte[] bytes, int firstByteIndex, int lastByteIndex) {
        ParsableNalUnitBitArray nalData = new ParsableNalUnitBitArray(bytes, firstByteIndex, lastByteIndex);
        // The one-byte H.264 NAL header comes before profile_idc.
        nalData.skipBits(8); // NAL unit header
        int profileIdc = nalData.readBits(8);
        // 8 bits of constraint flags and reserved bits, then 8 bits of level_idc.
        nalData.skipBits(16); // constraint_set flags, reserved_zero_2bits and level_idc

        int seqParameterSetId = nalData.readUnsignedExpGolombCode();

        // Profiles outside the list below carry no chroma fields, so 4:2:0 without separate planes
        // is assumed for them.
        int chromaFormatIdc = 1; // Default is 4:2:0
        boolean separateColorPlaneFlag = false; // Default is false.
        // Only these profile_idc values carry chroma_format_idc, bit depths and scaling matrices
        // in the SPS.
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
                || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
                || profileIdc == 128 || profileIdc == 138) {
            chromaFormatIdc = nalData.readUnsignedExpGolombCode();
            if (chromaFormatIdc == 3) {
                separateColorPlaneFlag = nalData.readBit();
            }
            nalData.readUnsignedExpGolombCode(); // bit_depth_luma_minus8
            nalData.readUnsignedExpGolombCode(); // bit_depth_chroma_minus8
            nalData.skipBit(); // qpprime_y_zero_transform_bypass_flag
            boolean seqScalingMatrixPresentFlag = nalData.readBit();
            if (seqScalingMatrixPresentFlag) {
                // 4:4:4 has four extra 8x8 lists, 12 in all; the first six lists hold 16
                // coefficients and the rest hold 64.
                int limit = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < limit; i++) {
                    boolean seqScalingListPresentFlag = nalData.readBit();
                    if (seqScalingListPresentFlag) {
                        skipScalingList(nalData, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        int frameNumLength = nalData.readUnsignedExpGolombCode() + 4; // log2_max_frame_num_minus4 + 4
        int picOrderCntType = nalData.readUnsignedExpGolombCode();
        int picOrderCntLsbLength = 0;
        boolean deltaPicOrderAlwaysZeroFlag = false;
        // Type 0 codes an explicit lsb length, type 1 codes cycle offsets that are only skipped,
        // and type 2 adds no fields.
        if (picOrderCntType == 0) {
            // log2_max_pic_order_cnt_lsb_minus4 + 4
            picOrderCntLsbLength = nalData.readUnsignedExpGolombCode() + 4;
        } else if (picOrderCntType == 1) {
            deltaPicOrderAlwaysZeroFlag = nalData.readBit(); // delta_pic_order_always_zero_flag
            nalData.readSignedExpGolombCode(); // offset_for_non_ref_pic
            nalData.readSignedExpGolombCode(); // offset_for_bot_field
            // The loop count comes from the stream, and each offset is read only to advance the
            // cursor.
            long numRefFramesInPicOrderCntCycle = nalData.readUnsignedExpGolombCode();
            for (int i = 0; i < numRefFramesInPicOrderCntCycle; i++) {
                nalData.readUnsignedExpGolombCode(); // offset_for_ref_frame[i]
            }
        }
        nalData.readUnsignedExpGolombCode(); // max_num_ref_frames
        nalData.skipBit(); // gaps_in_frame_num_value_allowed_flag

        // Width is counted in 16-pixel macroblocks and height in map units, each coded minus one.
        int picWidthInMbs = nalData.readUnsignedExpGolombCode() + 1;
        int picHeightInMapUnits = nalData.readUnsignedExpGolombCode() + 1;
        boolean frameMbsOnly = nalData.readBit();
        // A map unit is a macroblock when frame_mbs_only is set, else a macroblock pair, so the
        // macroblock height doubles: 34 map units become 68.
        int frameHeight = (2 - (frameMbsOnly ? 1 : 0)) * picHeightInMapUnits;
        if (!frameMbsOnly) {
            nalData.skipBit(); // mb_adaptive_frame_field_flag
        }

        nalData.skipBit(); // direct_8x8_inference_flag
        // Uncropped size in pixels: 120 by 68 macroblocks gives 1920 by 1088.
        int frameWidth = picWidthInMbs * 16;
        int frameHeight2 = frameHeight * 16;
        boolean frameCroppingFlag = nalData.readBit();
        if (frameCroppingFlag) {
            int frameCropLeftOffset = nalData.readUnsignedExpGolombCode();
            int frameCropRightOffset = nalData.readUnsignedExpGolombCode();
            int frameCropTopOffset = nalData.readUnsignedExpGolombCode();
            int frameCropBottomOffset = nalData.readUnsignedExpGolombCode();
            // Crop offsets count chroma-sampled units: monochrome 1 across, 4:2:0 2 by 2, 4:2:2 2
            // by 1, 4:4:4 1 by 1, with the vertical unit doubled for field coding.
            int cropUnitX, cropUnitY;
            if (chromaFormatIdc == 0) {
                cropUnitX = 1;
                cropUnitY = 2 - (frameMbsOnly ? 1 : 0);
            } else {
                int subWidthC = (chromaFormatIdc == 3) ? 1 : 2;
                int subHeightC = (chromaFormatIdc == 1) ? 2 : 1;
                cropUnitX = subWidthC;
                cropUnitY = subHeightC * (2 - (frameMbsOnly ? 1 : 0));
            }
            // Continuing the example, a progressive 4:2:0 stream with bottom offset 4 loses 4 * 2
            // = 8 rows, giving 1920 by 1080.
            frameWidth -= (frameCropLeftOffset + frameCropRightOffset) * cropUnitX;
            frameHeight2 -= (frameCropTopOffset + frameCropBottomOffset) * cropUnitY;
        }

        SpsData.VuiData vuiData = null;
        // The VUI is the last part read, so any later SPS fields are left unread.
        boolean vuiParametersPresentFlag = nalData.readBit();
        if (vuiParametersPresentFlag) {
            vuiData = parseVui(nalData);
        }
        return new SpsData(seqParameterSetId, frameWidth, frameHeight2, separateColorPlaneFlag,
                frameMbsOnly, frameNumLength, picOrderCntType, picOrderCntLsbLength,
                deltaPicOrderAlwaysZeroFlag, vuiData);
    }


    /**
     * Reads the VUI block in syntax order, keeping the sample aspect ratio, the reorder depth and
     * whether HRD data was present; every skipped field must still advance the cursor.
     */
    private static SpsData.VuiData parseVui(ParsableNalUnitBitArray data) {
        float pixelWidthHeightRatio = 1.0f;
        if (data.readBit()) { // aspect_ratio_info_present_flag
            int aspectRatioIdc = data.readBits(8);
            // Extended_SAR codes the ratio as two 16-bit values, e.g. 64 and 45 give about 1.42; a
            // zero in either keeps 1.0 rather than dividing by zero.
            if (aspectRatioIdc == 0xFF/* Extended_SAR */) {
                int sarWidth = data.readBits(16);
                int sarHeight = data.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                }
            } else if (aspectRatioIdc < NalUnitUtil.ASPECT_RATIO_TABLE.length) {
                pixelWidthHeightRatio = ASPECT_RATIO_TABLE[aspectRatioIdc];
            } else {
                Log.w("NalUnitUtil", "Unexpected aspect_ratio_idc value: " + aspectRatioIdc);
            }
        }

        if (data.readBit()) { // overscan_info_present_flag
            data.skipBit(); // overscan_appropriate_flag
        }

        if (data.readBit()) { // video_signal_type_present_flag
            // 3 bits of video_format plus the 1-bit full range flag.
            data.skipBits(4); // video_format, video_full_range_flag
            if (data.readBit()) { // colour_description_present_flag
                data.skipBits(24); // colour_primaries, transfer_characteristics, matrix_coeffs
            }
        }

        if (data.readBit()) { // chroma_loc_info_present_flag
            data.readUnsignedExpGolombCode(); // chroma_sample_loc_type_top_field
            data.readUnsignedExpGolombCode(); // chroma_sample_loc_type_bottom_field
        }

        if (data.readBit()) { // timing_info_present_flag
            // Two 32-bit fields plus one flag, 65 bits.
            data.skipBits(65); // num_units_in_tick, time_scale, fixed_frame_rate_flag
        }

        // NAL and VCL HRD blocks share one layout; when both are present, hrdData ends up holding
        // the VCL one.
        boolean nalHrdParametersPresentFlag = data.readBit();
        SpsData.VuiData.HrdData hrdData = null;
        if (nalHrdParametersPresentFlag) {
            hrdData = parseHrd(data);
        }
        boolean vclHrdParametersPresentFlag = data.readBit();
        if (vclHrdParametersPresentFlag) {
            hrdData = parseHrd(data);
        }
        // low_delay_hrd_flag exists only if at least one HRD block was present.
        if (nalHrdParametersPresentFlag || vclHrdParametersPresentFlag) {
            data.readBit(); // low_delay_hrd_flag
        }
        data.readBit(); // pic_struct_present_flag
        // Stays 0 when there is no bitstream restriction block.
        int maxNumReorderFrames = 0;
        if (data.readBit()) { // bitstream_restriction_flag
            data.skipBit(); // motion_vectors_over_pic_boundaries_flag
            data.readUnsignedExpGolombCode(); // max_bytes_per_pic_denom
            data.readUnsignedExpGolombCode(); // max_bits_per_mb_denom
            data.readUnsignedExpGolombCode(); // log2_max_mv_length_horizontal
            data.readUnsignedExpGolombCode(); // log2_max_mv_length_vertical
            maxNumReorderFrames = data.readUnsignedExpGolombCode();
            data.readUnsignedExpGolombCode(); // max_dec_frame_buffering
        }

        return new SpsData.VuiData(maxNumReorderFrames, pixelWidthHeightRatio, hrdData);
    }

    /**
     * Skips an HRD parameter block and returns an empty HrdData marker, leaving the cursor just
     * after time_offset_length.
     */
    private static SpsData.VuiData.HrdData parseHrd(ParsableNalUnitBitArray data) {
        // cpb_cnt_minus1 plus one gives the number of per-CPB entries, each made of two Exp-Golomb
        // values and a flag.
        int cpbCount = data.readUnsignedExpGolombCode() + 1;
        data.skipBits(4); // bit_rate_scale
        data.skipBits(4); // cpb_size_scale
        for (int index = 0; index < cpbCount; index++) {
            data.readUnsignedExpGolombCode(); // bit_rate_value_minus1[index]
            data.readUnsignedExpGolombCode(); // cpb_size_value_minus1[index]
            data.skipBit(); // cbr_flag[index]
        }
        data.skipBits(5); // initial_cpb_removal_delay_length_minus1
        data.skipBits(5); // cpb_removal_delay_length_minus1
        data.skipBits(5); // dpb_output_delay_length_minus1
        data.skipBits(5); // time_offset_length
        return new SpsData.VuiData.HrdData();
    }

    /**
     * Consumes one scaling list of size coefficients without storing them; once the running scale
     * reaches 0, no more deltas are read.
     */
    private static void skipScalingList(ParsableNalUnitBitArray data, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < size; i++) {
            if (nextScale != 0) {
                int deltaScale = data.readSignedExpGolombCode();
                // Wraps into 0..255: lastScale 8 with delta -8 gives 0, which stops further reads
                // while lastScale stays 8 for the remaining entries.
                nextScale = (lastScale + deltaScale + 256) % 256;
            }
            lastScale = (nextScale == 0) ? lastScale : nextScale;
        }
    }
}
