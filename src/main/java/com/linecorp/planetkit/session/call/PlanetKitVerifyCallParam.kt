/*
 * Carries the settings for verifying a call and moves them between components through an Android
 * Parcel. The nested Builder collects values through chained setters and fills defaults for
 * anything left unset. Its build method rejects a missing id, service id or cCParam, and a country
 * code whose length is not two. writeToParcel and the private Parcel constructor form one format,
 * so they must read and write the same fields in the same order.
 */
package com.linecorp.planetkit.session.call

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntRange
import com.linecorp.planetkit.PlanetKitError
import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.PlanetKitResponseOnEnableVideo
import com.linecorp.planetkit.PlanetKitVideoCapability

/**
 * Every property is read-only. Instances come from Builder.build or from CREATOR when unparcelled,
 * and the primary constructor itself does no validation.
 */
class PlanetKitVerifyCallParam(
    val myId: String,
    val myServiceId: String,
    val myCountryCode: String?,
    val cCParam: PlanetKitCCParam,
    val ringToneUri: Uri?,
    val endToneUri: Uri?,
    val responseOnEnableVideo: PlanetKitResponseOnEnableVideo,
    val holdToneUri: Uri?,
    val allowCallWithoutMic: Boolean,
    val myVideoSendCapability: PlanetKitVideoCapability?,
    val myVideoReceiveCapability: PlanetKitVideoCapability?,
    val myScreenShareSendCapability: PlanetKitVideoCapability?,
    val allowOnCellCall: Boolean,
    /**
     * A maximum bandwidth of the sent media stream.
     */
    val maxSendLinkBandwidth: Int,
    /**
     * A maximum bandwidth of the received media stream.
     */
    val maxReceiveLinkBandwidth: Int,

    val allowCallWithoutMicPermission: Boolean,

    val enableStatistics: Boolean,

    val enableAudioDescription: Boolean,

    val audioDescriptionInterval: Long
) : Parcelable {

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * capability is preceded by an int flag where 0 means null, and each Boolean is an int where
     * any nonzero value is true. The !! on the two ids and on the enum name throws if the parcel
     * holds null at those positions.
     */
    private constructor(inParcel: Parcel) : this(
        inParcel.readString()!!,
        inParcel.readString()!!,
        inParcel.readString(),
        PlanetKitCCParam.CREATOR.createFromParcel(inParcel),
        inParcel.readParcelable(PlanetKitVerifyCallParam::class.java.classLoader),
        inParcel.readParcelable(PlanetKitVerifyCallParam::class.java.classLoader),
        PlanetKitResponseOnEnableVideo.valueOf(inParcel.readString()!!),
        inParcel.readParcelable(PlanetKitVerifyCallParam::class.java.classLoader),
        inParcel.readInt() != 0,
        if (inParcel.readInt() == 0) null else PlanetKitVideoCapability.CREATOR.createFromParcel(inParcel),
        if (inParcel.readInt() == 0) null else PlanetKitVideoCapability.CREATOR.createFromParcel(inParcel),
        if (inParcel.readInt() == 0) null else PlanetKitVideoCapability.CREATOR.createFromParcel(inParcel),
        inParcel.readInt() != 0,
        inParcel.readInt(),
        inParcel.readInt(),
        inParcel.readInt() != 0,
        inParcel.readInt() != 0,
        inParcel.readInt() != 0,
        inParcel.readLong()
    )

    /**
     * Returns 0 because no field writes a file descriptor into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs with one read in the private Parcel constructor. Adding, dropping or
     * reordering one side alone shifts every later value, so for example the bandwidth ints would
     * be read as flags.
     */
    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        outParcel.writeString(myId)
        outParcel.writeString(myServiceId)
        // writeString accepts null and readString returns it as null, so an unset country code
        // survives the round trip.
        outParcel.writeString(myCountryCode)
        cCParam.writeToParcel(outParcel, flags)
        // writeParcelable also records null, so unset tone Uris come back as null.
        outParcel.writeParcelable(ringToneUri, flags)
        outParcel.writeParcelable(endToneUri, flags)
        // The enum is stored by its constant name and restored with valueOf, so that name must
        // exist on the reading side.
        outParcel.writeString(responseOnEnableVideo.name)
        outParcel.writeParcelable(holdToneUri, flags)
        // Booleans are stored as 1 or 0 ints.
        outParcel.writeInt(if (allowCallWithoutMic) 1 else 0)
        // Writes 1 and then the capability, or only 0 when it is null, which tells the reader
        // whether to call createFromParcel.
        myVideoSendCapability.let {
            if (it == null) {
                outParcel.writeInt(0)
            } else {
                outParcel.writeInt(1)
                it.writeToParcel(outParcel, flags)
            }
        }
        myVideoReceiveCapability.let {
            if (it == null) {
                outParcel.writeInt(0)
            } else {
                outParcel.writeInt(1)
                it.writeToParcel(outParcel, flags)
            }
        }
        myScreenShareSendCapability.let {
            if (it == null) {
                outParcel.writeInt(0)
            } else {
                outParcel.writeInt(1)
                it.writeToParcel(outParcel, flags)
            }
        }
        outParcel.writeInt(if (allowOnCellCall) 1 else 0)
        outParcel.writeInt(maxSendLinkBandwidth)
        outParcel.writeInt(maxReceiveLinkBandwidth)
        outParcel.writeInt(if (allowCallWithoutMicPermission) 1 else 0)
        outParcel.writeInt(if (enableStatistics) 1 else 0)
        outParcel.writeInt(if (enableAudioDescription) 1 else 0)
        // audioDescriptionInterval is the only Long and the last value, and the constructor reads
        // it last with readLong.
        outParcel.writeLong(audioDescriptionInterval)
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it. createFromParcel delegates to the
     * private Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PlanetKitVerifyCallParam> {
        override fun createFromParcel(parcel: Parcel): PlanetKitVerifyCallParam {
            return PlanetKitVerifyCallParam(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<PlanetKitVerifyCallParam?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * PlanetKitVerifyCallParam Builder
     */
    class Builder {
        /**
         * myId, myServiceId and cCParam start null and have to be set before build. Every other
         * field has a default and may be left alone.
         */
        private var myId: String? = null
        private var myServiceId: String? = null
        private var myCountryCode: String? = null
        private var cCParam: PlanetKitCCParam? = null
        private var ringToneUri: Uri? = null
        private var endToneUri: Uri? = null
        /**
         * Used when setResponseOnEnableVideo is never called.
         */
        private var responseOnEnableVideo: PlanetKitResponseOnEnableVideo =
            PlanetKitResponseOnEnableVideo.PAUSE

        private var holdToneUri: Uri? = null
        private var allowCallWithoutMic: Boolean = false
        private var myVideoSendCapability: PlanetKitVideoCapability? = null
        private var myVideoReceiveCapability: PlanetKitVideoCapability? = null
        private var myScreenShareSendCapability: PlanetKitVideoCapability? = null
        private var allowOnCellCall: Boolean = false
        /**
         * Both bandwidth limits default to 0 and are passed to the built object unchanged when
         * never set.
         */
        private var maxSendLinkBandwidth: Int = 0
        private var maxReceiveLinkBandwidth: Int = 0
        private var allowCallWithoutMicPermission: Boolean = false
        private var enableStatistics: Boolean = false
        /**
         * Audio description is on by default with an interval of 500, which is above the 200 floor
         * that setAudioDescriptionInterval enforces.
         */
        private var enableAudioDescription: Boolean = true
        private var audioDescriptionInterval: Long = 500L

        /**
         * Set connect call without mic
         */
        fun setAllowCallWithoutMic(allowCallWithoutMic: Boolean): Builder {
            this.allowCallWithoutMic = allowCallWithoutMic
            return this
        }

        /**
         * Set allow call without mic permission
         */
        fun setAllowCallWithoutMicPermission(allowCallWithoutMicPermission: Boolean): Builder {
            this.allowCallWithoutMicPermission = allowCallWithoutMicPermission
            return this
        }

        /**
         * Set cellur network
         *
         * @param allowOnCellCall Allow or deny cellular network. if you want to allow cellular call. set this option true
         */
        fun setAllowOnCellCall(allowOnCellCall: Boolean): Builder {
            this.allowOnCellCall = allowOnCellCall
            return this
        }

        /**
         * Checks in two stages: first the three required values, then the optional country code.
         * The first failure throws PlanetKitException with its own error code, and nothing is
         * built.
         */
        fun build(): PlanetKitVerifyCallParam {
            if (myId == null || myServiceId == null || cCParam == null) {
                throw PlanetKitException(
                    PlanetKitError.PARAM_FAIL_REASON_VERIFY_PARAMS_NOT_PROVIDED_TO_BUILD,
                    "Necessary params are not provided to build PlanetKitVerifyCallParam"
                )
            }
            // Skipped when no country code was set. Otherwise only the length is checked, so "JP"
            // passes while "JPN" or "J" throws.
            myCountryCode?.let {
                if (it.length != 2) {
                    throw PlanetKitException(
                        PlanetKitError.PARAM_FAIL_REASON_VERIFY_PARAMS_INVALID_COUNTRY_CODE_TO_BUILD,
                        "Invalid myCountryCode"
                    )
                }
            }
            // The !! here cannot throw because the check above already rejected nulls. The builder
            // keeps its values, so build can be called again to produce another instance with the
            // same settings.
            return PlanetKitVerifyCallParam(
                this.myId!!,
                this.myServiceId!!,
                this.myCountryCode,
                this.cCParam!!,
                this.ringToneUri,
                this.endToneUri,
                this.responseOnEnableVideo,
                this.holdToneUri,
                this.allowCallWithoutMic,
                this.myVideoSendCapability,
                this.myVideoReceiveCapability,
                this.myScreenShareSendCapability,
                this.allowOnCellCall,
                this.maxSendLinkBandwidth,
                this.maxReceiveLinkBandwidth,
                this.allowCallWithoutMicPermission,
                this.enableStatistics,
                this.enableAudioDescription,
                this.audioDescriptionInterval
            )
        }

        /**
         * Required: build throws if this is never called.
         */
        fun setCCParam(cCParam: PlanetKitCCParam): Builder {
            this.cCParam = cCParam
            return this
        }

        /**
         * Set whether to enable audio description
         */
        fun setEnableAudioDescription(enableAudioDescription: Boolean): Builder {
            this.enableAudioDescription = enableAudioDescription
            return this
        }

        /**
         * Set whether to enable call statistics
         * @param enable true : enable, false : disable
         */
        fun setEnableStatistics(enable: Boolean): Builder {
            this.enableStatistics = enable
            return this
        }

        /***
         * Set File URI which user want to play
         * @param endToneUri Audio File Uri of end tone
         */
        fun setEndToneUri(endToneUri: Uri): Builder {
            this.endToneUri = endToneUri
            return this
        }

        /***
         * Set File URI which user want to play
         * @param holdToneUri Audio File Uri of hold tone
         */
        fun setHoldToneUri(holdToneUri: Uri): Builder {
            this.holdToneUri = holdToneUri
            return this
        }

        /**
         * Set maximum bandwidth of receive stream
         */
        fun setMaxReceiveLinkBandwidth(@IntRange(from = 0) maxReceiveLinkBandwidth: Int): Builder {
            // @IntRange only guides lint checks, so at run time a negative value is stored as
            // given.
            this.maxReceiveLinkBandwidth = maxReceiveLinkBandwidth
            return this
        }

        /**
         * Set maximum bandwidth of send stream
         */
        fun setMaxSendLinkBandwidth(@IntRange(from = 0) maxSendLinkBandwidth: Int): Builder {
            // As with the receive limit, no range check is made at run time, either here or in
            // build.
            this.maxSendLinkBandwidth = maxSendLinkBandwidth
            return this
        }

        /**
         * Does nothing; replaced by cCParam.
         */
        @Deprecated("As of 5.0, replace with cCParam", level = DeprecationLevel.ERROR, replaceWith = ReplaceWith("cCParam"))
        fun setCCParamLegacy(messageData: String) {}

        /***
         * Set Country Code
         * @param countryCode  ISO 3166-1 alpha-2 Country Code
         */
        fun setCountryCode(countryCode: String): Builder {
            // The value is kept as given, and only its length is checked later in build.
            this.myCountryCode = countryCode
            return this
        }

        /**
         * set myId for call verification
         */
        fun setMyId(myId: String): Builder {
            // Required for build. A later call overwrites an earlier one, as with every setter.
            this.myId = myId
            return this
        }

        /**
         * Set screen share send capability
         *
         * @param capability Description of screen sharing capability want to share
         */
        fun setMyScreenShareSendCapability(capability: PlanetKitVideoCapability): Builder {
            this.myScreenShareSendCapability = capability
            return this
        }

        /**
         * set myServiceId for call verification
         */
        fun setMyServiceId(domain: String): Builder {
            // The domain argument becomes myServiceId, another value that build requires.
            this.myServiceId = domain
            return this
        }

        /**
         * Set video receive capability
         *
         * @param capability Description of video capability
         */
        fun setMyVideoReceiveCapability(capability: PlanetKitVideoCapability): Builder {
            this.myVideoReceiveCapability = capability
            return this
        }

        /**
         * Set video send capability
         *
         * @param capability Description of video capability want to share
         */
        fun setMyVideoSendCapability(capability: PlanetKitVideoCapability): Builder {
            this.myVideoSendCapability = capability
            return this
        }

        /**
         * Set how to response when peer enable video which is disable at local
         */
        fun setResponseOnEnableVideo(responseOnEnableVideo: PlanetKitResponseOnEnableVideo): Builder {
            this.responseOnEnableVideo = responseOnEnableVideo
            return this
        }

        /***
         * Set File URI which user want to play
         * @param ringToneUri Audio File Uri of ring tone
         */
        fun setRingToneUri(ringToneUri: Uri): Builder {
            this.ringToneUri = ringToneUri
            return this
        }

        /**
         * Set audio description interval
         *
         * @param interval audio description interval; values below 200 are raised to 200
         * @return Builder instance for chaining
         */
        fun setAudioDescriptionInterval(interval: Long): Builder {
            // Clamps to a floor of 200: 150 and -1 both become 200, while 500 is stored as 500.
            var intervalVal = interval
            if (intervalVal < 200) {
                intervalVal = 200
            }
            audioDescriptionInterval = intervalVal
            return this
        }

        /**
         * Marked at ERROR level, so Kotlin callers cannot compile a call to it, and its body
         * ignores the value.
         */
        @Deprecated("No more uses", level = DeprecationLevel.ERROR, replaceWith = ReplaceWith("None"))
        fun setDeprecatedNoOp(value: Boolean) { }
    }
}
