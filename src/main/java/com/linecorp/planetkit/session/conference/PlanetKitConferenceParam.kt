/*
 * Holds the settings for joining a conference room as an immutable value and carries it across
 * process or component boundaries as an Android Parcelable. Callers fill a Builder through chained
 * setters, and build() checks the required identifiers, the credential and the country code before
 * creating the value. writeToParcel writes every property in a fixed order, and ParcelCreator
 * reads them back in exactly that order, so the two must change together. The companion CREATOR
 * delegates to ParcelCreator, which gives Android the static creator it looks up when unparceling.
 */
package com.linecorp.planetkit.session.conference

import android.os.Parcel
import android.os.Parcelable
import com.linecorp.planetkit.PlanetKitError
import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitVideoCapability
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferenceRoomType
import androidx.annotation.IntRange

/**
 * Immutable conference settings. The constructor itself validates nothing, so the required-field
 * and country-code rules apply only when the value is made through Builder.build(). Values
 * recreated from a Parcel come from whatever was written.
 */
data class PlanetKitConferenceParam(
    val roomId:                             String,
    val roomServiceId:                      String,
    val myId:                               String,
    val myServiceId:                        String,
    val myDisplayName:                      String?,
    val myCountryCode:                      String?,
    @Deprecated(
        message = "As of 5.1.0, apiKey has been deprecated. Use accessToken.",
        replaceWith = ReplaceWith("None"),
        level = DeprecationLevel.WARNING)
    val apiKey:                             String?,
    val accessToken:                        String?,
    val appServerData:                      String,
    val mediaType:                          PlanetKitMediaType,
    val roomType:                           PlanetKitConferenceRoomType,
    val allowConferenceWithoutMic:          Boolean,
    val allowOnCellCall:                    Boolean,
    val myVideoSendCapability:              PlanetKitVideoCapability?,
    val myScreenShareSendCapability:        PlanetKitVideoCapability?,
    val preferredVideoReceiveHwCodec:       Boolean,
    val preferredVideoResolutionBitrateKbps:Map<PlanetKitVideoResolution, Int>?,
    val maxSendLinkBandwidth:               Int,
    val maxReceiveLinkBandwidth:            Int,
    val allowConferenceWithoutMicPermission:Boolean,
    val disconnectOnBadNetwork:             Boolean,
    val enableStatistics:                   Boolean,
    val enableAudioDescription:             Boolean,
    val audioDescriptionInterval:           Long
) : Parcelable {

    // Display name, credentials and audio description settings are not printed.
    override fun toString(): String {
        // Replaces the data-class toString, which would print every property. A property added
        // later appears here only if it is added to this string by hand.
        return "PlanetKitConferenceParam(roomId='$roomId', roomServiceId='$roomServiceId', myId='$myId', myServiceId='" +
            "$myServiceId', myCountryCode=$myCountryCode, appServerData='$appServerData', mediaType=$mediaType, roomType=$roomType" +
            ", allowConferenceWithoutMic=$allowConferenceWithoutMic, allowOnCellCall=$allowOnCellCall, myVideoSendCapability=$myVideoSendCapability" +
            ", myScreenShareSendCapability=$myScreenShareSendCapability, preferredVideoReceiveHwCodec=$preferredVideoReceiveHwCodec" +
            ", preferredVideoResolutionBitrateKbps=$preferredVideoResolutionBitrateKbps, maxSendLinkBandwidth=$maxSendLinkBandwidth" +
            ", maxReceiveLinkBandwidth=$maxReceiveLinkBandwidth, allowConferenceWithoutMicPermission=$allowConferenceWithoutMicPermission" +
            ", disconnectOnBadNetwork=$disconnectOnBadNetwork, enableStatistics=$enableStatistics)"
    }

    /**
     * PlanetKitConferenceParam.Builder
     */
    class Builder {
        /**
         * Identity and credential fields start as null. build() refuses to produce a value while
         * any required one is still unset.
         */
        private var myId                                : String? = null
        private var myServiceId                         : String? = null
        private var myCountryCode                       : String? = null
        private var myDisplayName                       : String? = null
        private var roomId                              : String? = null
        private var roomServiceId                       : String? = null
        /**
         * At least one of apiKey and accessToken must be set before build(). Setting both is
         * accepted, and both are passed on.
         */
        private var apiKey                              : String? = null
        private var accessToken                         : String? = null
        /**
         * Defaults to an empty string rather than null, because the built property is non-null.
         */
        private var appServerData                       : String = ""
        private var mediaType                           : PlanetKitMediaType = PlanetKitMediaType.AUDIO
        private var roomType                            : PlanetKitConferenceRoomType = PlanetKitConferenceRoomType.DEFAULT
        private var allowConferenceWithoutMic           : Boolean = false
        private var allowConferenceWithoutMicPermission : Boolean = false
        private var allowOnCellCall                     : Boolean = false
        private var myVideoSendCapability               : PlanetKitVideoCapability? = null
        private var myScreenShareSendCapability         : PlanetKitVideoCapability? = null
        /**
         * The defaults below are used when the matching setter is never called: hardware decoding
         * is preferred, and disconnect-on-bad-network is on.
         */
        private var preferredVideoReceiveHwCodec        : Boolean = true
        private var preferredVideoResolutionBitrateKbps : Map<PlanetKitVideoResolution, Int>? = null
        /**
         * The default of 0 is passed through unchanged, and its meaning is decided by whatever
         * consumes the built value.
         */
        private var maxSendLinkBandwidth                : Int = 0
        private var maxReceiveLinkBandwidth             : Int = 0
        private var disconnectOnBadNetwork              : Boolean = true
        private var enableStatistics                    : Boolean = false
        private var enableAudioDescription              : Boolean = true
        /**
         * The default of 500 skips the clamp in setAudioDescriptionInterval, but it is already
         * above the 200 floor.
         */
        private var audioDescriptionInterval            : Long = 500

        @Suppress("unused")
        @Deprecated(
            message = "As of 2.9.0, rename userData to stid",
            replaceWith = ReplaceWith("stid(userData)"),
            level = DeprecationLevel.ERROR)
        /**
         * The body is empty, and ERROR-level deprecation makes Kotlin call sites fail to compile.
         * The replacement text points to stid(userData).
         */
        fun setUserDataDeprecated(userData:String) { }

        @Suppress("unused")
        @Deprecated(
            message = "As of 5.1.0, rename stid to appServerData",
            replaceWith = ReplaceWith("appServerData(appServerData)"),
            level = DeprecationLevel.ERROR)
        /**
         * The body is empty. The replacement text points to appServerData(appServerData) rather
         * than to setAppServerData.
         */
        fun setAppServerDataDeprecated(stid:String) {}

        @Suppress("unused")
        @Deprecated(
            message = "No more uses",
            replaceWith = ReplaceWith("None"),
            level = DeprecationLevel.ERROR)
        /**
         * Accepts a flag and ignores it. No builder field is affected.
         */
        fun deprecatedNoOpFlag(flag:Boolean) { }

        @Suppress("unused")
        @Deprecated(
            message = "No more uses",
            replaceWith = ReplaceWith("None"),
            level = DeprecationLevel.ERROR)
        /**
         * Accepts a flag and ignores it, like deprecatedNoOpFlag.
         */
        fun deprecatedNoOpOption(flag:Boolean) { }

        /**
         * Every setter stores its argument and returns the same Builder so calls can be chained.
         * Calling a setter twice keeps only the last value.
         */
        fun setAppServerData(appServerData:String) : Builder {
            this.appServerData = appServerData
            return this
        }

        fun setMyId(myId:String) : Builder {
            this.myId = myId
            return this
        }

        /**
         * The parameter is named domain, but the value is stored as myServiceId.
         */
        fun setMyServiceId(domain:String) : Builder {
            myServiceId = domain
            return this
        }

        fun setMyDisplayName(displayName:String) : Builder {
            this.myDisplayName = displayName
            return this
        }

        fun setMyCountryCode(countryCode:String) : Builder {
            this.myCountryCode = countryCode
            return this
        }

        fun setRoomId(roomId:String) : Builder {
            this.roomId = roomId
            return this
        }

        /**
         * Like setMyServiceId, the argument named domain becomes roomServiceId.
         */
        fun setRoomServiceId(domain:String) : Builder {
            roomServiceId = domain
            return this
        }

        @Deprecated(
            message = "As of 5.1.0, apiKey has been deprecated. Use accessToken.",
            replaceWith = ReplaceWith("None"),
            level = DeprecationLevel.WARNING)
        /**
         * Although deprecated, a key set here still satisfies the credential check in build() when
         * no access token is given.
         */
        fun setApiKey(apiKey:String) : Builder {
            this.apiKey = apiKey
            return this
        }

        fun setAccessToken(accessToken: String): Builder {
            this.accessToken = accessToken
            return this
        }

        fun setMediaType(mediaType: PlanetKitMediaType): Builder {
            this.mediaType = mediaType
            return this
        }

        fun setRoomType(roomType: PlanetKitConferenceRoomType): Builder {
            this.roomType = roomType
            return this
        }

        fun setAllowConferenceWithoutMic(allowConferenceWithoutMic: Boolean): Builder {
            this.allowConferenceWithoutMic = allowConferenceWithoutMic
            return this
        }

        fun setAllowConferenceWithoutMicPermission(allowConferenceWithoutMicPermission: Boolean): Builder {
            this.allowConferenceWithoutMicPermission = allowConferenceWithoutMicPermission
            return this
        }

        fun setAllowOnCellCall(allowOnCellCall: Boolean): Builder {
            this.allowOnCellCall = allowOnCellCall
            return this
        }

        fun setMyVideoSendCapability(capability: PlanetKitVideoCapability): Builder {
            myVideoSendCapability = capability
            return this
        }

        fun setMyScreenShareSendCapability(capability: PlanetKitVideoCapability): Builder {
            myScreenShareSendCapability = capability
            return this
        }

        fun setPreferredVideoReceiveHwCodec(preferredVideoReceiveHwCodec: Boolean) : Builder {
            this.preferredVideoReceiveHwCodec = preferredVideoReceiveHwCodec
            return this
        }

        /**
         * Stores the caller's map reference as is. Later changes to a mutable map passed here show
         * up in the built value, since build() passes the same reference.
         */
        fun setPreferredVideoResolutionBitrateKbps(mapPreferResKbps:Map<PlanetKitVideoResolution, Int>): Builder {
            this.preferredVideoResolutionBitrateKbps = mapPreferResKbps
            return this
        }

        fun setMaxSendLinkBandwidth(@IntRange(from = 0) maxSendLinkBandwidth: Int): Builder {
            this.maxSendLinkBandwidth = maxSendLinkBandwidth
            return this
        }

        /**
         * Same as the send limit: the annotation gives no run-time check, and any Int is stored.
         */
        fun setMaxReceiveLinkBandwidth(@IntRange(from = 0) maxReceiveLinkBandwidth: Int): Builder {
            this.maxReceiveLinkBandwidth = maxReceiveLinkBandwidth
            return this
        }

        fun setDisconnectOnBadNetwork(disconnectOnBadNetwork: Boolean): Builder {
            this.disconnectOnBadNetwork = disconnectOnBadNetwork
            return this
        }

        fun setEnableStatistics(enableStatistics: Boolean): Builder {
            this.enableStatistics = enableStatistics
            return this
        }

        fun setEnableAudioDescription(enableAudioDescription: Boolean): Builder {
            this.enableAudioDescription = enableAudioDescription
            return this
        }

        fun setAudioDescriptionInterval(interval: Long): Builder {
            // Clamps from below only. For example, 150 becomes 200, 200 stays 200, and 1000 stays
            // 1000. There is no upper bound.
            this.audioDescriptionInterval = if (interval < 200) {
                200
            } else {
                interval
            }
            return this
        }

        /**
         * Can be called more than once. The builder's fields are not reset, so each call builds a
         * new value from the current settings.
         */
        fun build(): PlanetKitConferenceParam {
            // Copying the mutable fields into local vals lets Kotlin smart-cast them to non-null
            // after the null check, which it cannot do for var properties.
            val roomId = this.roomId
            val roomServiceId = this.roomServiceId
            val myId = this.myId
            val myServiceId = this.myServiceId
            val apiKey = this.apiKey
            val accessToken = this.accessToken

            // Only null is rejected, so empty strings pass. For example, myId = "a", myServiceId =
            // "s", roomId = "r", roomServiceId = "d", apiKey = null and accessToken = "t"
            // succeeds, while dropping accessToken too throws IllegalArgumentException.
            if (myId == null
                || myServiceId == null
                || roomId == null
                || roomServiceId == null
                || (apiKey == null && accessToken == null)
            ) {
                throw IllegalArgumentException("Necessary params are not provided to build PlanetConferenceParam")
            }
            // The country code is checked only when one was set, and only its length. "KR" passes,
            // "KOR" or "" throws PlanetKitException, and case or content are not checked.
            this.myCountryCode?.let {
                if (it.length != 2) {
                    throw PlanetKitException(
                        PlanetKitError.PARAM_FAIL_REASON_CONFERENCE_PARAMS_INVALID_MY_COUNTRY_CODE_TO_BUILD,
                        "Invalid myCountryCode"
                    )
                }
            }

            // The remaining settings are copied as they are. The nullable capabilities and the
            // bitrate map may still be null here.
            return PlanetKitConferenceParam(roomId               = roomId,
                                            roomServiceId        = roomServiceId,
                                            myId                 = myId,
                                            myServiceId          = myServiceId,
                                            myDisplayName        = this.myDisplayName,
                                            myCountryCode        = this.myCountryCode,
                                            apiKey               = apiKey,
                                            accessToken          = accessToken,
                                            appServerData        = this.appServerData,
                                            mediaType            = this.mediaType,
                                            roomType             = this.roomType,
                                            allowConferenceWithoutMic           = this.allowConferenceWithoutMic,
                                            allowOnCellCall                     = this.allowOnCellCall,
                                            myVideoSendCapability               = this.myVideoSendCapability,
                                            myScreenShareSendCapability         = this.myScreenShareSendCapability,
                                            preferredVideoReceiveHwCodec        = this.preferredVideoReceiveHwCodec,
                                            preferredVideoResolutionBitrateKbps = this.preferredVideoResolutionBitrateKbps,
                                            maxSendLinkBandwidth                = this.maxSendLinkBandwidth,
                                            maxReceiveLinkBandwidth             = this.maxReceiveLinkBandwidth,
                                            allowConferenceWithoutMicPermission = this.allowConferenceWithoutMicPermission,
                                            disconnectOnBadNetwork              = this.disconnectOnBadNetwork,
                                            enableStatistics                    = this.enableStatistics,
                                            enableAudioDescription              = this.enableAudioDescription,
                                            audioDescriptionInterval            = this.audioDescriptionInterval,
            )
        }
    }

    // Returns 0 because no property written to the parcel is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes defines the parcel layout. createFromParcel reads values positionally,
    // so adding, removing or reordering a write without the matching read shifts every later
    // field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeString accepts null, so the nullable display name, country code and credentials
            // go through the same call as the required ids.
            writeString(roomId)
            writeString(roomServiceId)
            writeString(myId)
            writeString(myServiceId)
            writeString(myDisplayName)
            writeString(myCountryCode)
            writeString(apiKey)
            writeString(accessToken)
            writeString(appServerData)
            // Enums are written by constant name, and the reader uses valueOf. Renaming a constant
            // makes valueOf throw for parcels holding the old name.
            writeString(mediaType.name)
            writeString(roomType.name)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (allowConferenceWithoutMic) 1 else 0)
            writeInt(if (allowOnCellCall) 1 else 0)

            // A presence flag precedes each optional capability. The nested object is written only
            // when the flag is 1, and the reader skips it when the flag is 0.
            if (myVideoSendCapability == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                // The capability writes its own fields into the same parcel, inline between the
                // flag and the next property.
                myVideoSendCapability.writeToParcel(parcel, flags)
            }

            if (myScreenShareSendCapability == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                myScreenShareSendCapability.writeToParcel(parcel, flags)
            }

            writeInt(if (preferredVideoReceiveHwCodec) 1 else 0)

            // The map is written as a presence flag, then its size, then a name and an int for
            // each entry in iteration order. A two-entry map writes 1, 2, name1, kbps1, name2,
            // kbps2, which is six values. A null map writes just 0.
            if (preferredVideoResolutionBitrateKbps == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                writeInt(preferredVideoResolutionBitrateKbps.size)

                preferredVideoResolutionBitrateKbps.forEach {
                    writeString((it.key).name)
                    writeInt(it.value)
                }
            }

            // These trailing values have no presence flags, so they must be read in this exact
            // sequence.
            writeInt(maxSendLinkBandwidth)
            writeInt(maxReceiveLinkBandwidth)
            writeInt(if (allowConferenceWithoutMicPermission) 1 else 0)
            writeInt(if (disconnectOnBadNetwork) 1 else 0)
            writeInt(if (enableStatistics) 1 else 0)
            writeInt(if (enableAudioDescription) 1 else 0)
            // audioDescriptionInterval is written last and as a long, so the reader must use
            // readLong rather than readInt.
            writeLong(audioDescriptionInterval)
        }
    }

    // Rebuilds the value by reading each field in the order writeToParcel wrote it. It calls the
    // constructor directly, so build() checks are not repeated.
    class ParcelCreator : Parcelable.Creator<PlanetKitConferenceParam> {
        override fun createFromParcel(parcel: Parcel):PlanetKitConferenceParam {
            return with(parcel) {
                // !! throws NullPointerException if a required string comes back null.
                // writeToParcel never writes null for these properties.
                val roomId                              :String = readString()!!
                val roomServiceId                       :String = readString()!!
                val myId                                :String = readString()!!
                val myServiceId                         :String = readString()!!
                val myDisplayName                       :String? = readString()
                val myCountryCode                       :String? = readString()
                val apiKey                              :String? = readString()
                val accessToken                         :String? = readString()
                val appServerData                       :String = readString()!!
                val mediaType                           :PlanetKitMediaType = PlanetKitMediaType.valueOf(readString()!!)
                val roomType                            :PlanetKitConferenceRoomType = PlanetKitConferenceRoomType.valueOf(readString()!!)
                val allowConferenceWithoutMic           :Boolean = readInt()!=0
                val allowOnCellCall                     :Boolean = readInt()!=0
                // The flag decides whether a nested capability follows. When it does, the
                // capability's own creator consumes its fields from the same parcel position.
                val myVideoSendCapability               : PlanetKitVideoCapability? =
                    if (readInt() == 0) null
                    else
                    PlanetKitVideoCapability.CREATOR.createFromParcel(this)
                val myScreenShareSendCapability         : PlanetKitVideoCapability? =
                    if (readInt() == 0) null
                    else
                    PlanetKitVideoCapability.CREATOR.createFromParcel(this)
                val preferredVideoReceiveHwCodec        :Boolean = readInt()!=0

                // A flag of 0 yields null. Otherwise the size is read, and that many name and int
                // pairs follow. LinkedHashMap keeps the written order, and the size is used as the
                // initial capacity.
                val preferredVideoResolutionBitrateKbps :Map<PlanetKitVideoResolution, Int>? = readInt().let { preferredVideoResolutionBitrateKbps ->
                    if (preferredVideoResolutionBitrateKbps == 0) null
                    else {
                        readInt().let { mapListSize ->
                            LinkedHashMap<PlanetKitVideoResolution, Int>(mapListSize).apply {
                                repeat(mapListSize) {
                                    // Each key name is resolved with valueOf before its value is
                                    // read, matching the name-then-int order of the writer.
                                    PlanetKitVideoResolution
                                        .valueOf(readString()!!).let { key ->
                                            val value = readInt()
                                            put(key,value)
                                        }
                                }
                            }
                        }
                    }
                }

                val maxSendLinkBandwidth                :Int = readInt()
                val maxReceiveLinkBandwidth             :Int = readInt()
                val allowConferenceWithoutMicPermission :Boolean = readInt()!=0
                val disconnectOnBadNetwork              :Boolean = readInt()!=0
                val enableStatistics                    :Boolean = readInt()!=0
                val enableAudioDescription              :Boolean = readInt()!=0
                // The interval is taken as written, so the 200 floor from the builder is not
                // reapplied here.
                val audioDescriptionInterval            :Long    = readLong()
                // Arguments are positional and must follow the constructor's declaration order.
                // Swapping two same-typed neighbours, such as the send and receive bandwidths,
                // would compile but mix up the values.
                PlanetKitConferenceParam(
                    roomId,
                    roomServiceId,
                    myId,
                    myServiceId,
                    myDisplayName,
                    myCountryCode,
                    apiKey,
                    accessToken,
                    appServerData,
                    mediaType,
                    roomType,
                    allowConferenceWithoutMic,
                    allowOnCellCall,
                    myVideoSendCapability,
                    myScreenShareSendCapability,
                    preferredVideoReceiveHwCodec,
                    preferredVideoResolutionBitrateKbps,
                    maxSendLinkBandwidth,
                    maxReceiveLinkBandwidth,
                    allowConferenceWithoutMicPermission,
                    disconnectOnBadNetwork,
                    enableStatistics,
                    enableAudioDescription,
                    audioDescriptionInterval
                )
            }
        }

        /**
         * Returns an array of nulls of the requested size, for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<PlanetKitConferenceParam?> {
            return arrayOfNulls(size)
        }
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android's
    // Parcelable loading looks up by that name. Its methods forward to a ParcelCreator instance.
    companion object CREATOR: Parcelable.Creator<PlanetKitConferenceParam> by ParcelCreator()
}
