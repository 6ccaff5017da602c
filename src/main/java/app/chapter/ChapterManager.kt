/*
 * Keeps a list of chapters read from player metadata, padded with untitled gap chapters so the
 * timeline runs from zero to the player duration, and publishes the chapter that contains the
 * current position to the UI context. attach registers with both the UI context and its player,
 * and detach undoes both. While the user drags the seek bar, playback position updates are
 * ignored, so only the drag progress picks the chapter. Stopping, loading or going idle empties
 * the list.
 */
package app.chapter

import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.CoverDrawables
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.UiEventListener
import org.json.JSONObject

open class ChapterManager : UiEventListener, EventListener {

    val chapters = mutableListOf<Chapter>()
    private var seeking = false
    private var uiContext: PrismUiContext? = null

    private val player
        get() = uiContext?.player

    override fun onMetadataChanged(metadata: List<MetadataEntry>) {
        chapters.clear()
        chapters.addAll(parseChapters(metadata))
        // fillGaps reads the parsed chapters already in the list, so it must run after them; its
        // gaps are appended after the parsed chapters.
        chapters.addAll(fillGaps())
    }

    open fun parseChapters(metadata: List<MetadataEntry>): List<Chapter> {
        val customData =
            (metadata.firstOrNull { it.type.contains("chapter") }?.data as? JSONObject)?.optString(
                "customData"
            )

        // Without a metadata entry whose type contains "chapter", or with empty customData, there
        // are no chapters and no gaps.
        if (customData.isNullOrEmpty()) return emptyList()

        val jsonObject = JSONObject(customData)
        return jsonObject.optJSONArray("data")?.let { array ->
            (0 until array.length()).mapNotNull { index ->
                when (val item = array.get(index)) {
                    is JSONObject -> {
                        val startTime = item.optLong("startTime", 0L).coerceAtLeast(0L)
                        val title = item.optString("title")
                        // End is clamped between the chapter's start and the player duration, e.g.
                        // start 1000, end 500 and duration 60000 give a zero-length chapter from
                        // 1000 to 1000.
                        val endTime = item.optLong("endTime", 0L)
                            .coerceAtLeast(startTime)
                            .coerceAtMost(playerDuration)

                        val description = item.optString("description")
                        val image  = item.optString("image")
                        Chapter(title, startTime, endTime, description, image)
                    }
                    else -> null
                }
            }
        } ?: emptyList()
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, progressMs: Int, fromUser: Boolean) {
        // Drag progress sets the chapter even while seeking is true.
        uiContext?.currentChapter?.value  = findChapter(progressMs.toLong())
    }

    override fun onUpdateSeekBar(position: Long, duration: Long) {
        if (!seeking) {
            // Suppressed during a drag so playback ticks don't overwrite the chapter chosen by the
            // drag progress.
            uiContext?.currentChapter?.value = findChapter(position)
        }
    }

    open fun attach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.addEventListener(this)
        // The player getter reads uiContext, so the assignment above must come first.
        player?.addEventListener(this)
    }

    open fun detach(uiContext: PrismUiContext) {
        uiContext.removeEventListener(this)
        player?.removeEventListener(this)
        // Cleared last because removing the player listener still needs the context.
        this.uiContext = null
    }

    open fun findChapter(time: Long): Chapter {
        // Both ends are inclusive and the first match in list order wins, so at a shared boundary
        // a parsed chapter is found before a gap.
        return chapters.find { time <= it.endMs && time >= it.startMs } ?: CoverDrawables.emptyChapter() // 존재하지 않는 챕터일 경우
    }

    override fun onStartTrackingSeekBar() {
        seeking = true
    }

    override fun onStopTrackingSeekBar() {
        seeking = false
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        when(state) {
            PrismPlayer.State.STOPPED,
            PrismPlayer.State.LOADING,
            PrismPlayer.State.IDLE ->  chapters.clear()
            else ->  Unit
        }
    }

    private val playerDuration: Long
        get() = player?.duration ?: 0L

    open fun fillGaps(): List<Chapter> {
        val gaps = mutableListOf<Chapter>()
        // Neighbours are compared in list order; an empty list yields no gaps.
        chapters.forEachIndexed { index, chapter ->
            val sourceChapter = chapters.getOrNull(index + 1)

            // 1. 첫 기본 챕터
            if(index == 0) {
                if(chapter.startMs > 0L) {
                    gaps.add(Chapter(
                        "",
                        startMs = 0,
                        endMs = chapter.startMs
                    ))
                }
            }

            if(index == chapters.size - 1) {
                if(chapter.endMs < playerDuration) {
                    gaps.add(Chapter(
                        "",
                        startMs = chapter.endMs,
                        endMs = playerDuration
                    ))
                }
            }

            if (index >=0 && index < chapters.size - 1 && sourceChapter != null) {
                // For example, a chapter ending at 30000 followed by one starting at 45000 adds a
                // gap from 30000 to 45000.
                if(chapter.endMs < sourceChapter.startMs) {
                    gaps.add(Chapter(
                        "",
                        startMs = chapter.endMs,
                        endMs = sourceChapter.startMs,
                    ))
                }
            }
        }
        return gaps
    }
}
