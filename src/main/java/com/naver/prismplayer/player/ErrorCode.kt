/*
 * Defines the player's error codes as ErrorCode instances wrapping an int, grouped in nested
 * objects by source, with helpers that turn a code into a PrismPlayerException. Equality and
 * hashing use only the number, so separately built instances such as two results of
 * Api.Request.code(404) compare equal and act as the same map key. Areas are numbered by
 * thousands: 1000s API, 2000s network/IO, 3000s playback, 4000s player, 5000s live, 6000s DRM,
 * 7000s remote, 8000s cast, 9000s ad. Where both name sets exist, they take separate hundreds,
 * e.g. Network at 2000 and Io at 2500.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.R

/**
 * A player error code: a number grouped by where the error comes from (API, I/O, DRM, playback, ...).
 *
 * The grouped objects hold the codes under two sets of names that the player's files use side by
 * side: capitalised ones (`Playback.Generic`, `Network.BadHttpStatus`) and lower-case ones
 * (`Io.badHttpStatus`, `Api.Play.noVideo`). Both are [ErrorCode] values; [code] is the number
 * reported with an error and the key of its readable name (see `errorCodeToString`).
 */
class ErrorCode(val code: Int) {

    /**
     * Same number as code under a second name; both read the constructor value.
     */
    val value: Int
        get() = code

    /**
     * Builds the exception through its constructor and passes every argument through. Unlike
     * createPrismPlayerException, the message defaults to null and the string resource to
     * prismplayer_error_unexpected.
     */
    fun toException(
        message: String? = null,
        cause: Throwable? = null,
        errorStringRes: Int = R.string.prismplayer_error_unexpected,
        errorString: String? = null,
        extras: List<Pair<String, Any?>> = listOf(),
    ): PrismPlayerException = PrismPlayerException(this, message, cause, errorStringRes, errorString, extras)

    /**
     * Delegates to the top-level createPrismPlayerException with this code. The default message is
     * the code's readable name from errorCodeToString, worked out anew at each call.
     */
    fun createPrismPlayerException(
        message: String? = errorCodeToString(this),
        cause: Throwable? = null,
    ): PrismPlayerException = createPrismPlayerException(this, message, cause)

    /**
     * Compares the number only, so ErrorCode(2004) equals Network.BadHttpStatus.
     */
    override fun equals(other: Any?): Boolean = other is ErrorCode && other.code == code

    /**
     * The number itself is the hash, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int = code

    /**
     * Prints just the number, e.g. "1707" for Api.Play.noVideo.
     */
    override fun toString(): String = code.toString()

    /**
     * Codes outside any group: 0 to 2 for generic state and argument faults, and 9000 for an
     * unspecified ad error.
     */
    companion object {
        @JvmField val unspecified = ErrorCode(0)
        @JvmField val invalidState = ErrorCode(1)
        @JvmField val invalidArgument = ErrorCode(2)
        @JvmField val AD_UNSPECIFIED = ErrorCode(9000)
    }

    /**
     * Common's 100s mirror the companion's invalidState and invalidArgument by meaning but are
     * different numbers, so IllegalState (101) never equals invalidState (1).
     */
    object Common {
        @JvmField val Unknown = ErrorCode(100)
        @JvmField val IllegalState = ErrorCode(101)
        @JvmField val IllegalArgument = ErrorCode(102)
    }

    object Internal {
        object Runtime {
            @JvmField val unexpected = ErrorCode(150)
        }
    }

    object Content {
        @JvmField val invalid = ErrorCode(160)

        object Parse {
            @JvmField val syntax = ErrorCode(161)
        }
    }

    object Api {
        @JvmField val unspecified = ErrorCode(1000)
        @JvmField val invalidResponse = ErrorCode(1001)

        /** A failed API request; with an HTTP status the code carries it (1100 + status). */
        object Request {
            // The status is added as given, with no range check: code(404) is 1504 and code() is
            // 1100. @JvmOverloads also gives Java callers a no-argument overload.
            @JvmStatic
            @JvmOverloads
            fun code(httpStatus: Int = 0): ErrorCode = ErrorCode(1100 + httpStatus)
        }

        /**
         * Errors answered by the play API, numbered upward from 1700.
         */
        object Play {
            @JvmField val unknown = ErrorCode(1700)
            @JvmField val invalidVideoId = ErrorCode(1701)
            @JvmField val invalidPlayAuth = ErrorCode(1702)
            @JvmField val invalidKey = ErrorCode(1703)
            @JvmField val invalidParam = ErrorCode(1704)
            @JvmField val expiredKey = ErrorCode(1705)
            @JvmField val noService = ErrorCode(1706)
            @JvmField val noVideo = ErrorCode(1707)
            @JvmField val noEncodedVideo = ErrorCode(1708)
            @JvmField val deletedVideo = ErrorCode(1709)
            @JvmField val noPreviewVideoId = ErrorCode(1710)
            @JvmField val notSatisfiedAgeRate = ErrorCode(1711)
            @JvmField val musicAuthError = ErrorCode(1712)
            @JvmField val drmError = ErrorCode(1713)
            @JvmField val drmExpiredData = ErrorCode(1714)
            @JvmField val violatePrinciple = ErrorCode(1715)
            @JvmField val suspendPostDefamation = ErrorCode(1716)
            @JvmField val suspendPostInfringeCopyright = ErrorCode(1717)
            @JvmField val suspendPostByRequestOfProvider = ErrorCode(1718)
            @JvmField val monitoringCommon = ErrorCode(1719)
            @JvmField val monitoringInfringeCopyright = ErrorCode(1720)
            @JvmField val nowEncoding = ErrorCode(1721)
            @JvmField val violateKccRule = ErrorCode(1722)
            @JvmField val playApiLoad = ErrorCode(1723)
            @JvmField val monitoringXEye = ErrorCode(1724)
            @JvmField val suspendPostDelete = ErrorCode(1725)
            @JvmField val suspendPostByRequestOfCopyright = ErrorCode(1726)
            @JvmField val suspendPostByKccInspection = ErrorCode(1727)
        }
    }

    /**
     * Network (2000s) and Io (2500s) name similar failures under separate numbers, e.g.
     * Network.BadHttpStatus 2004 and Io.badHttpStatus 2503, which do not compare equal.
     */
    object Network {
        @JvmField val Unknown = ErrorCode(2000)
        @JvmField val ConnectionFailed = ErrorCode(2001)
        @JvmField val ConnectionTimeout = ErrorCode(2002)
        @JvmField val InvalidContentType = ErrorCode(2003)
        @JvmField val BadHttpStatus = ErrorCode(2004)
        @JvmField val FileNotFound = ErrorCode(2005)
        @JvmField val NoPermission = ErrorCode(2006)
        @JvmField val CleartextNotPermitted = ErrorCode(2007)
        @JvmField val ReadPositionOutOfRange = ErrorCode(2008)

        object Parsing {
            @JvmField val Failed = ErrorCode(2100)
        }
    }

    object Io {
        @JvmField val unspecified = ErrorCode(2500)
        @JvmField val connectionFailed = ErrorCode(2501)
        @JvmField val connectionTimeout = ErrorCode(2502)
        @JvmField val badHttpStatus = ErrorCode(2503)
        @JvmField val invalidResponse = ErrorCode(2504)
        @JvmField val fileNotFound = ErrorCode(2505)
        @JvmField val noPermission = ErrorCode(2506)
        @JvmField val cleartextNotPermitted = ErrorCode(2507)
        @JvmField val outOfRange = ErrorCode(2508)

        /**
         * Io's subgroups each take a hundred: Text 2600, Container 2700, Dash 2800, Hls 2900.
         */
        object Text {
            @JvmField val unspecified = ErrorCode(2600)
            @JvmField val jsonSyntax = ErrorCode(2601)
        }

        object Container {
            @JvmField val unspecified = ErrorCode(2700)
        }

        object Dash {
            @JvmField val unspecified = ErrorCode(2800)
            @JvmField val invalidXml = ErrorCode(2801)
            @JvmField val emptyPeriod = ErrorCode(2802)
        }

        object Hls {
            @JvmField val unspecified = ErrorCode(2900)
        }
    }

    /**
     * Playback codes sit in the 3000s, with Extractor at 3100, Decoder at 3200 and AudioTrack at
     * 3300.
     */
    object Playback {
        @JvmField val Generic = ErrorCode(3000)
        @JvmField val Timeout = ErrorCode(3001)

        object Extractor {
            @JvmField val Generic = ErrorCode(3100)
            @JvmField val UnsupportedStructure = ErrorCode(3101)
            @JvmField val InvalidParameter = ErrorCode(3102)
        }

        object Decoder {
            @JvmField val InitFailed = ErrorCode(3200)
            @JvmField val DecodingFailed = ErrorCode(3201)
            @JvmField val FormatUnsupported = ErrorCode(3202)
            @JvmField val MediaCodec = ErrorCode(3203)
        }

        object AudioTrack {
            @JvmField val Generic = ErrorCode(3300)
        }
    }

    /**
     * Player codes sit in the 4000s, with Load at 4100, Decode at 4200, Clip at 4300 and Renderer
     * at 4400.
     */
    object Player {
        @JvmField val unspecified = ErrorCode(4000)
        @JvmField val timeout = ErrorCode(4001)
        @JvmField val expired = ErrorCode(4002)

        object Load {
            @JvmField val unspecified = ErrorCode(4100)
            @JvmField val unsupportedSource = ErrorCode(4101)
            @JvmField val invalidParams = ErrorCode(4102)
            @JvmField val inKey = ErrorCode(4103)
        }

        object Decode {
            @JvmField val unspecified = ErrorCode(4200)
            @JvmField val initFailed = ErrorCode(4201)
            @JvmField val decodingFailed = ErrorCode(4202)
            @JvmField val unsupported = ErrorCode(4203)
        }

        object Clip {
            @JvmField val unspecified = ErrorCode(4300)
            @JvmField val notSeekable = ErrorCode(4301)
            @JvmField val startExceedsEnd = ErrorCode(4302)
        }

        object Renderer {
            @JvmField val unspecified = ErrorCode(4400)
            @JvmField val audioRendererFailed = ErrorCode(4401)
        }
    }

    /**
     * Both name sets share Live: the capitalised codes are 5000 and 5001, and the lower-case ones
     * start at 5100.
     */
    object Live {
        @JvmField val Generic = ErrorCode(5000)
        @JvmField val StaleSegment = ErrorCode(5001)
        @JvmField val unspecified = ErrorCode(5100)
        @JvmField val behindLiveWindow = ErrorCode(5101)
        @JvmField val peerNetwork = ErrorCode(5102)
    }

    /**
     * The capitalised DRM codes are 6000 to 6004 and their lower-case counterparts 6100 to 6104.
     * Ncg takes the 6200s and Shls the 6300s.
     */
    object Drm {
        @JvmField val Unknown = ErrorCode(6000)
        @JvmField val SchemeUnsupported = ErrorCode(6001)
        @JvmField val ProvisioningFailed = ErrorCode(6002)
        @JvmField val ContentError = ErrorCode(6003)
        @JvmField val LicenseAcquisitionFailed = ErrorCode(6004)
        @JvmField val unspecified = ErrorCode(6100)
        @JvmField val unsupported = ErrorCode(6101)
        @JvmField val provisioningFailed = ErrorCode(6102)
        @JvmField val contentError = ErrorCode(6103)
        @JvmField val licenseAcquisitionFailed = ErrorCode(6104)

        object Ncg {
            @JvmField val unspecified = ErrorCode(6200)
        }

        object Shls {
            @JvmField val unspecified = ErrorCode(6300)
            @JvmField val invalidKey = ErrorCode(6301)
            @JvmField val unauthorized = ErrorCode(6302)
        }
    }

    object Remote {
        @JvmField val Generic = ErrorCode(7000)
    }

    object Cast {
        @JvmField val unspecified = ErrorCode(8000)
    }

    /**
     * Ad codes start at 9001. AD_UNSPECIFIED (9000) and Ad.unspecified (9002) are different values
     * and do not compare equal.
     */
    object Ad {
        @JvmField val General = ErrorCode(9001)
        @JvmField val unspecified = ErrorCode(9002)
    }
}
