/*
 * Reads an animation description from a JSON file or asset and turns it into an AnimationInfo by
 * streaming it through an android.util.JsonReader. The entry point checks the Uri, opens the
 * stream and hands the reader to a tree of JsonReader extension functions. Each function consumes
 * exactly one JSON object or array and fills the builder or list it was given by its caller: the
 * root object, four effect sections, and an "animations" array whose items hold per-property
 * animation lists, each with keyframes. Every object parser logs and skips unknown keys, so the
 * reader stays aligned with the JSON structure whatever extra fields appear. The top builder and
 * the parent directory Uri are fixed for the whole parse.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import android.util.JsonReader
import android.util.Log
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.previewer.AnimationInfoBuilder
import com.navercorp.vtech.vodsdk.previewer.AnimationItemList
import com.navercorp.vtech.vodsdk.previewer.readDoubleArray
import com.navercorp.vtech.vodsdk.previewer.readFloat
import kotlin.math.PI

/**
 * Stateless singleton. Every member is a pure function of the reader and the builder passed in, so
 * concurrent parses of different files share nothing here.
 */
internal object AnimationInfoParser {
    /**
     * JVM-static so Java callers can write AnimationInfoParser.parse(uri). It throws
     * IllegalArgumentException for an unsupported Uri or a non-.json name, and it lets reader, IO
     * and check failures propagate to the caller.
     */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun parse(json: Uri): AnimationInfo {
        // Only Uris that PrismFileManager classifies as a file or an asset are accepted, and this
        // is tested before any stream is opened.
        if (!with(PrismFileManager) { json.isFile || json.isAsset }) {
            throw IllegalArgumentException("contents other than files or assets are not supported")
        }
        // The parent Uri is computed once and passed down to the root parser, which hands it to
        // createAnimationInfo.
        val rootPath = getParentUri(json)
        // A null last segment makes the safe call yield null, and null == true is false, so
        // require fails. The match is case-sensitive: "fx/anim.json" passes and "fx/anim.JSON"
        // throws IllegalArgumentException.
        require(json.lastPathSegment?.endsWith(".json") == true)
        // runCatching followed by getOrThrow rethrows any failure from openInputStream unchanged.
        // Exceptions thrown inside map are not caught by Result.map either, so parse errors also
        // reach the caller. use closes the JsonReader, and with it the buffered reader and stream,
        // on both success and failure.
        return runCatching { PrismFileManager.openInputStream(json) }
            .map { inputStream ->
                JsonReader(inputStream.bufferedReader()).use { reader -> reader.parseAnimationInfo(rootPath) }
            }
            .getOrThrow()
    }

    /** AnimationInfo */

    private fun JsonReader.parseAnimationInfo(rootPath: Uri): AnimationInfo =
        createAnimationInfo(rootPath) {
            // The document root must be a JSON object. A top-level array or primitive makes
            // beginObject throw before anything is set on the builder.
            beginObject()

            while (hasNext()) {
                // The keys in the root object may appear in any order. A value is consumed exactly
                // once by the branch its key selects, so every branch must read a whole value, no
                // more and no less.
                when (val name = nextName()!!) {
                    "name" -> this@createAnimationInfo.setName(nextString())
                    "author" -> setLabel(nextString())
                    "stickerId" -> setDescription(nextString())
                    "modifiedDate" -> setDuration(nextDouble())
                    "rgbSeparation" -> parseRgbSeparation(this@AnimationInfoParser.run { this@createAnimationInfo })
                    "lut" -> parseLut(this@AnimationInfoParser.run { this@createAnimationInfo })
                    "edgeSparkle" -> parseEdgeSparkle(this@AnimationInfoParser.run { this@createAnimationInfo })
                    "maskedBlur" -> parseMaskedBlur(this@AnimationInfoParser.run { this@createAnimationInfo })
                    "animations" -> addItems {
                        // Each element of the "animations" array becomes one item added through
                        // parseAnimationItem. An empty array adds nothing, and a non-array value
                        // makes beginArray throw.
                        beginArray()
                        while (hasNext()) {
                            // The run block just yields the receiver of the enclosing addItems
                            // lambda, so the item list is passed on explicitly as an argument.
                            parseAnimationItem(this@AnimationInfoParser.run { this@addItems })
                        }
                        endArray()
                    }
                    else -> {
                        // An unknown key is only a warning, so the JSON may carry extra fields
                        // without failing the parse.
                        Log.w("AnimationInfoParser", "parseAnimationInfo: skipped wrong field $name")
                        // skipValue consumes the whole value, including any nested objects or
                        // arrays, so the next nextName lands on the following key.
                        skipValue()
                    }
                }
            }

            // endObject checks that the root object is closed. Content after it is not read before
            // the reader is closed.
            endObject()
        }

    /**
     * Fills the scene configuration from the "maskedBlur" object. A missing field leaves whatever
     * value the configure block starts with.
     */
    private fun JsonReader.parseMaskedBlur(builder: AnimationInfoBuilder) =
        builder.configureScene {
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "resourceDirectory" -> resourceDirectoryName = nextString()
                    "sigma" -> sigma = readFloat()
                    "zOrder" -> zOrder = readFloat()
                    else -> {
                        Log.w("AnimationInfoParser", "parseMaskedBlurInfo: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    private fun JsonReader.parseRgbSeparation(
        builder: AnimationInfoBuilder,
    ) {
        // "angle" is read in degrees and stored in radians: 90 becomes 90 / 180 * PI ≈ 1.5708, and
        // -45 becomes ≈ -0.7854. The Double product is narrowed back to Float.
        builder.configureTransform {
            beginObject()
            while (hasNext()) {
                when (val name = nextName()) {
                    "zOrder" -> setZOrder(readFloat())
                    // degrees to radians
                    "angle" -> setAngle((readFloat() / 180f * PI).toFloat())
                    "radius" -> setRadius(readFloat())
                    else -> {
                        Log.w("AnimationInfoParser", "parseRgbSeparationInfo: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }
    }

    private fun JsonReader.parseLut(
        builder: AnimationInfoBuilder,
    ) {
        // The "lut" object is read into the overlay configuration. zOrder and intensity are read
        // with readFloat, and the directory name is stored as the raw string without being
        // resolved against rootPath here.
        builder.configureOverlay {
            beginObject()
            while (hasNext()) {
                when (val name = nextName()) {
                    "zOrder" -> zOrder = readFloat()
                    "intensity" -> intensity = readFloat()
                    "resourceDirectory" -> resourceDirectoryName = nextString()
                    else -> {
                        Log.w("AnimationInfoParser", "parseLutColorFilterInfo: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }
    }

    private fun JsonReader.parseEdgeSparkle(
        builder: AnimationInfoBuilder,
    ) {
        // The "edgeSparkle" fields are each routed to one setter. "blendMode" is parsed with
        // AnimationInfo.BlendMode.parse, so an unrecognised name is handled however that parser
        // handles it, not here.
        builder.configureTrack {
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "maxSparkleSize" -> setMaxSparkleSize(readFloat())
                    "intensityThreshold" -> setIntensityThreshold(readFloat())
                    "sensitivity" -> setSensitivity(readFloat())
                    "resourceDirectory" -> setResourceDirectoryName(nextString())
                    "frameRate" -> setFrameRate(readFloat())
                    "zOrder" -> setRandomSeed(readFloat())
                    "blendMode" -> setSparkleStyle(AnimationInfo.BlendMode.parse(nextString()))
                    else -> {
                        Log.w("AnimationInfoParser", "parseEdgeSparkleInfo: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }
    }

    /**
     * Each object in "animations" becomes one item. Its array-valued keys each open one list on
     * the item and parse every element of that array into it, so an item may carry several kinds
     * of animation at once.
     */
    private fun JsonReader.parseAnimationItem(list: AnimationItemList) =
        list.addItem {
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "name" -> setTitle(nextString())
                    "blendMode" -> setEasing(AnimationInfo.BlendMode.parse(nextString()))
                    "zOrder" -> setDuration(readFloat())
                    "positions" -> addScale {
                        // The list-opening blocks here all follow the same pattern: beginArray,
                        // parse elements until hasNext is false, then endArray. Each array must
                        // contain objects, because every element parser starts with beginObject.
                        beginArray()
                        while (hasNext()) {
                            parsePositionAnimation(this@AnimationInfoParser.run { this@addScale })
                        }
                        endArray()
                    }
                    "anchorPoints" -> addAlpha {
                        beginArray()
                        while (hasNext()) {
                            parsePointAnimation(this@AnimationInfoParser.run { this@addAlpha })
                        }
                        endArray()
                    }
                    "rotations" -> addPosition {
                        beginArray()
                        while (hasNext()) {
                            parseRotationAnimation(this@AnimationInfoParser.run { this@addPosition })
                        }
                        endArray()
                    }
                    "scales" -> addRotation {
                        beginArray()
                        while (hasNext()) {
                            parseScaleAnimation(this@AnimationInfoParser.run { this@addRotation })
                        }
                        endArray()
                    }
                    "opacities" -> addBlur {
                        beginArray()
                        while (hasNext()) {
                            parseOpacityAnimation(this@AnimationInfoParser.run { this@addBlur })
                        }
                        endArray()
                    }
                    "hues" -> addFilter {
                        beginArray()
                        while (hasNext()) {
                            parseHueAnimation(this@AnimationInfoParser.run { this@addFilter })
                        }
                        endArray()
                    }
                    "sequences" -> addFrameSet {
                        beginArray()
                        while (hasNext()) {
                            parseSequenceAnimation(this@AnimationInfoParser.run { this@addFrameSet })
                        }
                        endArray()
                    }
                    "assets" -> addTrack {
                        // Every element of "assets" is handed to parseSequenceAsset, which adds
                        // one entry per object.
                        beginArray()
                        while (hasNext()) {
                            parseSequenceAsset(this@AnimationInfoParser.run { this@addTrack })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseAnimationItemInfo: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    /**
     * Reads one asset object: a resource directory string and an optional aspect ratio, which is
     * reduced to a single width/height quotient.
     */
    private fun JsonReader.parseSequenceAsset(builder: FrameSequenceAnimationList) =
        builder.addAnimation {
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "resourceDirectory" -> setResourceDirectory(nextString())
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    else -> {
                        Log.w("AnimationInfoParser", "parseSequenceAsset: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    /** SequenceAnimation */

    private fun JsonReader.parseSequenceAnimation(builder: TransformAnimationList) =
        builder.addAnimation {
            // Reads one sequence animation. Its keyframes are integer-valued and are collected in
            // the list given to the addKeyFrames lambda.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "fillMode" -> setFillMode(AnimationInfo.FillMode.parse(nextString()))
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> setInterpolator(parseLoopOptions())
                    "loopEnabled" -> setReversed(nextBoolean())
                    "keyframes" -> addKeyFrames { keyFrames ->
                        beginArray()
                        // Here the list arrives as the lambda parameter keyFrames rather than as a
                        // receiver, so it is passed straight through without the run indirection
                        // used elsewhere.
                        while (hasNext()) {
                            parseSequenceKeyframe(keyFrames)
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseSequenceAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    private fun JsonReader.parseSequenceKeyframe(list: SequenceKeyFrameList) {
        // Exactly one keyframe is built and added per JSON object, even an empty {}. Fields absent
        // from the object keep the builder's defaults. "time" is read as a Double and "index" as
        // an Int, so a fractional index makes nextInt throw.
        list.add(
            IntKeyFrameBuilder().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()!!) {
                        "time" -> setSpeed(nextDouble())
                        "index" -> setValue(nextInt())
                        "interpolator" -> setEasing(AnimationInfo.Easing.parse(nextString()))
                        else -> {
                            Log.w("AnimationInfoParser", "parseSequenceKeyframes: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build(),
        )
    }

    /** HueAnimation */

    private fun JsonReader.parseHueAnimation(list: DoubleTrackList) =
        list.addTrack {
            // Reads one hue track. The loop options object is fully parsed by parseLoopOptions
            // before the result is stored, so a malformed loop object fails here rather than
            // later.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> parseLoopOptions()
                        .let { repeatMode -> setRepeatInfo(repeatMode) }
                    "loopEnabled" -> setEnabled(nextBoolean())
                    "keyframes" -> addKeyFrames {
                        beginArray()
                        while (hasNext()) {
                            parseHueKeyFrame(this@AnimationInfoParser.run { this@addKeyFrames })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseHueAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    /**
     * Builds one hue keyframe per object from the hue value, time and easing name, all read as
     * Doubles except the easing string.
     */
    private fun JsonReader.parseHueKeyFrame(list: HueKeyFrameList) {
        list.add(
            DoubleKeyFrameBuilder2().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()!!) {
                        "hue" -> setValue(nextDouble())
                        "time" -> setTime(nextDouble())
                        "interpolator" -> setInterpolation(AnimationInfo.Easing.parse(nextString()))
                        else -> {
                            Log.w("AnimationInfoParser", "parseHueKeyFrame: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build()
        )
    }

    /** OpacityAnimation */

    private fun JsonReader.parseOpacityAnimation(list: AltTrackList) =
        list.addTrack {
            // Reads one opacity track with the same keys as the hue track. Only the keyframe
            // parser differs, because its keyframes carry an "opacity" value.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> parseLoopOptions()
                        .let { repeatMode -> setRepeatInfo(repeatMode) }
                    "loopEnabled" -> setEnabled(nextBoolean())
                    "keyframes" -> addKeyFrames {
                        beginArray()
                        while (hasNext()) {
                            parseOpacityKeyFrame(this@AnimationInfoParser.run { this@addKeyFrames })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseOpacityAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    /**
     * Builds one opacity keyframe per object. nextName is not force-unwrapped here, unlike in most
     * siblings, but the when branches behave the same either way.
     */
    private fun JsonReader.parseOpacityKeyFrame(list: OpacityKeyFrameList) {
        list.add(
            ValueKeyFrameBuilder().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()) {
                        "time" -> setTime(nextDouble())
                        "opacity" -> setValue(nextDouble())
                        "interpolator" -> setInterpolator(AnimationInfo.Easing.parse(nextString()))
                        else -> {
                            Log.w("AnimationInfoParser", "parseOpacityKeyFrame: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build(),
        )
    }

    /** ScaleAnimation */

    private fun JsonReader.parseScaleAnimation(list: ScaleAnimationList) =
        list.addAnimation {
            // Reads one scale animation. The "preset" key is specific to scale animations and is
            // parsed with AnimationInfo.ContentMode.parse.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "preset" -> setScaleMode(
                        AnimationInfo.ContentMode.parse(nextString()))
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> setInterpolator(parseLoopOptions())
                    "loopEnabled" -> setLooping(nextBoolean())
                    "keyframes" -> addKeyFrames {
                        beginArray()
                        while (hasNext()) {
                            parseScaleKeyFrame(this@AnimationInfoParser.run { this@addKeyFrames })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseScaleAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    /**
     * Builds one scale keyframe. "scale" is a single Double, so uniform scaling is all a keyframe
     * can express here.
     */
    private fun JsonReader.parseScaleKeyFrame(list: ScaleKeyFrameList) {
        list.add(
            ScalarKeyFrameBuilder().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()!!) {
                        "time" -> setTime(nextDouble())
                        "scale" -> setValue(nextDouble())
                        "interpolator" -> setEasing(AnimationInfo.Easing.parse(nextString()))
                        else -> {
                            Log.w("AnimationInfoParser", "parseScaleKeyFrame: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build(),
        )
    }

    /** PositionAnimation */

    private fun JsonReader.parsePositionAnimation(list: PositionAnimationList) =
        list.addAnimation {
            // Reads one position animation. Its keyframes take two-component coordinates from
            // parsePositionKeyFrame.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()) {
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> setInterpolator(parseLoopOptions())
                    "loopEnabled" -> setLooping(nextBoolean())
                    "keyframes" -> addKeyFrames {
                        beginArray()
                        while (hasNext()) {
                            parsePositionKeyFrame(this@AnimationInfoParser.run { this@addKeyFrames })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parsePositionAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    private fun JsonReader.parsePositionKeyFrame(list: PositionKeyFrameList) {
        list.add(
            PositionKeyFrameBuilder().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()!!) {
                        "time" -> setTime(nextDouble())
                        "interpolator" -> setInterpolator(
                            AnimationInfo.Easing.parse(nextString()))
                        "position" -> {
                            // The position must be a two-element array, for example [0.5, 0.25]
                            // gives x = 0.5 and y = 0.25. Any other length fails check with
                            // IllegalStateException, which aborts the whole parse.
                            readDoubleArray().also { position ->
                                check(position.size == 2) { "position.size != 2" }
                                setX(position[0].toDouble())
                                setY(position[1].toDouble())
                            }
                        }
                        else -> {
                            Log.w("AnimationInfoParser", "parsePositionKeyFrame: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build(),
        )
    }

    /** RotationAnimation */

    private fun JsonReader.parseRotationAnimation(list: DoubleValueAnimationList) =
        list.addAnimation {
            // Reads one rotation animation with the shared aspectRatio, loopOptions, loopEnabled
            // and keyframes keys.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> setInterpolator(parseLoopOptions())
                    "loopEnabled" -> setLooping(nextBoolean())
                    "keyframes" -> addKeyFrames {
                        beginArray()
                        while (hasNext()) {
                            parseRotationKeyFrame(this@AnimationInfoParser.run { this@addKeyFrames })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseRotationAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    /**
     * Builds one rotation keyframe. "rotation" is taken as given with no unit conversion, unlike
     * the rgbSeparation angle, which is converted from degrees.
     */
    private fun JsonReader.parseRotationKeyFrame(list: RotationKeyFrameList) {
        list.add(
            DoubleKeyFrameBuilder().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()) {
                        "time" -> setTime(nextDouble())
                        "rotation" -> setValue(nextDouble())
                        "interpolator" -> setInterpolator(AnimationInfo.Easing.parse(nextString()))
                        else -> {
                            Log.w("AnimationInfoParser", "parseRotationKeyFrame: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build(),
        )
    }

    /** PointAnimation */

    private fun JsonReader.parsePointAnimation(list: PointAnimationList) =
        list.addAnimation {
            // Reads one anchor-point animation from an element of "anchorPoints". Its keyframes
            // are parsed by parseAnchorPointKeyFrame.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "aspectRatio" -> setSpeed(parseAspectRatio())
                    "loopOptions" -> setInterpolator(parseLoopOptions())
                    "loopEnabled" -> setReversed(nextBoolean())
                    "keyframes" -> addKeyFrames {
                        beginArray()
                        while (hasNext()) {
                            parseAnchorPointKeyFrame(this@AnimationInfoParser.run { this@addKeyFrames })
                        }
                        endArray()
                    }
                    else -> {
                        Log.w("AnimationInfoParser", "parseAnchorPointAnimation: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }

    private fun JsonReader.parseAnchorPointKeyFrame(list: AnchorPointKeyFrameList) {
        list.add(
            PointKeyFrameBuilder().apply {
                beginObject()
                while (hasNext()) {
                    when (val name = nextName()!!) {
                        "time" -> setTime(nextDouble())
                        "interpolator" -> setEasing(AnimationInfo.Easing.parse(nextString()))
                        "anchorPoint" -> readDoubleArray().also {
                            // Like position, "anchorPoint" must have exactly two elements, x then
                            // y. [1, 0] gives x = 1.0 and y = 0.0, and [1] or [1, 2, 3] throws
                            // IllegalStateException.
                            check(it.size == 2) { "anchorPoint.size != 2" }
                            setX(it[0].toDouble())
                            setY(it[1].toDouble())
                        }
                        else -> {
                            Log.w("AnimationInfoParser", "parseAnchorPointKeyFrame: skipped wrong field $name")
                            skipValue()
                        }
                    }
                }
                endObject()
            }.build(),
        )
    }

    /** Common */

    private fun JsonReader.parseLoopOptions() =
        RepeatInfoBuilder().apply {
            // Shared by every animation that has "loopOptions". It reads a mode name and an
            // integer count into a fresh builder and returns the built result. An empty object
            // still yields a result built from the builder's defaults.
            beginObject()
            while (hasNext()) {
                when (val name = nextName()!!) {
                    "type" -> setMode(AnimationInfo.RepeatMode2.parse(nextString()))
                    "count" -> setCount(nextInt())
                    else -> {
                        Log.w("AnimationInfoParser", "parseLoopOptions: skipped wrong field $name")
                        skipValue()
                    }
                }
            }
            endObject()
        }.build()

    /**
     * Shared by every "aspectRatio" key. It reduces a two-element array to width divided by
     * height, for example [16, 9] gives ≈ 1.7778.
     */
    private fun JsonReader.parseAspectRatio() =
        readDoubleArray().let { aspectRatio ->
            check(aspectRatio.size == 2) { "aspectRatio.size != 2" }
            // This is Double division, so a zero height does not throw: [1, 0] yields Infinity and
            // [0, 0] yields NaN.
            aspectRatio[0].toDouble() / aspectRatio[1].toDouble()
        }

}
