/*
 * Turns MPD XML text into an MPD model by walking a pull parser depth-first, one element level per
 * method. Each method starts at an element's start tag, visits children through forEachChild and
 * returns with the parser at that element's end tag. To keep this working, every branch must
 * finish its child with nextText, skipElement or another reader that does the same. Failures are
 * mapped to player exceptions by runThrowing. The period currently being read stores its duration
 * in periodDurationMs, which segment timelines inside it use to end an open-ended run.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * 선언한 block 을 수행하면서 발생하는 예외를 [PrismPlayerException] 으로 변환
 *
 * @param block 예외를 catch 하고싶은 구문
 * @return block 의 반환값을 그대로 반환함
 */
private inline fun <R> runThrowing(block: () -> R): R {
    // A PrismPlayerException, such as the play API error raised for an Error root, is rethrown
    // unchanged so its code survives. XML errors map to invalidXml, and any other Throwable maps
    // to unspecified.
    return try {
        block()
    } catch (e: Throwable) {
        val throwEx = when (e) {
            is PrismPlayerException -> e
            is XmlPullParserException -> ErrorCode.Io.Dash.invalidXml
                .createPrismPlayerException(e.message, e)
            else -> ErrorCode.Io.Dash.unspecified
                .createPrismPlayerException(e.message, e)
        }
        throw throwEx
    }
}

/**
 * Reads the play API's MPD document. An `Error` root (`code`, `message`) becomes the play API's
 * error; any other failure a parsing error (see [runThrowing]). The MPD's periods are read with
 * their adaptation sets, representations, `BaseURL`s (each resolved against the outer ones and
 * [parse]'s uri), segment templates and single segment bases; a representation inherits the
 * attributes and segment information its adaptation set gives.
 */
class MPDParser {
    // The duration of the period being read; 0 when it gives none
    private var periodDurationMs = 0L

    fun parse(uri: String, xml: String): MPD = runThrowing {
        val parser = android.util.Xml.newPullParser()
        parser.setInput(java.io.StringReader(xml))
        var eventType = parser.eventType
        // Advances to the root element; reaching the document end first means there is no element
        // at all, which becomes invalidXml.
        while (eventType != XmlPullParser.START_TAG) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                throw XmlPullParserException("no root element: $uri")
            }
            eventType = parser.next()
        }
        when (parser.name) {
            MPDConstants.ERROR -> throw playApiErrorOf(
                parser.getAttributeValue(null, MPDConstants.ERROR_CODE) ?: "UNKNOWN",
                parser.getAttributeValue(null, MPDConstants.ERROR_MESSAGE)
            )
            MPDConstants.MPD -> parseMpd(parser, uri, xml)
            else -> throw XmlPullParserException("unexpected root element: ${parser.name}")
        }
    }

    private fun parseMpd(parser: XmlPullParser, uri: String, xml: String): MPD {
        // Only an exact "dynamic" type sets the flag.
        val dynamic = parser.attr("type") == MPDConstants.DYNAMIC
        val videoId = parser.attr(MPDConstants.ID)
        val expireTime = parser.attr("expireTime")
        // A period only sees the MPD-level BaseURLs that appear before it, because baseUrl is read
        // at the moment each period is parsed.
        var baseUrl = uri
        val periods = mutableListOf<Period>()
        parser.forEachChild { name ->
            when (name) {
                MPDConstants.BASE_URL -> baseUrl = resolve(baseUrl, parser.nextText())
                MPDConstants.PERIOD -> periods += parsePeriod(parser, baseUrl)
                else -> parser.skipElement()
            }
        }
        return MPD(dynamic = dynamic, body = xml, videoId = videoId, expireTime = expireTime, periods = periods)
    }

    private fun parsePeriod(parser: XmlPullParser, parentBaseUrl: String): Period {
        val id = parser.attr(MPDConstants.ID)
        // Durations such as "PT1M30S" become 90000 ms; a missing start or duration becomes 0.
        val startMs = parser.attr(MPDConstants.START)?.let { Util.parseXsDuration(it) } ?: 0L
        val durationMs = parser.attr("duration")?.let { Util.parseXsDuration(it) } ?: 0L
        // Set before the children are read so that every SegmentTemplate timeline in this period
        // uses this period's duration; each period overwrites it.
        periodDurationMs = durationMs
        val href = parser.attr("href")
        var baseUrl = parentBaseUrl
        val adaptationSets = mutableListOf<AdaptationSet>()
        val properties = mutableListOf<Descriptor>()
        parser.forEachChild { name ->
            when (name) {
                MPDConstants.BASE_URL -> baseUrl = resolve(baseUrl, parser.nextText())
                MPDConstants.ADAPTATION_SET -> adaptationSets += parseAdaptationSet(parser, baseUrl)
                MPDConstants.SUPPLEMENTAL_PROPERTY -> properties += parseRole(parser)
                else -> parser.skipElement()
            }
        }
        return Period(
            id = id,
            range = Range(startMs, durationMs),
            href = href,
            adaptationSets = adaptationSets,
            supplementalProperties = properties.takeIf { it.isNotEmpty() }
        )
    }

    private fun parseAdaptationSet(parser: XmlPullParser, parentBaseUrl: String): AdaptationSet {
        // Taken while still on the start tag, because the attributes are gone once the children
        // are read; they later serve as defaults under each representation's own.
        val setAttrs = parser.attrs()
        val manifestUrl = parser.attr("manifestUrl")
        var baseUrl = parentBaseUrl
        var segmentInfo: SegmentInfo? = null
        val roles = mutableListOf<Role>()
        // -1 means the set gives no channel count.
        var channelCount = -1
        var label: String? = null
        // Representations are read after the set's own children, which may follow them.
        val pending = mutableListOf<Pair<Map<String, String>, RepresentationChildren>>()
        parser.forEachChild { name ->
            when (name) {
                MPDConstants.BASE_URL -> baseUrl = resolve(baseUrl, parser.nextText())
                MPDConstants.ROLE, MPDConstants.SUPPLEMENTAL_PROPERTY, MPDConstants.ESSENTIAL_PROPERTY ->
                    roles += parseRole(parser)
                MPDConstants.AUDIO_CHANNEL_CONFIGURATION -> {
                    channelCount = parser.attr("value")?.toIntOrNull() ?: -1
                    parser.skipElement()
                }
                MPDConstants.LABEL -> label = parser.nextText()
                // A later template or base replaces an earlier one; the last one in the set
                // applies.
                MPDConstants.SEGMENT_TEMPLATE, MPDConstants.SEGMENT_BASE -> segmentInfo = parseSegmentInfo(parser, name)
                // Attributes must be read before the children, because reading the children leaves
                // the parser at the end tag.
                MPDConstants.REPRESENTATION -> pending += parser.attrs() to parseRepresentationChildren(parser)
                else -> parser.skipElement()
            }
        }
        // Merge example: set mimeType="audio/mp4" and lang="ko", representation
        // bandwidth="128000"; the track gets all three values, and the representation's value wins
        // on a clash. A representation without id takes the set's id, or "" when neither has one.
        val representations = pending.map { (repAttrs, children) ->
            val attrs = setAttrs + repAttrs
            val id = attrs[MPDConstants.ID] ?: ""
            // The representation's own BaseURL is resolved against the set's final base, including
            // BaseURLs that come after the representation.
            val repBaseUrl = children.baseUrl?.let { resolve(baseUrl, it) } ?: baseUrl
            Representation(
                id = id,
                baseURL = repBaseUrl.takeIf { it.isNotEmpty() }?.let { BaseURL(it) },
                track = trackOf(id, attrs, if (children.channelCount > 0) children.channelCount else channelCount, label),
                segmentInfo = children.segmentInfo ?: segmentInfo,
                manifestUrl = repAttrs["manifestUrl"]
            )
        }
        return AdaptationSet(representations, roles.takeIf { it.isNotEmpty() }, manifestUrl)
    }

    /**
     * Holds what was read inside one Representation until its set has been fully read and the
     * merge can happen.
     */
    private class RepresentationChildren(
        val baseUrl: String?,
        val segmentInfo: SegmentInfo?,
        val channelCount: Int
    )

    private fun parseRepresentationChildren(parser: XmlPullParser): RepresentationChildren {
        var baseUrl: String? = null
        var segmentInfo: SegmentInfo? = null
        var channelCount = -1
        parser.forEachChild { name ->
            when (name) {
                // Kept unresolved here; it is resolved during the merge. If there are several, the
                // last one wins.
                MPDConstants.BASE_URL -> baseUrl = parser.nextText()
                MPDConstants.SEGMENT_TEMPLATE, MPDConstants.SEGMENT_BASE -> segmentInfo = parseSegmentInfo(parser, name)
                MPDConstants.AUDIO_CHANNEL_CONFIGURATION -> {
                    channelCount = parser.attr("value")?.toIntOrNull() ?: -1
                    parser.skipElement()
                }
                else -> parser.skipElement()
            }
        }
        return RepresentationChildren(baseUrl, segmentInfo, channelCount)
    }

    private fun trackOf(id: String, attrs: Map<String, String>, channelCount: Int, label: String?): Track {
        val mimeType = attrs["mimeType"]
        val codecs = attrs["codecs"]
        val bitrate = attrs["bandwidth"]?.toIntOrNull() ?: 0
        // An explicit contentType wins; otherwise the mimeType prefix is used, so "video/mp4"
        // gives "video".
        val contentType = attrs["contentType"] ?: mimeType?.substringBefore('/')
        return when (contentType) {
            "video" -> VideoQuality(
                id = id,
                bitrate = bitrate,
                width = attrs["width"]?.toIntOrNull() ?: 0,
                height = attrs["height"]?.toIntOrNull() ?: 0,
                frameRate = attrs["frameRate"]?.let { frameRateOf(it) } ?: 0f,
                mimeType = mimeType,
                codecs = codecs,
                containerMimeType = mimeType
            )
            "audio" -> AudioTrack2(
                id = id,
                bitrate = bitrate,
                language = attrs["lang"],
                displayName = label,
                channelCount = channelCount,
                mimeType = mimeType,
                codecs = codecs,
                sampleRate = attrs["audioSamplingRate"]?.toIntOrNull() ?: -1,
                containerMimeType = mimeType
            )
            else -> Track(id, bitrate, type = 0, isAdaptive = false, mimeType = mimeType, codecs = codecs, containerMimeType = mimeType)
        }
    }

    // "30000/1001" or "30"
    private fun frameRateOf(value: String): Float? {
        val parts = value.split('/')
        // A non-number numerator gives null, and the frame rate becomes 0f.
        val numerator = parts[0].toFloatOrNull() ?: return null
        val denominator = parts.getOrNull(1)?.toFloatOrNull() ?: 1f
        // "30000/1001" gives about 29.97 and "30" gives 30; a zero or negative denominator gives
        // null.
        return if (denominator > 0f) numerator / denominator else null
    }

    private fun parseRole(parser: XmlPullParser): Role {
        val schemeIdUri = parser.attr("schemeIdUri") ?: ""
        val value = parser.attr("value")
        val id = parser.attr(MPDConstants.ID)
        if (schemeIdUri != MPDConstants.NAVER_LOUDNESS_NORMALIZE_SCHEME) {
            // Skipping leaves the parser at the end tag, as forEachChild requires.
            parser.skipElement()
            return Role(schemeIdUri, value, id)
        }
        // The loudness descriptor carries its settings as attributes and its data as text.
        val normalize = LoudnessNormalize(
            enable = parser.attr("enable")?.toBoolean() ?: false,
            version = parser.attr("version"),
            contentType = parser.attr("contentType"),
            contentEncoding = parser.attr("contentEncoding"),
            targetLoudness = parser.attr("targetLoudness")?.toFloatOrNull(),
            mode = parser.attr("mode"),
            data = parser.nextText().trim().takeIf { it.isNotEmpty() }
        )
        return Role(schemeIdUri, value, id, normalize)
    }

    private fun parseSegmentInfo(parser: XmlPullParser, name: String): SegmentInfo {
        // A missing timescale becomes 1 for a SegmentBase but -1 for a SegmentTemplate.
        val timescale = parser.attr("timescale")?.toLongOrNull()
        val presentationTimeOffset = parser.attr("presentationTimeOffset")?.toLongOrNull()
        if (name == MPDConstants.SEGMENT_BASE) {
            // "0-999" gives start 0 and length 1000; with no range, start is 0 and length is -1.
            val indexRange = parser.attr("indexRange")?.let { rangeOf(it) }
            var initialization: SegmentURL? = null
            parser.forEachChild { child ->
                if (child == MPDConstants.INITIALIZATION) initialization = initializationOf(parser)
                // Each child is skipped after its attributes are read, leaving the parser at its
                // end tag.
                parser.skipElement()
            }
            return SingleSegmentBase(
                initialization = initialization,
                timescale = timescale ?: 1L,
                presentationTimeOffset = presentationTimeOffset,
                indexStart = indexRange?.first ?: 0L,
                indexLength = indexRange?.second ?: -1L
            )
        }
        val initializationTemplate = parser.attr("initialization")?.let { TemplateURL.compile(it) }
        val mediaTemplate = parser.attr("media")?.let { TemplateURL.compile(it) }
        val startNumber = parser.attr("startNumber")?.toLongOrNull() ?: 0L
        val endNumber = parser.attr("endNumber")?.toLongOrNull() ?: -1L
        // -1 marks a missing endNumber or duration; a missing startNumber is 0.
        val duration = parser.attr("duration")?.toLongOrNull() ?: -1L
        var initialization: SegmentURL? = null
        var timeline: SegmentTimeline? = null
        parser.forEachChild { child ->
            when (child) {
                MPDConstants.INITIALIZATION -> {
                    initialization = initializationOf(parser)
                    parser.skipElement()
                }
                MPDConstants.SEGMENT_TIMELINE ->
                    timeline = timelineOf(parser, (presentationTimeOffset ?: 0L) + periodDurationMs * (timescale ?: 1L) / 1000)
                else -> parser.skipElement()
            }
        }
        return SegmentTemplate(
            initialization = initialization,
            timescale = timescale ?: -1L,
            presentationTimeOffset = presentationTimeOffset ?: -1L,
            startNumber = startNumber,
            endNumber = endNumber,
            duration = duration,
            segmentTimeline = timeline,
            initializationTemplate = initializationTemplate,
            mediaTemplate = mediaTemplate
        )
    }

    private fun initializationOf(parser: XmlPullParser): SegmentURL {
        val range = parser.attr("range")?.let { rangeOf(it) }
        // Without a range the whole resource is meant: start 0, length -1.
        return SegmentURL(parser.attr("sourceURL"), range?.first ?: 0L, range?.second ?: -1L)
    }

    // "S" elements: t (start), d (duration) and r (repeats after the first; a negative r repeats
    // up to the next S's t, or after the last S up to [end], the period's end)
    private fun timelineOf(parser: XmlPullParser, end: Long): SegmentTimeline {
        val elements = mutableListOf<SegmentTimelineElement>()
        // Time begins at 0 until an S gives t; an S without t continues from the previous
        // segment's end.
        var time = 0L
        var openDuration = 0L
        fun fillUntil(until: Long?) {
            // Repeats the open duration from the current time while it is below the limit. For
            // example, time 30 with d=10 up to 60 adds segments at 30, 40 and 50. A null limit
            // adds nothing, and the open run is closed either way.
            while (openDuration > 0 && until != null && time < until) {
                elements += SegmentTimelineElement(time, openDuration)
                time += openDuration
            }
            openDuration = 0L
        }
        parser.forEachChild { child ->
            if (child == "S") {
                val start = parser.attr("t")?.toLongOrNull()
                fillUntil(start)
                time = start ?: time
                val duration = parser.attr("d")?.toLongOrNull() ?: 0L
                val repeat = parser.attr("r")?.toIntOrNull() ?: 0
                // For r=-1, repeat(0) adds nothing here, so all of this S's segments come from
                // fillUntil at the next t or at the period end.
                if (repeat < 0) openDuration = duration
                // r=2 adds three segments: the first and two repeats.
                repeat(repeat + 1) {
                    elements += SegmentTimelineElement(time, duration)
                    time += duration
                }
            }
            // Called for every child, S included, so forEachChild always resumes at an end tag.
            parser.skipElement()
        }
        // An open run on the last S is filled up to the period end; when the period has no
        // duration, the end equals the offset.
        fillUntil(end)
        return SegmentTimeline(elements)
    }

    // "500-999": start 500, length 500
    private fun rangeOf(value: String): Pair<Long, Long>? {
        val start = value.substringBefore('-').trim().toLongOrNull() ?: return null
        // Without a '-', or with a missing or non-numeric end such as "500-", the range is null.
        val end = value.substringAfter('-', "").trim().toLongOrNull() ?: return null
        return start to end - start + 1
    }

    private fun resolve(base: String, url: String): String {
        val trimmed = url.trim()
        // With an empty base the url is returned as given; otherwise it is resolved by URI
        // reference rules, so ".../a/b.mpd" with "v/1.mp4" gives ".../a/v/1.mp4", and an absolute
        // url replaces the base.
        return if (base.isEmpty()) trimmed else UriUtil.resolve(base, trimmed)
    }
}

/** The attribute [name] by its local name, whatever its namespace (`xlink:href` is `href`). */
private fun XmlPullParser.attr(name: String): String? {
    for (i in 0 until attributeCount) {
        // The first attribute with a matching local name wins; the prefix is ignored, not checked.
        if (getAttributeName(i).substringAfter(':') == name) return getAttributeValue(i)
    }
    return null
}

private fun XmlPullParser.attrs(): Map<String, String> =
    (0 until attributeCount).associate { getAttributeName(it).substringAfter(':') to getAttributeValue(it) }

/** Calls [block] at each child element's start tag; [block] must leave the parser at its end tag. */
private inline fun XmlPullParser.forEachChild(block: (String) -> Unit) {
    // Depth of the parent's start tag; an end tag at this depth is the parent's own end.
    val depth = depth
    while (true) {
        val event = next()
        // The document end also stops the loop, so truncated input ends the walk instead of
        // looping.
        if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && this.depth == depth)) return
        if (event == XmlPullParser.START_TAG) block(name)
    }
}

/** Moves from a start tag to its end tag; at an end tag already, stays there. */
private fun XmlPullParser.skipElement() {
    // A no-op on an end tag, so calling it after nextText, which already stops at the end tag, is
    // harmless.
    if (eventType != XmlPullParser.START_TAG) return
    var level = 1
    // Counts nested start and end tags until the tag that matches the starting one closes.
    while (level > 0) {
        when (next()) {
            XmlPullParser.START_TAG -> level++
            XmlPullParser.END_TAG -> level--
            XmlPullParser.END_DOCUMENT -> return
        }
    }
}
