/*
 * Holds the settings for placing a call as an immutable, parcelable data class whose constructor
 * is internal, so outside code builds instances through the nested Builder. With
 * ConsistentCopyVisibility, the generated copy() is internal too, so callers cannot bypass the
 * builder by copying. The Builder keeps mutable fields that start as null or as defaults, and each
 * setter overwrites one of them. build() then checks the required identity fields, requires at
 * least one credential and checks the length of any country codes before copying every field into
 * a new instance.
 */
package com.linecorp.planetkit.session.call

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.IntRange
import com.linecorp.planetkit.PlanetKitError
import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitResponseOnEnableVideo
import com.linecorp.planetkit.PlanetKitVideoCapability
import kotlinx.parcelize.Parcelize
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * Parameters used to make a call.
 */
@Parcelize
@ConsistentCopyVisibility
data class PlanetKitCallParam internal constructor(
    val myId: String,
    val myServiceId: String,
    val myCountryCode: String?,
    val peerId: String,
    val peerServiceId: String,
    val peerCountryCode: String?,
    @Deprecated(
        message = "As of 5.1.0, apiKey has been deprecated. Use accessToken.",
        replaceWith = ReplaceWith("None"),
        level = DeprecationLevel.WARNING
    )
    val apiKey: String?,
    val accessToken: String?,
    val appServerData: String,
    val mediaType: PlanetKitMediaType,
    val ringbackToneUri: Uri?,
    val endToneUri: Uri?,
    val useResponderPreparation: Boolean,
    val callStartMessage: PlanetKitCallStartMessage?,
    val responseOnEnableVideo: PlanetKitResponseOnEnableVideo,
    val holdToneUri: Uri?,
    val allowCallWithoutMic: Boolean,
    val myVideoSendCapability: PlanetKitVideoCapability?,
    val myVideoReceiveCapability: PlanetKitVideoCapability?,
    val myScreenShareSendCapability: PlanetKitVideoCapability?,
    val allowOnCellCall: Boolean,
    val maxSendLinkBandwidth: Int,
    val maxReceiveLinkBandwidth: Int,
    val allowCallWithoutMicPermission: Boolean,
    val enableStatistics: Boolean,
    val enableAudioDescription: Boolean,
    val audioDescriptionInterval: Long,
    ) : Parcelable {
    /**
     * Returning 0 tells the Parcelable machinery that the parcel carries no special contents such
     * as file descriptors; the parcelize plugin generates the actual writing and reading of the
     * fields.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The helper class to make a PlanetKitCallParam instance.
     *
     * @see PlanetKitCallParam
     */
    class Builder {
        /**
         * The four identity fields start as null and must all be set before build(), which throws
         * a PlanetKitException while any of them is still null.
         */
        private var myId: String? = null
        private var myServiceId: String? = null
        /**
         * Country codes are optional: build() skips the check when one is null and throws when a
         * non-null one is not exactly two characters long.
         */
        private var myCountryCode: String? = null

        private var peerId: String? = null
        private var peerServiceId: String? = null
        private var peerCountryCode: String? = null

        /**
         * build() needs at least one of these two to be non-null; when both are set, both are
         * passed to the built object unchanged.
         */
        private var apiKey: String? = null
        private var accessToken: String? = null

        /**
         * Starts as an empty string rather than null, so the built object's appServerData is
         * non-null even when the setter is never called.
         */
        private var appServerData: String = ""

        /**
         * Calls default to audio only unless setMediaType is called.
         */
        private var mediaType: PlanetKitMediaType = PlanetKitMediaType.AUDIO

        private var ringbackToneUri: Uri? = null
        private var endToneUri: Uri? = null

        private var useResponderPreparation: Boolean = false
        private var callStartMessage: PlanetKitCallStartMessage? = null
        /**
         * PAUSE is the value used when setResponseOnEnableVideo is never called.
         */
        private var responseOnEnableVideo = PlanetKitResponseOnEnableVideo.PAUSE
        private var holdToneUri: Uri? = null
        private var allowCallWithoutMic = false

        private var myVideoSendCapability: PlanetKitVideoCapability? = null
        private var myVideoReceiveCapability: PlanetKitVideoCapability? = null
        private var myScreenShareSendCapability: PlanetKitVideoCapability? = null
        private var allowOnCellCall = false
        /**
         * Both bandwidth limits default to 0. The setters' IntRange annotation only guides static
         * checks, so the value is stored as given.
         */
        private var maxSendLinkBandwidth = 0
        private var maxReceiveLinkBandwidth = 0
        private var allowCallWithoutMicPermission = false

        private var enableStatistics = false
        /**
         * Audio description is on by default with a 500 interval; any later
         * setAudioDescriptionInterval call raises values below 200 to 200.
         */
        private var enableAudioDescription = true
        private var audioDescriptionInterval: Long = 500

        /**
         * Sets your id.
         *
         * @return this builder.
         */
        fun setMyId(myId: String): Builder {
            // Like every plain setter here, a repeated call simply overwrites the earlier value,
            // so the last call before build() wins.
            this.myId = myId
            return this
        }

        /**
         * Sets your service ID.
         *
         * @return this builder.
         */
        fun setMyServiceId(myServiceId: String): Builder {
            this.myServiceId = myServiceId
            return this
        }

        /**
         * Sets the country code of myself.
         * Must be a two-letter country code.
         *
         * @return this builder.
         */
        fun setMyCountryCode(countryCode: String): Builder {
            // No validation happens here; the two-character length rule is enforced only when
            // build() runs.
            this.myCountryCode = countryCode
            return this
        }

        /**
         * Sets your friend's id.
         *
         * @return this builder.
         */
        fun setPeerId(peerId: String): Builder {
            this.peerId = peerId
            return this
        }

        /**
         * DeprecationLevel.ERROR makes any call to this method fail to compile, so it stays only
         * as a pointer to its replacement.
         */
        @Deprecated(
            message = "Replace with peerServiceId",
            replaceWith = ReplaceWith("peerServiceId(domain)"),
            level = DeprecationLevel.ERROR,
        )
        /**
         * The body is empty and the return type is Unit rather than Builder, so even if it were
         * reachable it would store nothing and could not be chained.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED")
        fun deprecatedSetPeerDomain(domain: String) {
        }

        /**
         * Sets the peer's service ID.
         *
         * @return this builder.
         */
        fun setPeerServiceId(peerServiceId: String): Builder {
            this.peerServiceId = peerServiceId
            return this
        }

        /**
         * Sets the country code of your friend whom you call.
         * Must be a two-letter country code.
         *
         * @return this builder.
         */
        fun setPeerCountryCode(countryCode: String): Builder {
            this.peerCountryCode = countryCode
            return this
        }

        /**
         * Sets the API key.
         *
         * @return this builder.
         */

        @Deprecated(
            message = "As of 5.1.0, apiKey has been deprecated. Use accessToken.",
            replaceWith = ReplaceWith("None"),
            level = DeprecationLevel.WARNING
        )
        /**
         * Even though it is deprecated, the stored key still counts as the credential in build()'s
         * check, so a builder with an apiKey and no accessToken builds successfully.
         */
        fun setApiKey(apiKey: String): Builder {
            this.apiKey = apiKey
            return this
        }

        /**
         * Sets the access token.
         *
         * @return this builder.
         */
        fun setAccessToken(accessToken: String): Builder {
            // Setting only the access token is enough to pass build()'s credential check.
            this.accessToken = accessToken
            return this
        }

        /**
         * Like the other ERROR-level deprecated setters, this one cannot be called from compiling
         * code, and its empty body ignores the argument.
         */
        @Deprecated(
            message = "As of 2.9.0, rename userData to stid",
            replaceWith = ReplaceWith("stid(userData)"),
            level = DeprecationLevel.ERROR,
        )
        @Suppress("UNUSED_PARAMETER", "UNUSED")
        fun deprecatedSetUserData(userData: String) {
        }

        /**
         * Sets the application server data.
         *
         * @return this builder.
         */
        fun setAppServerData(appServerData: String): Builder {
            // An empty string passed here is kept as-is; build() performs no check on
            // appServerData.
            this.appServerData = appServerData
            return this
        }

        @Deprecated(
            message = "As of 5.1.0, rename stid to appServerData",
            replaceWith = ReplaceWith("appServerData(appServerData)"),
            level = DeprecationLevel.ERROR,
        )
        @Suppress("UNUSED_PARAMETER", "UNUSED")
        fun deprecatedSetAppServerData(stid: String) {
        }

        /**
         * Sets the media type.
         *
         * @return this builder.
         */
        fun setMediaType(mediaType: PlanetKitMediaType): Builder {
            this.mediaType = mediaType
            return this
        }

        /**
         * Sets ring back tone uri.
         *
         * @return this builder.
         */
        fun setRingbackToneUri(ringbackToneUri: Uri): Builder {
            this.ringbackToneUri = ringbackToneUri
            return this
        }

        /**
         * When this is never called, endToneUri stays null in the built object, just like the
         * ring-back and hold tone URIs.
         */
        fun setEndToneUri(endToneUri: Uri): Builder {
            this.endToneUri = endToneUri
            return this
        }

        fun setUseResponderPreparation(useResponderPreparation: Boolean): Builder {
            this.useResponderPreparation = useResponderPreparation
            return this
        }

        @Deprecated(
            message = "As of 5.1, replace with callStartMessage(callStartMessage: PlanetKitCallStartMessage?)",
            replaceWith = ReplaceWith("callStartMessage(callStartMessage: PlanetKitCallStartMessage?)"),
            level = DeprecationLevel.ERROR,
        )
        fun deprecatedSetCallInitData(callInitData: String) {
        }

        /**
         * apply returns this builder, so chaining works the same way as with the setters written
         * with an explicit return. The parameter is non-null, so once a message is set there is no
         * way to clear it back to null.
         */
        fun setCallStartMessage(callStartMessage: PlanetKitCallStartMessage) = apply {
            this.callStartMessage = callStartMessage
        }

        /**
         * This overwrites the PAUSE default that build() would otherwise copy.
         */
        fun setResponseOnEnableVideo(responseOnEnableVideo: PlanetKitResponseOnEnableVideo): Builder {
            this.responseOnEnableVideo = responseOnEnableVideo
            return this
        }

        fun setHoldToneUri(holdToneUri: Uri): Builder {
            this.holdToneUri = holdToneUri
            return this
        }

        fun setAllowCallWithoutMic(allowCallWithoutMic: Boolean): Builder {
            this.allowCallWithoutMic = allowCallWithoutMic
            return this
        }

        /**
         * Sets video ability of myself to send.
         *
         * @return this builder.
         */
        fun setMyVideoSendCapability(capability: PlanetKitVideoCapability): Builder {
            // The three capability fields stay null unless their setters are called, and build()
            // passes them through without checking them.
            this.myVideoSendCapability = capability
            return this
        }

        /**
         * Sets video ability of myself to receive.
         *
         * @return this builder.
         */
        fun setMyVideoReceiveCapability(capability: PlanetKitVideoCapability): Builder {
            this.myVideoReceiveCapability = capability
            return this
        }

        /**
         * Sets the screen share send capability of myself.
         *
         * @return this builder.
         */
        fun setMyScreenShareSendCapability(capability: PlanetKitVideoCapability): Builder {
            this.myScreenShareSendCapability = capability
            return this
        }

        fun setAllowOnCellCall(allowOnCellCall: Boolean): Builder {
            this.allowOnCellCall = allowOnCellCall
            return this
        }

        /**
         * The value is stored without a runtime range check, so a negative number reaches the
         * built object unchanged.
         */
        fun setMaxSendLinkBandwidth(
            @IntRange(from = 0)
            maxSendLinkBandwidth: Int,
        ): Builder {
            this.maxSendLinkBandwidth = maxSendLinkBandwidth
            return this
        }

        fun setMaxReceiveLinkBandwidth(
            @IntRange(from = 0)
            maxReceiveLinkBandwidth: Int,
        ): Builder {
            this.maxReceiveLinkBandwidth = maxReceiveLinkBandwidth
            return this
        }

        fun setAllowCallWithoutMicPermission(allowCallWithoutMicPermission: Boolean): Builder {
            this.allowCallWithoutMicPermission = allowCallWithoutMicPermission
            return this
        }

        /**
         * Sets whether to enable statistics.
         *
         * @return this builder.
         */
        fun setEnableStatistics(enableStatistics: Boolean): Builder {
            // This flag is copied into the built object but is not printed by toString.
            this.enableStatistics = enableStatistics
            return this
        }

        /**
         * No more uses.
         */
        @Deprecated(
            message = "No more uses",
            replaceWith = ReplaceWith("None"),
            level = DeprecationLevel.ERROR,
        )
        @Suppress("UNUSED_PARAMETER", "UNUSED")
        fun deprecatedNoUseFlag(b: Boolean) {
        }

        /**
         * Sets whether to enable audio description feature.
         *
         * @return this builder.
         */
        fun setEnableAudioDescription(enableAudioDescription: Boolean): Builder {
            // Only the on/off flag is stored here; the interval is kept separately and is copied
            // even when the feature is disabled.
            this.enableAudioDescription = enableAudioDescription
            return this
        }

        /**
         * Sets the audio description interval.
         *
         * @param audioDescriptionInterval minimum is 200
         * @return this builder.
         */
        fun setAudioDescriptionInterval(audioDescriptionInterval: Long): Builder {
            // This clamps the interval from below and stores larger values unchanged: 150 becomes
            // 200, 200 stays 200 and 800 stays 800. There is no upper limit.
            this.audioDescriptionInterval = if (audioDescriptionInterval < 200) { 200 } else { audioDescriptionInterval }
            return this
        }

        /**
         * build() does not reset the builder, so calling it again yields another instance with the
         * same values, including any changes made in between.
         */
        fun build(): PlanetKitCallParam {
            // Because && binds tighter than ||, the last clause is true only when both apiKey and
            // accessToken are null. For example, with all four ids set and only accessToken given,
            // the check passes and no exception is thrown.
            if (myId == null ||
                (myServiceId == null) ||
                peerId == null ||
                (peerServiceId == null) ||
                apiKey == null && accessToken == null
            ) {
                throw PlanetKitException(
                    PlanetKitError.PARAM_FAIL_REASON_CALL_PARAMS_NOT_PROVIDED_TO_BUILD,
                    "Necessary params are not provided to build CallParam"
                )
            }

            // run executes only when myCountryCode is non-null, with the code as this. Only the
            // length is tested, so a two-character value passes and a three-character value
            // throws.
            myCountryCode?.run {
                if (this.length != 2) {
                    throw PlanetKitException(
                        PlanetKitError.PARAM_FAIL_REASON_CALL_PARAMS_INVALID_COUNTRY_CODE_TO_BUILD,
                        "Invalid myCountryCode"
                    )
                }
            }

            // This is the same length-only rule as for myCountryCode, but it reports a separate
            // error code so callers can tell which side was invalid.
            peerCountryCode?.run {
                if (this.length != 2) {
                    throw PlanetKitException(
                        PlanetKitError.PARAM_FAIL_REASON_CALL_PARAMS_INVALID_PEER_COUNTRY_CODE_TO_BUILD,
                        "Invalid peerCountryCode"
                    )
                }
            }
            // The !! assertions cannot fail here, because the earlier guard throws whenever any of
            // these four fields is null. Every other field is copied as it currently is in the
            // builder.
            return PlanetKitCallParam(
                myId = myId!!,
                myServiceId = myServiceId!!,
                myCountryCode = myCountryCode,
                peerId = peerId!!,
                peerServiceId = peerServiceId!!,
                peerCountryCode = peerCountryCode,
                apiKey = apiKey,
                accessToken = accessToken,
                appServerData = appServerData,
                mediaType = mediaType,
                ringbackToneUri = ringbackToneUri,
                endToneUri = endToneUri,
                useResponderPreparation = useResponderPreparation,
                callStartMessage = callStartMessage,
                responseOnEnableVideo = responseOnEnableVideo,
                holdToneUri = holdToneUri,
                allowCallWithoutMic = allowCallWithoutMic,
                myVideoSendCapability = myVideoSendCapability,
                myVideoReceiveCapability = myVideoReceiveCapability,
                myScreenShareSendCapability = myScreenShareSendCapability,
                allowOnCellCall = allowOnCellCall,
                maxSendLinkBandwidth = maxSendLinkBandwidth,
                maxReceiveLinkBandwidth = maxReceiveLinkBandwidth,
                allowCallWithoutMicPermission = allowCallWithoutMicPermission,
                enableStatistics = enableStatistics,
                enableAudioDescription = enableAudioDescription,
                audioDescriptionInterval = audioDescriptionInterval,
            )
        }
    }

    /**
     * The string includes most fields but leaves out apiKey, accessToken, enableStatistics,
     * enableAudioDescription and audioDescriptionInterval. callStartMessage is shown through its
     * data property, which prints as 'null' when no message was set.
     */
    override fun toString(): String {
        return "PlanetKitCallParam(" +
                "myId='$myId', " +
                "myServiceId='$myServiceId', " +
                "myCountryCode=$myCountryCode, " +
                "peerId='$peerId', " +
                "peerServiceId='$peerServiceId', " +
                "peerCountryCode=$peerCountryCode, " +
                "appServerData='$appServerData', " +
                "mediaType=$mediaType, " +
                "ringbackToneUri=$ringbackToneUri, " +
                "endToneUri=$endToneUri, " +
                "useResponderPreparation=$useResponderPreparation, " +
                "callStartMessage='${callStartMessage?.data}', " +
                "responseOnEnableVideo=$responseOnEnableVideo, " +
                "holdToneUri=$holdToneUri, " +
                "allowCallWithoutMic=$allowCallWithoutMic, " +
                "myVideoSendCapability=$myVideoSendCapability, " +
                "myVideoReceiveCapability=$myVideoReceiveCapability, " +
                "myScreenShareSendCapability=$myScreenShareSendCapability, " +
                "allowOnCellCall=$allowOnCellCall, " +
                "maxSendLinkBandwidth=$maxSendLinkBandwidth, " +
                "maxReceiveLinkBandwidth=$maxReceiveLinkBandwidth, " +
                "allowCallWithoutMicPermission=$allowCallWithoutMicPermission" +
                ")"
    }
}
