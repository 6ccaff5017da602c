package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.formatDuration
import com.navercorp.fennonia.core.utils.plusImageSpanClasses
import callback.MediaViewCallback
import kotlin.math.roundToLong

/**
 * 비디오 컴포넌트

 * [SEVideoViewModel] 영상 재생을 위한 컴포넌트 기본 정보를 제공한다.
 * 비디오 요소의 속성 및 상태를 관리하며, 에디터 내 다른 뷰들과의 여백 규칙을 정의한다.
 * 개별 비디오 컴포넌트는 이를 상속받아 구현된다.
 *
 */
abstract class SEVideoViewModel(
    key: EditorKey,
    videoComponent: VideoComponent
) : SEBaseViewModel<VideoComponent>(key, videoComponent), MediaViewCallback {

    // === Core Properties ===
    /**
     * 작은 비디오로 판단하는 기준 크기
     */
    open val minSize: Int = 0

    /**
     * 크기 조절 가능 여부
     */
    open val isResizable: Boolean = true

    /**
     * Whether the caption shows under the video.
     */
    open val captionAvailability: Boolean = true

    // === Video Playback & Control ===
    /**
     * AI 콘텐츠 여부
     */
    override val hasAiImage: ObservableBoolean = ObservableBoolean(videoComponent.ai == true)

    /**
     * 소리 음소거 여부
     */
    val muted: ObservableField<Boolean> = ObservableField()

    // === Content ===
    abstract val content: ObservableField<Spannable>

    /**
     * 비디오 제목
     */
    val title: ObservableField<String?> = ObservableField()

    /**
     * 비디오 설명
     */
    val description: ObservableField<String?> = ObservableField()

    /**
     * 비디오 태그
     */
    val tagText: ObservableField<String?> = ObservableField()

    /**
     * 표시 텍스트 (설명, 제목, 태그 순으로 선택)
     */
    val displayText: ObservableField<String?> = ObservableField()

    // === VR 360 Video ===
    /**
     * VR360 비디오 여부
     */
    val vr360: Boolean = VR_FORMAT == videoComponent.format

    // === Metadata ===
    /**
     * 컴포넌트의 현재 콘텐츠 모드
     */
    var currentContentMode: String
        get() = component.contentMode
        set(value) {
            // Writes through to the component. contentMode keeps the value captured at
            // construction.
            component.contentMode = value
        }

    /**
     * 생성 시점의 콘텐츠 모드
     */
    open val contentMode: String = currentContentMode

    val vid: String
        get() = component.vid


    // === Video Dimensions ===
    /**
     * 원본 비디오 너비
     */
    val originalWidth: Int = videoComponent.originalWidth ?: 0

    /**
     * 원본 비디오 높이
     */
    val originalHeight: Int = videoComponent.originalHeight ?: 0

    /**
     * 작은 사이즈 비디오 여부
     */
    val isSmallVideo: Boolean
        get() = originalWidth < minSize && originalHeight < minSize

    // === Thumbnail ===
    /**
     * 썸네일 경로 (src 우선, 비어 있으면 로컬 경로)
     */
    val thumbnailPath: String?
        get() = component.thumbnail.src?.takeIf { it.isNotBlank() }
            ?: component.thumbnail._localPath?.takeIf { it.isNotBlank() }

    /**
     * 비디오 종횡비 (세로 영상은 최소 9:16으로 제한)
     */
    val videoAspectRatio: Float
        get() = if (component.isVerticalVideo() && component.aspectRatio < ASPECT_RATIO_TALL) {
            // Vertical ratios narrower than 9:16 (0.5625) are raised to it; for example, 0.4
            // becomes 0.5625.
            ASPECT_RATIO_TALL
        } else if (component.isVerticalVideo()) {
            // Vertical ratios of 0.5625 or more, such as 0.75, are used unchanged.
            component.aspectRatio
        } else {
            // Non-vertical videos always use 16:9, whatever their stored aspect ratio.
            ASPECT_RATIO_WIDE
        }

    /**
     * 비디오 재생 시간 텍스트
     */
    val playTimeText: String
        get() = formatDuration(((component.playTime ?: 0.0) * 1000).roundToLong())

    // === Control Methods ===
    /**
     * 음소거 토글
     */
    open fun toggleMute(view: View) {
        // Does nothing while muted is null. The init block sets it to true, so it is non-null
        // after construction.
        muted.get()?.let { muted.set(!it) }
    }

    // === Tag Text ===
    /**
     * 각 태그를 다듬어 '#'을 붙이고 공백 세 칸으로 이어 붙인다
     */
    fun makeTagTextFromTags(tags: List<String>?): String {
        // Blank tags are dropped after trimming. ["  a ", "", "b"] gives "#a   #b", and a null
        // list gives "".
        return tags
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.joinToString("   ") { "#$it" }
            ?: ""
    }

    // === Initialization ===
    init {
        // These fields are declared above this block, so they already exist when it runs. Only
        // non-null metadata values are set.
        videoComponent.mediaMeta?.title?.let { title.set(it) }
        videoComponent.mediaMeta?.description?.let { description.set(it) }
        videoComponent.mediaMeta?.tags?.let { tagText.set(makeTagTextFromTags(it)) }

        // This must run after the three sets above, because it reads title, description and
        // tagText.
        updateDisplayText()

        // Videos start muted, which also makes toggleMute effective.
        muted.set(true)
    }

    /**
     * 표시 텍스트 업데이트
     */
    fun updateDisplayText() {
        // A null or empty description falls back to the title, then to the tag text. The tag text
        // may itself be null or "".
        val finalDescription = if (!description.get().isNullOrEmpty()) {
            description.get()
        } else {
            if (!title.get().isNullOrEmpty()) {
                title.get()
            } else {
                tagText.get()
            }
        }
        displayText.set(finalDescription)
    }

    /**
     * 썸네일 소스 설정
     *
     * @param src 설정할 썸네일 경로
     */
    fun setThumbnailSrc(src: String?) {
        // A null src keeps the current value. A blank src is stored, and thumbnailPath then falls
        // back to the local path.
        if (src != null) {
            component.thumbnail.src = src
        }
    }

    override fun getMarginRules(
        prevViewModel: SEBaseViewModel<out Component>?,
        nextViewModel: SEBaseViewModel<out Component>?,
    ): LayoutSpec {
        // The first matching branch wins, so a view model matching several checks gets the earlier
        // value.
        val top: Int = when {
            prevViewModel == null -> 20
            prevViewModel is DefaultComponentViewModel -> 0
            prevViewModel is SEBackgroundViewModel -> 10
            // A previous video without caption content needs less gap (10) than one with a caption
            // (20).
            prevViewModel is SEVideoViewModel -> if (prevViewModel.content.get().isNullOrEmpty()) 10 else 20
            // An open expandable gets 5, and a closed one gets 11.
            prevViewModel is ExpandableViewModel -> if (prevViewModel.component.open) 5 else 11
            else -> 20
        }

        return LayoutSpec(top)
    }

    companion object {
        /**
         * 와이드 비디오 종횡비 (16:9)
         */
        const val ASPECT_RATIO_WIDE = 16f / 9f

        /**
         * 세로 비디오 최소 종횡비 (9:16)
         */
        const val ASPECT_RATIO_TALL = 9f / 16f

        /**
         * VR 비디오 포맷 식별자
         */
        const val VR_FORMAT = "vr360"

        /**
         * 비디오에서 허용된 스팬 타입
         */
        private val ALLOWED_SPAN_TYPES = plusImageSpanClasses(
            BoldSpan::class.java,
            SELinkSpan::class.java,
            SEAlignmentSpan::class.java
        )

        /**
         * Returns the same shared set on every call.
         */
        fun getSpanTypes(): Set<Class<out SpanValue<*>>> {
            return ALLOWED_SPAN_TYPES
        }
    }
}
