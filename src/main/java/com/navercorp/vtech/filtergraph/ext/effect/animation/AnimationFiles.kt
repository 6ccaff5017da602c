/*
 * Helpers for image-sequence animations: they keep image files from a URI list, check through
 * PrismFileManager that every URI exists, derive a parent directory URI, and build an
 * AnimationInfo by running a caller's block on an AnimationInfoBuilder. The public functions
 * forward to private ones, and both default-playback getters return the same shared LoopOptions
 * instance.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.previewer.AnimationInfoBuilder
import java.io.IOException

/**
 * Extensions are stored without the dot and matched case-sensitively, so "photo.PNG" is rejected.
 */
private val imageExtensions = hashSetOf(
    "png",
    "jpg", "jpeg",
    "bmp",
    "tex"
)

fun getDefaultPlaybackInfo(): AnimationItemInfo.LoopOptions {
    return getDefaultPlaybackInternal()
}

fun createAnimationInfo(uri: Uri, callback: AnimationInfoBuilder.() -> Unit): AnimationInfo {
    return buildAnimation(uri, callback)
}

private fun getDefaultPlaybackInternal(): AnimationItemInfo.LoopOptions {
    return defaultPlayback
}

private fun buildAnimation(uri: Uri, callback: AnimationInfoBuilder.() -> Unit): AnimationInfo {
    val builder = AnimationInfoBuilder(uri)
    callback(builder)

    return builder.build()
}

// Keeps non-hidden files with a known image extension, sorted
private fun collectImageFiles(uriList: List<Uri>): List<Uri> {
    // A null last segment becomes "" and is dropped; a name with no dot is tested whole, so a file
    // named just "png" passes.
    val fileUris = uriList.filter { uri ->
        val lastPathSegment = uri.lastPathSegment ?: ""
        if (lastPathSegment.startsWith(".")) {
            false
        } else {
            val extension = lastPathSegment.substringAfterLast('.')
            imageExtensions.contains(extension)
        }
    }

    // Ordering comes from Uri's Comparable implementation, which compares the URI strings.
    return fileUris.sorted()
}

@Throws(IOException::class)
private fun checkAllExist(uriList: List<Uri>) {
    // The check stops at the first missing URI and reports only that one; an empty list passes
    // without error.
    uriList.firstOrNull { uri ->
        val exists = PrismFileManager.exists(uri)
        !exists
    }?.let { throw IOException("Content does not exist: $it") }
}

fun getParentUri(uri: Uri): Uri {
    return uri.buildParentUri()
}

private fun Uri.buildParentUri(): Uri {
    val builder = buildUpon()
        .path("")

    pathSegments
        .asSequence()
        .take((pathSegments.size - 1).coerceAtLeast(0))
        .forEach {
            builder.appendPath(it)
        }

    return builder.build()
}

fun filterImageFiles(uriList: List<Uri>): List<Uri> {
    return collectImageFiles(uriList)
}

@Throws(IOException::class)
fun requireExisting(uriList: List<Uri>) {
    checkAllExist(uriList)
}

fun getDefaultPlayback(): AnimationItemInfo.LoopOptions {
    return defaultPlayback
}

/**
 * LOOP mode with Int.MAX_VALUE as the count.
 */
private val defaultPlayback = AnimationItemInfo.LoopOptions(AnimationInfo.RepeatMode2.LOOP, Int.MAX_VALUE)
