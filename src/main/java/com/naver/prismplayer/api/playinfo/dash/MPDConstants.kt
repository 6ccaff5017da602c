/*
 * Holds the element names, attribute names, attribute values and descriptor scheme URIs that the
 * MPD reader matches against. Names that start with a capital letter are XML element names, such
 * as BaseURL or Period. Lower-case ones are attribute names or values, such as id, start or
 * dynamic. Matching is by exact, case-sensitive string comparison, so a changed spelling stops
 * that element from being recognised.
 */
package com.naver.prismplayer.api.playinfo.dash

object MPDConstants {
    //----------------------------------------------------------------------------------------------
    // XML Constants
    //----------------------------------------------------------------------------------------------

    const val ID = "id"
    /**
     * Period start attribute, read as an xs:duration; when it is absent the period starts at 0.
     */
    const val START = "start"
    /**
     * The text of this element becomes the display name of every audio track in its adaptation
     * set.
     */
    const val LABEL = "Label"
    const val ASSET_IDENTIFIER = "AssetIdentifier"
    const val ROLE = "Role"
    /**
     * Each occurrence is resolved against the base already in force at its level, so nested ones
     * build on the outer ones.
     */
    const val BASE_URL = "BaseURL"

    // Quality
    const val REPRESENTATION = "Representation"
    const val ADAPTATION_SET = "AdaptationSet"
    const val INITIALIZATION = "Initialization"

    // Segment
    const val SEGMENT_TIMELINE = "SegmentTimeline"
    const val SEGMENT_URL = "SegmentURL"
    const val SEGMENT_TEMPLATE = "SegmentTemplate"
    const val SEGMENT_BASE = "SegmentBase"
    const val SEGMENT_LIST = "SegmentList"

    // period
    const val PERIOD = "Period"
    const val PROGRAM_INFORMATION = "ProgramInformation"

    // MPD
    const val MPD = "MPD"
    /**
     * Attributes of the MPD root element; the lower-case names in this group are attributes rather
     * than elements.
     */
    const val AVAILABILITY_START_TIME = "availabilityStartTime"
    const val MEDIA_PRESENTATION_DURATION = "mediaPresentationDuration"

    // UTCTiming
    const val UTC_TIMING = "UTCTiming"
    const val MINIMUM_UPDATE_PERIOD = "minimumUpdatePeriod"
    const val TIMESHIFT_BUFFER_DEPTH = "timeShiftBufferDepth"
    /**
     * Value of the MPD type attribute; any other value, or no type at all, gives a static MPD.
     */
    const val DYNAMIC = "dynamic"

    const val MIN_BUFFER_TIME = "minBufferTime"
    const val SUGGESTED_PRESENTATION_DELAY = "suggestedPresentationDelay"
    const val LOCATION = "Location"

    // event
    const val INBAND_EVENT_STREAM = "InbandEventStream"
    const val EVENT_STREAM = "EventStream"

    // Meta
    /**
     * Error 태그
     */
    const val ERROR = "Error"
    /**
     * Attributes of the Error root; a missing code becomes "UNKNOWN" when the error is raised.
     */
    const val ERROR_CODE = "code"
    const val ERROR_MESSAGE = "message"

    //----------------------------------------------------------------------------------------------
    // Descriptors
    //----------------------------------------------------------------------------------------------

    const val ACCESSIBILITY = "Accessibility"
    /**
     * Its value attribute is read as an integer channel count; a non-integer value gives -1.
     */
    const val AUDIO_CHANNEL_CONFIGURATION = "AudioChannelConfiguration"
    /**
     * Inside an adaptation set both property kinds are read as roles; at period level only
     * supplemental properties are kept.
     */
    const val SUPPLEMENTAL_PROPERTY = "SupplementalProperty"
    const val ESSENTIAL_PROPERTY = "EssentialProperty"
    const val CONTENT_PROTECTION = "ContentProtection"
    const val CONTENT_COMPONENT = "ContentComponent"

    /**
     * role 의 값 "main"
     */
    const val MAIN = "main"

    //----------------------------------------------------------------------------------------------
    // Descriptor Schemes
    //----------------------------------------------------------------------------------------------

    /**
     * Content Protection Descriptor 의 Scheme 입니다.
     */
    const val SEA_CONTENT_PROTECTION_SCHEME = "urn:mpeg:dash:sea:2012"
    const val SVOD_CONTENT_PROTECTION_SCHEME = "urn:naver:vod:shls:2020"
    const val NAVER_VOD_INFO_SCHEME = "urn:naver:vod:information:2019"
    /**
     * A descriptor with this scheme is the only one whose extra attributes and text are read into
     * loudness settings; other schemes keep only scheme, value and id.
     */
    const val NAVER_LOUDNESS_NORMALIZE_SCHEME = "urn:naver:vod:loudnessnormalize:2019-0"

    /**
     * 360 stream 을 위한 Descriptor 들의 scheme 목록
     */
    object DimensionScheme {
        const val DIMENSION = "urn:naver:vod:video:spherical:dimension:2019"
        const val STEREOSCOPIC = "urn:naver:vod:video:spherical:stereoscopic:2019"
        const val PROJECTION_TYPE = "urn:naver:vod:video:spherical:projection:type:2019"
        const val PROJECTION_HEADER_PITCH = "urn:naver:vod:video:spherical:projection:header:pitch:2019"
        const val PROJECTION_HEADER_ROLL = "urn:naver:vod:video:spherical:projection:header:roll:2019"
        const val PROJECTION_HEADER_YAW = "urn:naver:vod:video:spherical:projection:header:yaw:2019"
    }

}
