/*
 * Gathers top-level helpers for strings, bytes, files, URIs, views and services, compiled into one
 * Java class named Extensions. Most helpers stand alone. The view-offset helpers form one chain:
 * getRelativeOffset uses window coordinates, or on request a path through leastCommonParentWith
 * and fillLocationRelativeTo, which sums layout positions via addOffsetsUpTo. On the main thread
 * these share the array from offsetBufferValue, so each computation overwrites it and values must
 * be copied out before the next use. gzipBase64 and gunzipBase64 are inverse encodings, and the
 * latter reads its data through readBytes.
 */
@file:JvmName("Extensions")

package com.naver.prismplayer.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.UriUtil
import com.naver.prismplayer.videoadvertise.VideoPlayer
import androidx.core.content.ContextCompat
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The result can be len + 3 characters long, because "..." is added after the first len
 * characters.
 */
fun String.ellipsize(len: Int = 20) =
    if (this.length <= len) this else this.take(len) + "..."

/**
 * Only a zero-length string maps to null; a blank string such as " " is returned as is.
 */
fun String.emptyToNull(): String? = if (length > 0) this else null

/**
 * Prefix and suffix may overlap, so "ab" has prefix "ab" and suffix "b".
 */
fun String.hasPrefixAndSuffix(prefix: String, suffix: String) =
    startsWith(prefix) && endsWith(suffix)

/**
 * Big-endian: 258 gives [0, 0, 1, 2], and bytesToInt turns that back into 258.
 */
fun intToBytes(num: Int): ByteArray {
    return byteArrayOf(
        (num shr 24).toByte(),
        (num shr 16).toByte(),
        (num shr 8).toByte(),
        (num).toByte()
    )
}

/**
 * The match is on the exact, case-sensitive constant name; a null name or no match gives null.
 */
inline fun <reified T : Enum<*>> findEnumByName(name: String?): T? =
    name?.let { T::class.java.enumConstants?.firstOrNull { t -> t.name == name } }

/**
 * Only the first four bytes are read, and fewer than four throw. The top byte needs no mask,
 * because shl 24 pushes its sign bits out.
 */
fun ByteArray.bytesToInt(): Int =
    ((this[0].toInt() shl 24)
        or ((this[1].toInt() and 0xFF) shl 16)
        or ((this[2].toInt() and 0xFF) shl 8)
        or (this[3].toInt() and 0xFF))


fun File.filterFilesRecursively(predicate: (File) -> Boolean): List<File> =
    if (isDirectory) {
        // If listFiles returns null the branch yields an empty list; takeIf only drops empty
        // sublists before they are flattened.
        listFiles()?.mapNotNull {
            it.filterFilesRecursively(predicate).takeIf(List<File>::isNotEmpty)
        }?.flatten() ?: listOf()
    } else {
        if (predicate(this)) {
            listOf(this)
        } else {
            listOf()
        }
    }

/**
 * A null receiver or any parse exception gives Uri.EMPTY instead of throwing.
 */
fun String?.parseUriOrEmpty(): Uri = runCatching { this?.parseTrimmedUri() ?: Uri.EMPTY }
    .getOrDefault(Uri.EMPTY)

fun String.parseTrimmedUri(): Uri = Uri.parse(this.trim())

val File.asUri: Uri get() = Uri.fromFile(this)


/**
 * The search starts at the parent, so this view itself is never returned.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewGroup> View.findParent(clazz: Class<T>): T? =
    findAncestor(clazz::isInstance) as? T

fun View.findAncestor(predicate: (ViewGroup) -> Boolean): ViewGroup? =
    (this.parent as? ViewGroup)?.let { v -> if (predicate(v)) v else v.findAncestor(predicate) }

fun <T : View> View.findView(clazz: Class<T>) = findDescendant { clazz.isInstance(it) }?.let { clazz.cast(it) }

/**
 * Blank lines are dropped and the rest are trimmed, so "  a\n\n b " becomes "a\nb".
 */
fun String.trimLines(separator: String = "\n") =
    lines().filterNot(String::isBlank).joinToString(separator, transform = String::trim)

/**
 * Depth-first and pre-order: this view is tested first, then each child subtree in index order,
 * and the first hit wins.
 */
fun View.findDescendant(predicate: (View) -> Boolean): View? =
    when {
        predicate(this) -> this
        else ->
            if (this is ViewGroup) {
                (0 until childCount).firstNotNullOfOrNull { index ->
                    getChildAt(index)?.findDescendant(predicate)
                }
            } else {
                null
            }
    }

/**
 * Pre-order walk that includes this view, so action runs on the root before its descendants.
 */
fun View.forEachView(action: (View) -> Unit) {
    action.invoke(this)
    if (this is ViewGroup) {
        for (index in 0 until childCount) {
            getChildAt(index)?.forEachView(action)
        }
    }
}

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (index in 0 until childCount) {
        getChildAt(index)?.let(action)
    }
}

/**
 * Arguments are evaluated left to right, so action gets the index before ++index. For [a, b, c]
 * the calls are (0,a,null,b), (1,b,a,c), (2,c,b,null).
 */
inline fun <T> Iterable<T>.forEachWithNeighbors(action: (Int, T, T?, T?) -> Unit) {
    toList().let { list ->
        var index = 0
        list.forEach { item -> action(index, item, list.getOrNull(index - 1), list.getOrNull(++index)) }
    }
}

/**
 * Same index trick as forEachWithNeighbors, but each neighbour is found by iterating the sequence
 * again with elementAtOrNull.
 */
inline fun <T> Sequence<T>.forEachSequenceWithNeighbors(action: (Int, T, T?, T?) -> Unit) {
    var index = 0
    forEach { item -> action(index, item, elementAtOrNull(index - 1), elementAtOrNull(++index)) }
}

/**
 * The walk includes this view when it is itself a ViewGroup.
 */
fun View.forEachViewGroup(action: (ViewGroup) -> Unit) =
    forEachView { if (it is ViewGroup) action(it) }

/**
 * A non-ViewGroup or a group with no children gives emptyList; otherwise the result is a new
 * snapshot list.
 */
val View.children: List<View>
    get() = (this as? ViewGroup)?.let { vg ->
        if (vg.childCount > 0) ArrayList<View>().apply { vg.forEachChild { add(it) } } else null
    } ?: emptyList()

/**
 * Locale("en", "US") gives "en_US"; with no country, Locale("fr") gives just "fr".
 */
fun Locale.localeToString(): String {
    val builder = StringBuilder()
    val c = country
    builder.append(language)
    if (c.isNotEmpty()) {
        builder.append('_').append(c)
    }
    return builder.toString()
}

/**
 * Counts this view plus every descendant, so a leaf gives 1.
 */
fun View.countViews(): Int {
    var total = 1
    if (this is ViewGroup) {
        for (index in 0 until childCount) {
            total += getChildAt(index).countViews()
        }
    }
    return total
}

/**
 * Returns this player when hasCapability(capability) is true, otherwise null.
 */
fun VideoPlayer.takeIfEnabled(capability: Int) = takeIf { hasCapability(capability) }

fun View.getParentViewGroup() = parent as? ViewGroup

/**
 * Siblings are filtered by equality with this view; a view without a ViewGroup parent has none.
 */
fun View.getSiblingViews() = getParentViewGroup()?.let { vg -> vg.children.filterNot { it == this } } ?: emptyList()

/**
 * Covers '!' through '~'; the space character is not in the set.
 */
const val PRINTABLE_CHARS = "!\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"

private val BASE64_CHARS: Set<Char> by lazy { "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray().toSet() }

/**
 * Checks characters only, not length or padding placement; an empty string counts as Base64.
 */
fun String.isBase64() = none { it !in BASE64_CHARS }

/**
 * True when the receiver is null or equals str, so isNullString accepts both null and the text
 * "null".
 */
fun String?.matchesOrNull(str: String) = this == null || this == str

fun String?.isNullString() = matchesOrNull("null")

fun isPrintableAscii(char: Char) = PRINTABLE_CHARS.contains(char)

/**
 * Negative values and values above 0xFFFF are rejected before the Char conversion; the rest must
 * be in PRINTABLE_CHARS.
 */
fun isPrintableCodePoint(code: Int) = if (code > 0xFFFF || code < 0) false else isPrintableAscii(code.toChar())

private const val KIB_TO_BYTES = 1024

private const val MIB_TO_BYTES = 1024 * KIB_TO_BYTES

fun kibToBytes(v: Int) = v * KIB_TO_BYTES

/**
 * Int arithmetic: from v = 2048 upward the product passes Int.MAX_VALUE and wraps.
 */
fun mibToBytes(v: Int) = v * MIB_TO_BYTES

fun millisToSeconds(ms: Int) = (ms.toDouble() / 1000)

/**
 * toInt truncates toward zero, so 1.9999 seconds gives 1999 ms.
 */
fun secondsToMillis(seconds: Double) = (seconds * 1000).toInt()

fun secondsToMillis(seconds: Int) = (seconds * 1000)

/**
 * Returns the element together with its selector value, or null for an empty iterable. The strict
 * comparison keeps the first of equal minimums.
 */
inline fun <T, R : Comparable<R>> Iterable<T>.minByPair(selector: (T) -> R): Pair<T, R>? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var minElem = iterator.next()
    var minValue = selector(minElem)
    while (iterator.hasNext()) {
        val e = iterator.next()
        val v = selector(e)
        if (minValue > v) {
            minElem = e
            minValue = v
        }
    }
    return minElem?.let { it to minValue }
}

fun Uri.Builder.appendQueryParameterIfNotNull(key: String, value: String?) = apply {
    value?.let { appendQueryParameter(key, it) }
}

/**
 * Pairs with a null value are skipped; every other value is added through toString.
 */
fun Uri.Builder.appendQueryParameters(vararg queries: Pair<String, Any?>) = apply {
    queries.forEach {
        appendQueryParameterIfNotNull(it.first, it.second?.toString())
    }
}

fun Uri.Builder.appendQueryParameter(query: Pair<String, Any?>) =
    appendQueryParameterIfNotNull(query.first, query.second?.toString())

/**
 * "a/b/c" gives "c", a string with no slash comes back whole, and a trailing slash gives "".
 */
fun String.substringAfterLastSlash() = lastIndexOf('/').let { lastIndex -> if (lastIndex < 0) this else substring(lastIndex + 1) }

inline fun AtomicBoolean.isNotSet() = !get()

/**
 * Changes go to a builder from buildUpon, so the receiver Uri keeps its value.
 */
fun Uri.buildUri(block: Uri.Builder.() -> Unit): Uri = buildUpon().apply(block).build()

/**
 * On the main thread offsetBufferValue hands out this array, so its contents change with each
 * offset computation.
 */
val ZERO_OFFSET = intArrayOf(0, 0)

/**
 * Walks this view's ancestors nearest first (itself too if it is a ViewGroup) and returns the
 * first one that is also among view's ancestors.
 */
fun View.leastCommonParentWith(view: View): ViewGroup? =
    findFirstAncestorMatching { parent1 ->
        view.findFirstAncestorMatching { parent2 -> parent1 == parent2 } != null
    }?.let { it as? ViewGroup }

// On the main thread a shared buffer is reused; other threads get a fresh one.
private val offsetBufferValue get() = if (Looper.myLooper() == Looper.getMainLooper()) ZERO_OFFSET else IntArray(2)

/**
 * Text wrapped in braces or brackets is parsed and written back compact, and malformed JSON there
 * throws JSONException; other text is only trimmed.
 */
fun String.normalizeJson(): String {
    var retval = trim()
    if (retval.startsWith('{') && retval.endsWith('}')) {
        retval = JSONObject(this).toString()
    } else if (retval.startsWith('[') && retval.endsWith(']')) {
        retval = JSONArray(this).toString()
    }
    return retval
}

/**
 * A fresh decoder reports malformed or unmappable input by throwing, which gives false; a count
 * beyond size throws in wrap and also gives false.
 */
fun ByteArray.isValidUtf8(count: Int = size): Boolean {
    val decoder = Charset.forName("UTF-8").newDecoder()
    return try {
        decoder.decode(ByteBuffer.wrap(this, 0, count))
        true
    } catch (e: Exception) {
        false
    }
}


fun View.locationRelativeTo(parent: View): Point = Point().also { fillLocationRelativeTo(parent, it) }

/**
 * Resets the buffer before summing, because on the main thread it still holds values from the last
 * call.
 */
fun View.fillLocationRelativeTo(parent: View, offset: Point) {
    val location = offsetBufferValue
    location[0] = 0
    location[1] = 0
    addOffsetsUpTo(parent, location)
    offset.set(location[0], location[1])
}

// Sums the left/top positions of this view and its ancestors below root.
private fun View.addOffsetsUpTo(root: View, location: IntArray) {
    // Recursion ends at root; if root is not an ancestor, the walk runs to the top of the
    // hierarchy. left and top are layout positions, so translation is not counted.
    if (this == root) {
        return
    }
    (this.parent as? ViewGroup)?.addOffsetsUpTo(root, location)
    location[0] += left
    location[1] += top
}

/**
 * Any exception from close is caught and dropped.
 */
inline fun Closeable.closeQuietly() {
    runCatching { close() }
}

/**
 * Each loop pass tests the current event, then advances, so START_DOCUMENT is skipped. Indentation
 * follows depth, so the root element already gets one indent.
 */
fun prettyPrintXml(xml: String, indent: String = "  "): String =
    XmlPullParserFactory.newInstance().newPullParser().run {
        setInput(StringReader(xml))
        val outStringBuilder = StringBuilder()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            next()
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    outStringBuilder.append(indent.repeat(depth))
                    outStringBuilder.append("<${name}")
                    var attrStrLen = 0
                    if (attributeCount == 0) {
                        outStringBuilder.appendLine(">")
                    } else if (attributeCount == 1) {
                        outStringBuilder.appendLine(" ${getAttributeName(0)}=\"${getAttributeValue(0)}\">")
                    } else {
                        (0 until attributeCount).forEach { attrIdx ->
                            val attrKey = getAttributeName(attrIdx)
                            val attrVal = getAttributeValue(attrIdx)
                            // Each attribute adds key and value length plus 2. id="a1" and
                            // type="video" give 6 + 11 = 17, under 80, so they stay on the tag's
                            // line.
                            attrStrLen += (attrKey + attrVal).length + 2
                        }
                        if (attrStrLen < 80) {
                            for (attrIdx in 0 until attributeCount) {
                                outStringBuilder.append(" ${getAttributeName(attrIdx)}=\"${getAttributeValue(attrIdx)}\"")
                            }
                            outStringBuilder.appendLine(">")
                        } else {
                            // Long attribute lists go one per line, one level deeper than the tag,
                            // and the closing '>' goes on its own line.
                            outStringBuilder.appendLine()
                            for (attrIdx in 0 until attributeCount) {
                                val attrKey = getAttributeName(attrIdx)
                                val attrVal = getAttributeValue(attrIdx)
                                outStringBuilder.append(indent.repeat(depth + 1))
                                    .appendLine("$attrKey=\"$attrVal\"")
                            }
                            outStringBuilder.append(indent.repeat(depth)).appendLine(">")
                        }
                    }
                }

                XmlPullParser.TEXT -> outStringBuilder.append(indent.repeat(depth + 1))
                    .appendLine(text)

                XmlPullParser.END_TAG -> outStringBuilder.append(indent.repeat(depth))
                    .appendLine("</${name}>")
            }
        }
        outStringBuilder.toString()
    }

/**
 * Only JSON objects are reformatted, with an indent of 2. Arrays and invalid text make JSONObject
 * throw and come back unchanged.
 */
fun prettyPrintJson(json: String): String = try {
    JSONObject(json).toString(2)
} catch (e: Exception) {
    json
}

fun String.gzipBase64(base64Flags: Int = Base64.NO_WRAP): String {
    // Empty input is returned as is, without a gzip header.
    if (isEmpty()) return this
    val output = ByteArrayOutputStream()
    GZIPOutputStream(output).let { gzOutputStream ->
        gzOutputStream.write(this.toByteArray(Charsets.UTF_8))
        // The stream must be closed before the output is read, because close writes the remaining
        // compressed data and the gzip trailer.
        gzOutputStream.close()
    }
    return Base64.encodeToString(output.toByteArray(), base64Flags)
}

@Throws(IOException::class)
fun InputStream.readBytes(): ByteArray =
    ByteArray(4096)
        .let { buffer ->
            ByteArrayOutputStream()
                .apply {
                    var len = read(buffer)
                    while (len != -1) {
                        write(buffer, 0, len)
                        len = read(buffer)
                    }
                }.toByteArray()
        }

@Throws(IOException::class)
fun InputStream.readUtf8String() = String(readBytes(), Charsets.UTF_8)

/**
 * Base64 flags must match those used by gzipBase64. An empty string passes the Base64 check but
 * has no gzip header, so GZIPInputStream throws an IOException.
 */
fun String.gunzipBase64(allowNonBase64: Boolean = false, flags: Int = Base64.NO_WRAP): String {
    if (!allowNonBase64 && !isBase64()) {
        throw IllegalArgumentException("Base64 only")
    }
    return Base64.decode(this, flags)
        .let(::ByteArrayInputStream)
        .let(::GZIPInputStream)
        .use {
            it.readUtf8String()
        }
}

/**
 * Depth-first; a view contains itself.
 */
fun View.containsView(view: View): Boolean =
    if (this == view) true
    else {
        if (this is ViewGroup) {
            (0 until childCount).any { index -> getChildAt(index).containsView(view) }
        } else {
            false
        }
    }

private fun View.findFirstAncestorMatching(predicate: (View) -> Boolean): View? {
    var current: ViewGroup? = this as? ViewGroup ?: parent as? ViewGroup
    while (current != null) {
        if (predicate.invoke(current)) {
            return current
        }
        current = current.parent as? ViewGroup
    }
    return null
}

/**
 * Euclid's algorithm finds the greatest common divisor. (1920, 1080) goes through y = 840, 240,
 * 120 to a divisor of 120, giving (16, 9). (0, 0) leaves a divisor of 0 and the division throws.
 */
fun Pair<Int, Int>.reduceAspectRatio() = let { (a, b) ->
    var x = a
    var y = b
    while (y != 0) {
        val t = x
        x = y
        y = t % y
    }
    Pair(a / x, b / x)
}

/**
 * A fixed Locale.US keeps the result independent of the device's default locale.
 */
fun String.toUpperCaseUs(): String = uppercase(Locale.US)
fun String.toLowerCaseUs(): String = lowercase(Locale.US)

/**
 * Both branches are evaluated before the call, unlike an if expression.
 */
fun <T> select(condition: Boolean, whenTrue: T, whenFalse: T) = if (condition) whenTrue else whenFalse

/**
 * flags only reach the system from API 26 up; older versions use the overload without flags.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, flags: Int = Context.RECEIVER_EXPORTED): Intent? =
    if (Build.VERSION.SDK_INT >= 26) {
        registerReceiver(receiver, filter, flags)
    } else {
        registerReceiver(receiver, filter)
    }

/**
 * Gives view's position minus this view's position. If no common parent exists, the window offset
 * is used instead.
 */
fun View.getRelativeOffset(view: View, withinCommonParent: Boolean = false): Point =
    if (withinCommonParent) getOffsetWithinCommonParent(view) ?: getWindowOffset(view) else getWindowOffset(view)

private fun View.getWindowOffset(view: View) = offsetBufferValue.let { loc ->
    view.getLocationInWindow(loc)
    // view's location is copied out before the same buffer is filled for this view. View at (300,
    // 200) and this at (100, 50) give (200, 150).
    val ox = loc[0]
    val oy = loc[1]
    getLocationInWindow(loc)
    Point(ox - loc[0], oy - loc[1])
}

private fun View.getOffsetWithinCommonParent(view: View) = leastCommonParentWith(view)?.let { commonParent ->
    Point().let { loc ->
        fillLocationRelativeTo(commonParent, loc)
        // One Point serves both views, so this view's offset is saved before view's offset
        // overwrites it.
        val ox = loc.x
        val oy = loc.y
        view.fillLocationRelativeTo(commonParent, loc)
        loc.set(loc.x - ox, loc.y - oy)
        loc
    }
}

/**
 * A query parameter is removed when its raw, URL-decoded or URL-encoded name is in names, so
 * "b%20c=2" goes for "b c". A null or empty query returns this Uri unchanged.
 */
fun Uri.removeQueryParameters(vararg names: String): Uri = encodedQuery
    ?.takeIf(String::isNotEmpty)
    ?.split('&')
    ?.mapNotNull { q ->
        val qName = q.substringBefore('=')
        val decName = URLDecoder.decode(qName, "UTF-8")
        val encName = URLEncoder.encode(qName, "UTF-8")
        q.takeIf { (names.contains(qName)||names.contains(decName)||names.contains(encName)).not() }
    }
    ?.joinToString("&")
    ?.let { q -> buildUpon().clearQuery().encodedQuery(q).build() }
    ?: this

/**
 * Relative references resolve against referenceUri, so "seg1.ts" against ".../a/index.m3u8" gives
 * ".../a/seg1.ts".
 */
@OptIn(UnstableApi::class)
fun Uri.resolveUri(referenceUri: Uri): Uri = UriUtil.resolveToUri(toString(), referenceUri.toString())

@OptIn(UnstableApi::class)
fun String.resolveUrl(referenceUri: String): String = UriUtil.resolveToUri(this, referenceUri).toString()

/**
 * Collects every line from hexDumpLines, each ending in a newline.
 */
fun ByteArray.dump(count: Int = size, chunkSize: Int = 16): String {
    val dump = StringBuilder()
    hexDumpLines(count, chunkSize) { s ->
        dump.appendLine(s)
    }
    return dump.toString()
}

fun ByteArray.hexDumpLines(count: Int = size, chunkSize: Int = 16, printLine: (String) -> Unit) =
    StringBuilder().let { builder ->
        (0 until count step chunkSize).forEach { idx ->
            builder.clear()
            // Only the last line can be shorter. With count 20 and chunkSize 16, the second line
            // has len 4 and 12 blank columns.
            val len = (count - idx).let { if (it > chunkSize) chunkSize else it }
            builder.append("%08x ".format(idx))
            (0 until chunkSize).forEach { ofs ->
                if (ofs < len) {
                    // A negative byte prints as two hex digits, -1 as "ff".
                    builder.append(" %02x".format(this[idx + ofs]))
                } else {
                    builder.append("   ")
                }
            }
            builder.append(' ')
            (0 until len).forEach { dat ->
                builder.append(this[idx + dat].let { b -> if (b < 32 || b > 126) '.' else b.toInt().toChar() })
            }
            printLine.invoke(builder.toString())
        }
    }

/**
 * Returns false when no service resolves for the intent or when startService throws.
 */
fun Context.startServiceIfAvailable(intent: Intent): Boolean {
    val infos = packageManager.queryIntentServices(intent, 0)
    if (infos.size == 0) {
        return false
    }
    return try {
        startService(intent)
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.bindServiceIfAvailable(intent: Intent): Boolean {
    val infos = packageManager.queryIntentServices(intent, 0)
    if (infos.size == 0) {
        return false
    }
    return try {
        ContextCompat.startForegroundService(this, intent)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * The end is searched only after the begin cut, and a missing marker leaves that side uncut.
 * "x[ab]y" with "[" and "]" gives "ab", or "[ab" when excludeBegin is false.
 */
fun String.substringBetween(
    begin: String,
    end: String,
    excludeBegin: Boolean = true,
    excludeEnd: Boolean = true
): String {
    var result = this
    val beginIndex = result.indexOf(begin)
    if (beginIndex >= 0) {
        result = result.substring(if (excludeBegin) beginIndex + begin.length else beginIndex)
    }
    val endIndex = result.indexOf(end)
    if (endIndex >= 0) {
        result = result.substring(0, if (excludeEnd) endIndex else endIndex + end.length)
    }
    return result
}

/**
 * A time in ms as log text, `-1:02:05`; with [detail] also its milliseconds and the raw value,
 * `-1:02:05.250 (-3725250)`.
 */
fun Long.toTimeText(detail: Boolean = false): String {
    val ms = kotlin.math.abs(this)
    val sign = if (this < 0) "-" else ""
    // Hours don't wrap at 24, so 90000000 ms gives "25:00:00".
    val text = "$sign${ms / 3_600_000}:${"%02d".format(ms / 60_000 % 60)}:${"%02d".format(ms / 1000 % 60)}"
    return if (detail) "$text.${"%03d".format(ms % 1000)} ($this)" else text
}
