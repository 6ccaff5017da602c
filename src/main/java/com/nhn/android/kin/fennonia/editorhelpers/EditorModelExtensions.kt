/*
 * Gives each video component that has no media metadata in an editor document's JSON a title based
 * on the given title. When more than one video counts, each new title gets a " (n)" suffix that
 * continues after the highest number already used with the same base title. Every title is kept to
 * at most 40 characters.
 */
package com.nhn.android.kin.fennonia.editorhelpers

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MediaMetaSubComponent

fun JsonObject.fillEmptyVideoMetaTitle(title: String, editorKey: EditorKey) {
    // Matches only a trailing " (digits)" suffix, such as " (3)" at the end of "Trip (3)".
    val numberRegex = Regex("\\s\\(\\d+\\)$")
    val components = getAsJsonArray("components").map { it.asJsonObject }
    val videoComponents = components.filter { it.get("@ctype").asString == "video" }

    val videoComponentsWithMediaMeta = videoComponents.filter { it.get("mediaMeta") != null }

    // Keeps the existing titles whose text, with the suffix removed, is a prefix of the given
    // title, and turns each into its suffix number, or 0 if it has none.
    val videoTitles = videoComponentsWithMediaMeta
        .filter { it.get("mediaMeta").asJsonObject.get("title") != null }
        .map {
            it.get("mediaMeta").asJsonObject.get("title").asString
        }.filter {
            title.startsWith(it.replace(numberRegex, ""))
        }.map {
            numberRegex.find(it)?.value ?: ""
        }.map {
            it.substringAfter("(").substringBefore(")")
        }.map { it.toIntOrNull() ?: 0 }

    // New numbers start after the largest one found. For example, an existing "Trip (2)" gives 2,
    // so the next untitled video becomes "Trip (3)".
    var videoCount = videoTitles.maxOrNull() ?: 0

    val videoComponentsWithoutTitle = videoComponents.filter { it.get("mediaMeta") == null }

    // Only matching titled videos and untitled videos count, so a single untitled video with no
    // matches gets no suffix.
    val allVideoCount = videoTitles.size + videoComponentsWithoutTitle.size
    videoComponentsWithoutTitle.forEachIndexed { index, video ->
        val titleSuffix = if (allVideoCount > 1) " (${++videoCount})" else ""
        val currentTitle = if (allVideoCount > 1) {
            // The base title is shortened, never the suffix, so the result is exactly 40
            // characters when it would run over.
            if (title.length + titleSuffix.length > 40) {
                title.substring(0, 40 - titleSuffix.length) + titleSuffix
            } else {
                title + titleSuffix
            }
        } else {
            if (title.length > 40) {
                title.substring(0, 40)
            } else {
                title
            }
        }
        val mediaMeta = MediaMetaSubComponent().apply {
            this.title = currentTitle
        }
        video.add("mediaMeta", mediaMeta.toJson())
    }
}
