/*
 * Gives untitled video components a title taken from the first non-blank source, in this order:
 * the passed document title, the title view model, the first text of the spannable view models,
 * then defaultTitle. fillEmptyVideoMeta splits the videos into untitled and titled ones, and each
 * source step calls fillVideoMetaWithText, which numbers titles after those already in use.
 * loadDefaultTitle fills the shared defaultTitle from a string resource and must run before the
 * last fallback can use it.
 */
package com.navercorp.android.fennonia.editor.utils

import android.content.Context
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.VideoComponent
import document.subcomponent.MediaMetaSubComponent

object VideoMetaFiller {
    var defaultTitle = "" // fallback title, set by loadDefaultTitle

    fun fillEmptyVideoMeta(
        components: List<Component>,
        viewModels: List<SEBaseViewModel<*>>,
        documentTitle: String?,
    ) {
        // filledVideo collects the videos whose title is null or blank, and filledVideoWithTitle
        // collects the rest, which later decide the numbering.
        val filledVideo: MutableList<VideoComponent> = mutableListOf()
        val filledVideoWithTitle: MutableList<VideoComponent> = mutableListOf()
        components.asSequence().filterIsInstance<VideoComponent>()
            .forEach { video->
                val videoTitle = video.mediaMeta?.title
                if (!videoTitle.isNullOrBlank()) {
                    filledVideoWithTitle.add(video)
                } else {
                    filledVideo.add(video)
                }
            }
        if (filledVideo.isEmpty()) {
            return
        }
        // Each step returns true once it has written titles, so the first source that succeeds
        // ends the chain.
        if (fillWithTextIfNotBlank(filledVideo, documentTitle, filledVideoWithTitle)) {
            return
        }
        if (maybeFillWithDocumentTitle(filledVideo, viewModels, filledVideoWithTitle)) {
            return
        }
        if (maybeFillWithDocumentText(filledVideo, viewModels, filledVideoWithTitle)) {
            return
        }
        fillVideoMetaWithText(filledVideo, defaultTitle, filledVideoWithTitle)
    }

    fun fillVideoMetaWithText(filledVideo: List<VideoComponent>, text: String, currentVideos: List<VideoComponent>) {
        // titles are numbered as "text (n)", continuing after the highest number already in use
        var containsSameText = false
        // The regex needs the whole title to be the escaped text, a space and a number in
        // parentheses, so with text "Trip" it matches "Trip (3)" but not "Trip (3) x".
        val titleRegex = """${Regex.escape(text)} \(\d+\)$""".toRegex()
        val indexedAutoTitleVideo = currentVideos.asSequence()
            .mapNotNull { it.mediaMeta?.title }
            .filter {
                // The sequence is lazy, so this flag is set only when the sequence is iterated;
                // the max pipeline below and count() both run it before the flag is read.
                if (it == text) containsSameText = true
                titleRegex.matches(it)
            }
        // Takes the digits between the last "(" and the last ")", so "Trip (2)" and "Trip (5)"
        // give 5, and no numbered title gives 0.
        val biggestAutoTitleVideoIndex = indexedAutoTitleVideo
            .mapNotNull { titleRegex.find(it) }
            .map { it.value.substringAfterLast("(","").substringBeforeLast(")","") }
            .mapNotNull { it.toIntOrNull() }
            .maxOrNull() ?: 0

        val totalVideo = indexedAutoTitleVideo.count() + filledVideo.size
        filledVideo.forEachIndexed { i, targetVideo ->
            val newTitle = if (!containsSameText && totalVideo <= 1) {
                    text.take(40)
                }else {
                    " (${i + biggestAutoTitleVideoIndex + 1})".let { text.take(40 - it.length) + it }
                }
            // A video without metadata gets a new MediaMetaSubComponent, which is assigned back to
            // the video.
            val mediaMeta = targetVideo.mediaMeta ?: MediaMetaSubComponent()
            mediaMeta.title = newTitle
            targetVideo.mediaMeta = mediaMeta
        }
    }

    fun fillWithTextIfNotBlank(
        filledVideo: List<VideoComponent>,
        documentTitle: String?,
        currentVideos: List<VideoComponent>
    ): Boolean {
        // Returns false without writing anything when the title is null or blank, so the caller
        // goes on to the next source.
        if (documentTitle.isNullOrBlank()) return false
        fillVideoMetaWithText(filledVideo, documentTitle, currentVideos)
        return true
    }

    fun maybeFillWithDocumentText(
        filledVideo: List<VideoComponent>,
        viewModels: List<SEBaseViewModel<*>>,
        currentVideos: List<VideoComponent>
    ): Boolean {
        // Only the first split piece of each spannable view model is considered, and the first
        // non-blank one among them is used.
        val documentText = viewModels.asSequence()
            .filterIsInstance<SpannableEditorViewModel>()
            .mapNotNull { it.splitSpannables().firstOrNull() }
            .filterNot { it.isBlank() }
            .firstOrNull()
        if (documentText != null && documentText.isNotBlank()) {
            fillVideoMetaWithText(filledVideo, documentText.toString(), currentVideos)
            return true
        }
        return false
    }

    fun maybeFillWithDocumentTitle(
        filledVideo: List<VideoComponent>,
        viewModels: List<SEBaseViewModel<*>>,
        currentVideos: List<VideoComponent>
    ): Boolean {
        // Only the first title view model found is read.
        val maybeTitle = viewModels.asSequence()
            .filterIsInstance<SEEditorDocumentTitleViewModel>()
            .firstOrNull()
            ?.titleString
        if (!maybeTitle.isNullOrBlank()) {
            fillVideoMetaWithText(filledVideo, maybeTitle, currentVideos)
            return true
        }
        return false
    }

    fun loadDefaultTitle(context: Context) {
        // The string is stored in the shared defaultTitle, which fillEmptyVideoMeta uses as its
        // last fallback.
        defaultTitle = context.getString(R.string.se_text_video_no_title)
    }
}
