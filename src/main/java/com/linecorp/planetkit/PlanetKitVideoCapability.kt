/*
 * Holds a video limit: a maximum resolution, a maximum frame rate and a hardware codec preference.
 * Each enum's integer code is also copied into a private field. The object crosses Parcel
 * boundaries by the enums' names rather than their codes. The companion factories fill any null
 * argument with a default and leave non-null arguments as given. The call and conference factories
 * take their defaults from the video manager's tx or rx complexity and need PlanetKit to be
 * initialized first. The screen share factories use fixed defaults.
 */
package com.linecorp.planetkit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class PlanetKitVideoCapability @JvmOverloads constructor(
    maxResolution: PlanetKitVideoResolution,
    maxFps: PlanetKitVideoFps,
    preferredHwCodec: Boolean = true
) : Parcelable {

    val maxResolution: PlanetKitVideoResolution = maxResolution

    val maxFps: PlanetKitVideoFps = maxFps

    val preferredHwCodec: Boolean = preferredHwCodec

    @Keep
    private val nMaxResolution: Int = maxResolution.nRepresentation

    @Keep
    private val nMaxFps: Int = maxFps.nRepresentation

    @Keep
    private val nPreferredHwCodec: Boolean = preferredHwCodec

    override fun describeContents() = 0

    /**
     * The fields are written as resolution name, fps name, then the flag as 1 or 0. ParcelCreator
     * reads them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(maxResolution.name)
        parcel.writeString(maxFps.name)
        parcel.writeInt(if (preferredHwCodec) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<PlanetKitVideoCapability> {
        /**
         * If a string is null, !! throws. valueOf throws IllegalArgumentException if a name is not
         * a constant of the enum. Any non-zero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel) = PlanetKitVideoCapability(
            PlanetKitVideoResolution.valueOf(parcel.readString()!!),
            PlanetKitVideoFps.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<PlanetKitVideoCapability>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanetKitVideoCapability> = ParcelCreator()

        /**
         * Each null argument is replaced by the tx complexity's call capability. For example,
         * passing only FPS_15 keeps FPS_15 and takes the resolution from that capability.
         */
        @JvmStatic
        @JvmOverloads
        fun callSendDefault(
            _resolution: PlanetKitVideoResolution? = null,
            _fps: PlanetKitVideoFps? = null,
            preferredHwCodec: Boolean = true
        ): PlanetKitVideoCapability {
            // This check comes before any access to PlanetKit.deviceManager, so an uninitialized
            // kit fails with a typed PlanetKitException.
            if (!PlanetKit.isInitialized()) {
                throw PlanetKitException(
                    PlanetKitError.VIDEO_FAIL_REASON_PLANET_KIT_NOT_INITIALIZED,
                    "PlanetKit has not been initialized"
                )
            }

            val adaptCapability = PlanetKit.deviceManager.videoManager.txComplexity

            val resolution = _resolution ?: adaptCapability.callCapability.maxResolution
            val fps = _fps ?: adaptCapability.callCapability.maxFps

            return PlanetKitVideoCapability(resolution, fps, preferredHwCodec)
        }

        @JvmStatic
        @JvmOverloads
        fun callReceiveDefault(
            _resolution: PlanetKitVideoResolution? = null,
            _fps: PlanetKitVideoFps? = null,
            preferredHwCodec: Boolean = true
        ): PlanetKitVideoCapability {
            if (!PlanetKit.isInitialized()) {
                throw PlanetKitException(
                    PlanetKitError.VIDEO_FAIL_REASON_PLANET_KIT_NOT_INITIALIZED,
                    "PlanetKit has not been initialized"
                )
            }

            // Same steps as callSendDefault, but the defaults come from rxComplexity instead of
            // txComplexity.
            val adaptCapability = PlanetKit.deviceManager.videoManager.rxComplexity

            val resolution = _resolution ?: adaptCapability.callCapability.maxResolution
            val fps = _fps ?: adaptCapability.callCapability.maxFps

            return PlanetKitVideoCapability(resolution, fps, preferredHwCodec)
        }

        @JvmStatic
        @JvmOverloads
        fun conferenceSendDefault(
            _resolution: PlanetKitVideoResolution? = null,
            _fps: PlanetKitVideoFps? = null,
            preferredHwCodec: Boolean = true
        ): PlanetKitVideoCapability {
            if (!PlanetKit.isInitialized()) {
                throw PlanetKitException(
                    PlanetKitError.VIDEO_FAIL_REASON_PLANET_KIT_NOT_INITIALIZED,
                    "PlanetKit has not been initialized"
                )
            }
            val adaptCapability = PlanetKit.deviceManager.videoManager.txComplexity

            // This reads conferenceCapability rather than callCapability from the same tx
            // complexity.
            val resolution = _resolution ?: adaptCapability.conferenceCapability.maxResolution
            val fps = _fps ?: adaptCapability.conferenceCapability.maxFps

            return PlanetKitVideoCapability(resolution, fps, preferredHwCodec)
        }

        @JvmStatic
        @JvmOverloads
        fun conferenceScreenShareSendDefault(
            _resolution: PlanetKitVideoResolution? = null,
            _fps: PlanetKitVideoFps? = null,
            preferredHwCodec: Boolean = true
        ): PlanetKitVideoCapability {

            // No initialization check is made here, so this works before PlanetKit is initialized.
            // Null arguments become HD and FPS_5.
            val resolution = _resolution ?: PlanetKitVideoResolution.HD
            val fps = _fps ?: PlanetKitVideoFps.FPS_5

            return PlanetKitVideoCapability(resolution, fps, preferredHwCodec)
        }

        @JvmStatic
        @JvmOverloads
        fun callScreenShareSendDefault(
            _resolution: PlanetKitVideoResolution? = null,
            _fps: PlanetKitVideoFps? = null,
            preferredHwCodec: Boolean = true
        ): PlanetKitVideoCapability {
            // These fixed defaults are the same as in conferenceScreenShareSendDefault.
            val resolution = _resolution ?: PlanetKitVideoResolution.HD
            val fps = _fps ?: PlanetKitVideoFps.FPS_5

            return PlanetKitVideoCapability(resolution, fps, preferredHwCodec)
        }
    }
}
