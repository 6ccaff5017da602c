/*
 * Holds the send and receive video complexity picked for this device and hands them to callers.
 * Each complexity level fixes a resolution and frame rate for calls and for conferences. The
 * constructor derives both levels once from the device spec through CPULevel, and nothing shown
 * changes them afterwards. logInitialized writes the chosen pair to the default log through
 * toString.
 */
package com.linecorp.planetkit.video.internal;

import static com.linecorp.planetkit.PlanetKitVideoFps.FPS_10;
import static com.linecorp.planetkit.PlanetKitVideoFps.FPS_15;
import static com.linecorp.planetkit.PlanetKitVideoFps.FPS_24;
import static com.linecorp.planetkit.PlanetKitVideoFps.FPS_5;
import static com.linecorp.planetkit.PlanetKitVideoResolution.HD;
import static com.linecorp.planetkit.PlanetKitVideoResolution.QVGA;
import static com.linecorp.planetkit.PlanetKitVideoResolution.VGA;

import com.linecorp.andromeda.common.AndromedaLog;
import com.linecorp.planetkit.DeviceSpec;
import com.linecorp.planetkit.PlanetKitVideoCapability;

import androidx.annotation.NonNull;

public class VideoManager {
    public enum VideoComplexity {
        LEVEL_1(
                new PlanetKitVideoCapability(QVGA, FPS_5),
                new PlanetKitVideoCapability(QVGA, FPS_5)
        ),
        LEVEL_2(
                new PlanetKitVideoCapability(QVGA, FPS_10),
                new PlanetKitVideoCapability(QVGA, FPS_10)
        ),
        LEVEL_3(
                new PlanetKitVideoCapability(QVGA, FPS_10),
                new PlanetKitVideoCapability(QVGA, FPS_10)
        ),
        LEVEL_4(
                new PlanetKitVideoCapability(QVGA, FPS_15),
                new PlanetKitVideoCapability(QVGA, FPS_10)
        ),
        LEVEL_5(
                new PlanetKitVideoCapability(VGA, FPS_10),
                new PlanetKitVideoCapability(QVGA, FPS_10)
        ),
        LEVEL_6(
                new PlanetKitVideoCapability(VGA, FPS_10),
                new PlanetKitVideoCapability(VGA, FPS_10)
        ),
        LEVEL_7(
                new PlanetKitVideoCapability(VGA, FPS_15),
                new PlanetKitVideoCapability(VGA, FPS_10)
        ),
        LEVEL_8(
                new PlanetKitVideoCapability(HD, FPS_15),
                new PlanetKitVideoCapability(HD, FPS_15)
        ),
        LEVEL_9(
                new PlanetKitVideoCapability(HD, FPS_24),
                new PlanetKitVideoCapability(HD, FPS_15)
        ),

        /**
         * The lone semicolon ends the constant list so the fields and constructor can follow; new
         * levels go above it.
         */
        ;

        /**
         * In every level shown, the conference capability never exceeds this one in resolution or
         * frame rate; e.g. LEVEL_7 gives VGA at 15 fps here but VGA at 10 fps for conferences.
         */
        @NonNull
        public final PlanetKitVideoCapability callCapability;

        @NonNull
        public final PlanetKitVideoCapability conferenceCapability;

        VideoComplexity(@NonNull PlanetKitVideoCapability callCapability,
                               @NonNull PlanetKitVideoCapability conferenceCapability) {
            this.callCapability = callCapability;
            this.conferenceCapability = conferenceCapability;
        }
    }

    /**
     * On a device classed B, tx is LEVEL_5 (VGA at 10 fps for calls) while rx is LEVEL_7 (VGA at
     * 15 fps for calls).
     */
    private VideoComplexity txComplexity;
    private VideoComplexity rxComplexity;

    public VideoManager(DeviceSpec deviceInfo) {
        // Both fields come from CPULevel.from on the same spec, whose result depends only on
        // cpuMaxMips and cpuCoreCount; a null spec fails here.
        this.txComplexity = CPULevel.from(deviceInfo).txComplexity;
        this.rxComplexity = CPULevel.from(deviceInfo).rxComplexity;
    }

    @NonNull
    public VideoComplexity getRxComplexity() {
        return rxComplexity;
    }

    @NonNull
    public VideoComplexity getTxComplexity() {
        return txComplexity;
    }

    public void logInitialized() {
        // The message embeds toString, e.g. videoTxComplexity=LEVEL_4 for a C device.
        AndromedaLog.logDefault("VideoManager", "initialized: " + this);
    }

    //region [Object]
    @Override
    public String toString() {
        return "VideoManager{" +
                "videoTxComplexity=" + txComplexity +
                ", videoRxComplexity=" + rxComplexity +
                '}';
    }
    //endregion
}
