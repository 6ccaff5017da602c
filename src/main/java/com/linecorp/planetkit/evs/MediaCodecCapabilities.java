/*
 * Scans the device's regular media codecs once, inside a lazily created singleton, to record four
 * things: which AVC (H.264) profiles hardware encoders and decoders support at level 4 or above,
 * whether they accept YUV420 planar input, and which bitrate control type applies to known vendor
 * prefixes. The constructor fills private flags that start false or NO_CONTROL and are only turned
 * on during the scan; the public getters just read them. Codec names drive every decision: vendor
 * prefixes pick the bitrate control and encoder eligibility, a model list stops the scan, and a
 * separate prefix list answers whether a decoder needs its SPS fixed.
 */
package com.linecorp.planetkit.evs;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@Keep
public class MediaCodecCapabilities {

    /**
     * API level 28. From this level on, isEncoderAVCHigh reports true.
     */
    public static final int ANDROID_SDK_VERSION_CONFIG_REORDER = 28;

    private static final String OMX_GOOGLE_NAME = "omx.google";

    /**
     * One vendor codec rule: a name prefix, the lowest API level it applies from, and the bitrate
     * control type to use.
     */
    public static final class HwCodecProperties {
        public final String namePrefix;
        public final int minSdkVersion;
        public final BrCtrlType brControlType;

        public HwCodecProperties(String namePrefix, int minSdkVersion, BrCtrlType brControlType) {
            this.namePrefix = namePrefix;
            this.minSdkVersion = minSdkVersion;
            this.brControlType = brControlType;
        }
    }

    /**
     * qcom counts as an AVC hardware encoder from KitKat on. Because its type is NO_CONTROL, it
     * leaves the bitrate control type unchanged.
     */
    private static final HwCodecProperties qcomAvcHwProperties =
            new HwCodecProperties("OMX.qcom.", Build.VERSION_CODES.KITKAT, BrCtrlType.NO_CONTROL);
    private static final HwCodecProperties exynosAvcHwProperties =
            new HwCodecProperties("OMX.Exynos.", Build.VERSION_CODES.LOLLIPOP, BrCtrlType.FRAMERATE_CONTROL);
    private static final HwCodecProperties hisiAvcHwProperties =
            new HwCodecProperties("OMX.hisi.", Build.VERSION_CODES.LOLLIPOP, BrCtrlType.FRAMERATE_CONTROL);
    private static final HwCodecProperties[] avcHwList = new HwCodecProperties[] {
            qcomAvcHwProperties,
            exynosAvcHwProperties,
            hisiAvcHwProperties
    };

    /**
     * For High profile encoding only Exynos and hisi qualify, and only from API level 23 (M).
     */
    private static final HwCodecProperties exynosAvcHighProfileHwProperties =
            new HwCodecProperties("OMX.Exynos.", Build.VERSION_CODES.M, BrCtrlType.FRAMERATE_CONTROL);
    private static final HwCodecProperties hisiAvcHighHwProperties =
            new HwCodecProperties("OMX.hisi.", Build.VERSION_CODES.M, BrCtrlType.FRAMERATE_CONTROL);
    private static final HwCodecProperties[] avcHighProfileHwList = new HwCodecProperties[] {
            exynosAvcHighProfileHwProperties,
            hisiAvcHighHwProperties
    };

    /**
     * On these Build.MODEL values the scan stops at the first hardware AVC codec, leaving every
     * capability flag false.
     */
    private static final String[] AVC_HW_EXCEPTION_MODELS = new String[] {
            "SAMSUNG-SGH-I337",
            "Nexus 7",
            "Nexus 4",
            "Pixel 3a",
            "SC-53C"
    };

    /**
     * Holder's static field is initialized when getInstance first touches the class. The JVM runs
     * class initialization once, so the codec scan runs once per process.
     */
    public static final class Holder {
        public static final MediaCodecCapabilities INSTANCE = new MediaCodecCapabilities();
    }

    /**
     * Instance field initializers run before this body, so the prefix list already exists here and
     * all flags hold their defaults.
     */
    private MediaCodecCapabilities() {
        this.mSPSFixDecoderPrefixes.add("omx.nvidia");
        this.mSPSFixDecoderPrefixes.add("omx.qcom");
        this.mSPSFixDecoderPrefixes.add("omx.brcm");
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            // Only codecs that list video/avc and pass the name-based hardware test are examined.
            if (Arrays.asList(info.getSupportedTypes()).contains(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                if(isHardwareAccelerated(info)) {
                    MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    // This break leaves the loop over all codecs, not just this one. It fires on
                    // the first hardware AVC codec, so no flag has been set by then.
                    if (Arrays.asList(AVC_HW_EXCEPTION_MODELS).contains(Build.MODEL)) {
                        mEncAVCBaselineProfile = false;
                        mDecAVCBaselineProfile = false;
                        mEncAVCMainProfile = false;
                        mDecAVCMainProfile = false;
                        mEncAVCHighProfile = false;
                        mDecAVCHighProfile = false;
                        break;
                    }

                    boolean isAvcHw = false;
                    // There is no break, so every matching entry is applied. The last match whose
                    // type is not NO_CONTROL wins, and the value carries over to later codecs.
                    // E.g. OMX.Exynos.AVC.Encoder on API 22 sets isAvcHw and FRAMERATE_CONTROL.
                    for (HwCodecProperties prop : avcHwList) {
                        if (info.getName().startsWith(prop.namePrefix)
                                && Build.VERSION.SDK_INT >= prop.minSdkVersion) {
                            isAvcHw = true;
                            if (prop.brControlType != BrCtrlType.NO_CONTROL) {
                                mAvcBrCtrlType = prop.brControlType;
                            }
                        }
                    }

                    boolean isAvcHighHw = false;
                    // Same rule for High profile. On API 22 an Exynos codec counts as AVC hardware
                    // above but not as High-profile hardware here, since this list needs API 23.
                    for (HwCodecProperties prop : avcHighProfileHwList) {
                        if (info.getName().startsWith(prop.namePrefix)
                                && Build.VERSION.SDK_INT >= prop.minSdkVersion) {
                            isAvcHighHw = true;
                            if (prop.brControlType != BrCtrlType.NO_CONTROL) {
                                mAvcHighBrCtrlType = prop.brControlType;
                            }
                        }
                    }

                    // Only the first planar or semi-planar color format leads into the profile
                    // scan. Planar also sets the I420 flag, any other format is skipped, and the
                    // break after the scan ends this loop. E.g. formats [SemiPlanar, Planar] run
                    // the scan once and leave the I420 flag false.
                    for (int colorFormat : cap.colorFormats) {
                        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                            if(info.isEncoder()){
                                mEncAVCI420 = true;
                            } else {
                                mDecAVCI420 = true;
                            }
                        } else if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                            continue;
                        }

                        for (MediaCodecInfo.CodecProfileLevel profileLevel : cap.profileLevels) {
                            // A profile counts only at AVCLevel4 or higher.
                            if(MediaCodecInfo.CodecProfileLevel.AVCLevel4 <= profileLevel.level) {
                                switch (profileLevel.profile) {
                                    case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
                                        // Encoders need a vendor match from avcHwList, or from
                                        // avcHighProfileHwList for High profile. Any hardware
                                        // decoder that lists the profile qualifies.
                                        if (info.isEncoder() && isAvcHw) {
                                            mEncAVCBaselineProfile = true;
                                        } else if (!info.isEncoder()) {
                                            mDecAVCBaselineProfile = true;
                                        }
                                        break;
                                    case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
                                        if (info.isEncoder() && isAvcHw) {
                                            mEncAVCMainProfile = true;
                                        } else if (!info.isEncoder()) {
                                            mDecAVCMainProfile = true;
                                        }
                                        break;
                                    case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                                        if (info.isEncoder() && isAvcHighHw) {
                                            mEncAVCHighProfile = true;
                                        } else if (!info.isEncoder()) {
                                            mDecAVCHighProfile = true;
                                        }
                                        break;
                                }

                            }
                        }

                        break;
                    }
                }
            }
        }

    }

    public static MediaCodecCapabilities getInstance() {
        return Holder.INSTANCE;
    }

    //get HardwareAccelerate
    private boolean isHardwareAccelerated(MediaCodecInfo codecInfo) {
        // A name counts as software if it starts with omx.google, ignoring case over the 10
        // characters of that prefix, or contains lowercase sw anywhere; anything else is treated
        // as hardware. E.g. OMX.google.h264.encoder is software and OMX.qcom.video.encoder.avc is
        // hardware.
        boolean isHardwareAccelerated = false;
        if (codecInfo.getName().regionMatches(true, 0, OMX_GOOGLE_NAME, 0, 10)
            || codecInfo.getName().contains("sw")) {
            isHardwareAccelerated = false;
        } else {
            isHardwareAccelerated = true;
        }
        return isHardwareAccelerated;
    }

    public BrCtrlType getAvcBrCtrlType() {
        return mAvcBrCtrlType;
    }

    public BrCtrlType getAvcHighBrCtrlType() {
        return mAvcHighBrCtrlType;
    }

    public boolean isEncoderAVCHigh(){
        // Depends only on the API level, not on the scanned codecs.
        if (Build.VERSION.SDK_INT >= ANDROID_SDK_VERSION_CONFIG_REORDER) {
            return true;
        }
        return false;
    }

    /**
     * Filled only in the constructor and read only by isNeedFixSPS.
     */
    private List<String> mSPSFixDecoderPrefixes = new LinkedList<>();

    /**
     * Case-insensitive prefix test against the nvidia, qcom and brcm OMX prefixes. The length
     * check keeps substring in range: OMX.qcom.video.decoder.avc returns true, while "omx" is
     * shorter than every prefix and returns false.
     */
    public boolean isNeedFixSPS(String codecName){
        for(String pre : mSPSFixDecoderPrefixes){
            if((codecName.length() >= pre.length())
                    && (codecName.substring(0,pre.length()).equalsIgnoreCase(pre))){
                return true;
            }
        }
        return false;
    }

    private boolean mEncAVCBaselineProfile = false;
    private boolean mDecAVCBaselineProfile = false;
    private boolean mEncAVCMainProfile = false;
    private boolean mDecAVCMainProfile = false;
    private boolean mEncAVCHighProfile = false;
    private boolean mDecAVCHighProfile = false;

    private BrCtrlType mAvcBrCtrlType = BrCtrlType.NO_CONTROL;
    private BrCtrlType mAvcHighBrCtrlType = BrCtrlType.NO_CONTROL;

    private boolean mEncAVCI420 = false;
    private boolean mDecAVCI420 = false;

    /**
     * Passing true reads the encoder flag and false reads the decoder flag; the Main, High and
     * I420 getters follow the same pattern.
     */
    public boolean isSupportAVCBaseline(boolean encoder){
        if(encoder) {
            return mEncAVCBaselineProfile;
        }
        return mDecAVCBaselineProfile;
    }

    public boolean isSupportAVCMain(boolean encoder){
        if(encoder) {
            return mEncAVCMainProfile;
        }
        return mDecAVCMainProfile;
    }

    public boolean isSupportAVCHigh(boolean encoder){
        if(encoder) {
            return mEncAVCHighProfile;
        }
        return mDecAVCHighProfile;
    }

    public boolean isSupportAVCbyI420(boolean encoder){
        if(encoder) {
            return mEncAVCI420;
        }
        return mDecAVCI420;
    }

    public enum BrCtrlType {
        NO_CONTROL,
        FRAMERATE_CONTROL,
        TIMESTAMP_CONTROL
    }
}
