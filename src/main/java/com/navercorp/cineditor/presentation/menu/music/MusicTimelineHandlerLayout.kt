package com.navercorp.cineditor.presentation.menu.music

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import app.databinding.editor.LayoutMusicTimelineHandlerBinding
import app.format.DisplayFormatter
import app.format.ScreenUtil

import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.bgm.BgmClip

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class MusicTimelineHandlerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onScrollStart()
        fun onSeek(position: Long)
        fun onScrollEnd()
    }

    companion object {
        const val SCROLL_DELAY_MILLIS: Long = 200L
    }

    /**
     * With no looper argument this uses the constructing thread's looper, so delayed callbacks run
     * on that thread.
     */
    private val handler = Handler()
    private var seekPosition = 0
    private var clipTotalDuration = 0L
    private var waveformDuration = 0L
    private var scrollOffset = 0f
    private var minDuration = 0L
    private var isRepeat = false
    private var scrolling = false
    private var userScrolling = false

    private val timelineMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_editing_music_waveform_container_margin)
    }

    private val borderWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_music_waveform_border_width)
    }

    private val waveformDrawableWidth by lazy {
        ScreenUtil.INSTANCE.getScreenWidth() - timelineMargin * 2 - borderWidth * 2
    }

    private val seekerWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_music_waveform_seeker_width)
    }

    private val borderWidthMinLimit by lazy {
        borderWidth * 2 + seekerWidth
    }

    private val borderWidthMaxLimit by lazy {
        ScreenUtil.INSTANCE.getScreenWidth() - timelineMargin * 2
    }

    // 컴포넌트 초기화
    val binding: LayoutMusicTimelineHandlerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.cineditor_layout_music_timeline_handler,
        this,
        true
    )

    lateinit var listener: Listener

    init {
        // 스크롤 이벤트 초기화
        bindScrollListener()
    }

    /**
     * 오디오 클립의 파형을 추가
     * @param bgmClip 오디오 클립 모델
     */
    fun addClipWaveform(bgmClip: BgmClip): WaveformView {
        // Each clip gets a share of the drawable width in proportion to its duration. For example,
        // 1000px drawable, a 30000 clip and a 60000 total give 500px.
        val width =
            (waveformDrawableWidth * (bgmClip.duration.toFloat() / clipTotalDuration)).toInt()

        val wfView = WaveformView(context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                bindClip(width, bgmClip)
            }

        // 컨테이너에 추가
        findViewById<LinearLayout>(R.id.waveformContainer).addView(wfView)

        return wfView
    }

    /**
     * 타임라인 상태를 초기화
     */
    fun reset() {
        seekPosition = 0
        scrollOffset = 0f
        isRepeat = false

        clearCallbacks()
        clearWaveforms()
        resetWaveformOffset()
    }

    /**
     * 타임라인 데이터가 주어졌을 때 UI에 반영
     *
     * @param bgmClips 타임라인에 사용할 클립 리스트
     * @param isRepeat 타임라인 반복 여부
     * @param loadedWaveform 파형 데이터
     */
    fun setClips(bgmClips: Iterable<BgmClip>, isRepeat: Boolean, loadedWaveform: List<Int>?) {
        // 1. 딜레이 해제 및 모든 파형 제거
        reset()

        // 2. 플레이 데이터 설정
        this.isRepeat = isRepeat
        // Only the first clip's duration sets waveformDuration, and every seek and offset
        // calculation below scales against it.
        waveformDuration = bgmClips.firstOrNull()?.duration ?: 0

        // 3. 모든 클립 반영
        bgmClips.forEach { clip ->
            // 3-1. 파형 추가 및 파형 데이터가 있을 경우 그리기
            val view = addClipWaveform(clip)
            loadedWaveform?.let { view.setWaveform(it) }
        }

        // 4. 시작 시간이 0보다 클 경우 해당 위치로 스크롤
        val firstClip = bgmClips.firstOrNull()
        if (firstClip != null && firstClip.startOffset > 0) {
            scrollToStartOffset(firstClip.startOffset.toFloat())
        }

        // 5. 타임라인 보더의 위치 업데이트
        binding.waveformContainer.post {
            updateTimelineBorder()
        }
    }

    /**
     * 파형 컨테이너 위치로 시크 위치 전달
     */
    private fun notifySeekPosition() {
        val containerWidth = binding.waveformContainer.width.toFloat()
        val waveformWidth = findViewById<LinearLayout>(R.id.waveformContainer).x - borderWidth
        // The container's left shift past the border, as a fraction of its width. For example, x =
        // borderWidth - 250 with width 1000 gives 0.25 of waveformDuration.
        val positionRatio = -waveformWidth / containerWidth
        val maxDuration = waveformDuration

        // Capped so at least minDuration of the track remains after the seek point.
        listener.onSeek(
            min(
                positionRatio * maxDuration,
                maxDuration.toFloat() - minDuration
            ).toLong()
        )
    }

    /**
     * 스크롤뷰 스크롤 위치로 시크 위치 전달
     */
    private fun notifyScrollPosition() {
        val position = seekPosition.toFloat() / binding.waveformContainer.width * waveformDuration
        listener.onSeek(position.toLong())
    }

    // 웨이브폼 스크롤 이벤트 등록
    private fun bindScrollListener() {
        binding.scrollView.waveformScrollListener = (
            object : CineHorizontalScrollView.WaveformScrollListener {
                override fun onScrolled(isDelta: Boolean, value: Float) {
                    if (isDelta) {
                        // 음원이 반복될 경우 스크롤 제한
                        if (isRepeat) return

                        // waveform 실제 움직임 처리
                        findViewById<LinearLayout>(R.id.waveformContainer).apply {
                            // Clamps the drag: never right of the left border, never further left
                            // than scrollOffset.
                            x = max(
                                min(x + value, borderWidth.toFloat()),
                                scrollOffset
                            )
                        }
                        updateTimelineBorder()
                        // Each drag step cancels the pending report and posts a new one, so a seek
                        // is sent only once movement has paused for SCROLL_DELAY_MILLIS.
                        clearCallbacks()
                        handler.postDelayed(
                            { notifySeekPosition() },
                            SCROLL_DELAY_MILLIS
                        )
                    } else {
                        // 스크롤 포지션 처리
                        seekPosition = value.toInt()

                        // 스크롤 멈춤 이벤트 호출 딜레이 설정
                        clearCallbacks()
                        // While a stop callback is pending, onScrollStopped skips onScrollStart;
                        // the delayed callback fires it instead if userScrolling was set
                        // meanwhile.
                        scrolling = true
                        handler.postDelayed(
                            {
                                // 딜레이에 의해 스크롤이 멈추는 경우 이벤트 호출
                                notifyScrollPosition()

                                scrolling = false
                                if (userScrolling) {
                                    userScrolling = false
                                    listener.onScrollStart()
                                }
                            },
                            SCROLL_DELAY_MILLIS
                        )
                    }
                }

                override fun onScrollStarted(updateOffset: Boolean) {
                    scrolling = false
                    userScrolling = false

                    // 스크롤이 꽉 차지 않을 경우 스크롤 가이드에 의한 스크롤 제한 오프셋 설정
                    if (updateOffset) {
                        // The most negative x allowed, leaving minDuration visible. For example,
                        // minDuration 30000, waveformDuration 60000, width 1000 and borderWidth 4
                        // give -496.
                        scrollOffset =
                            (minDuration - waveformDuration) / waveformDuration.toFloat() * binding.waveformContainer.width + borderWidth
                    }

                    // 반복되지 않는 경우에만 콜백 호출
                    if (!isRepeat) {
                        listener.onScrollEnd()
                    }
                }

                override fun onScrollStopped() {
                    userScrolling = true

                    // 반복되지 않는 경우에만 콜백 호출
                    if (isRepeat) return
                    if (!scrolling) {
                        listener.onScrollStart()
                    }
                }
            }
        )
    }

    /**
     * 전체 타임라인 클립에 대한 전체 기간, 선택된 음원 클립의 최소 기간을 설정
     *
     * @param clipTotalDuration 타임라인 전체 기간
     * @param minDuration 음원 클립의 최소 기간
     */
    fun setClipDurations(clipTotalDuration: Long, minDuration: Long) {
        this.clipTotalDuration = clipTotalDuration
        this.minDuration = minDuration

        // 음원의 종료 시간 설정
        binding.tvEndTime.text = DisplayFormatter.formatClock(clipTotalDuration)
    }

    /**
     * 시크바의 위치를 설정
     * @param frame 시크바 위치값
     */
    fun updateSeekerPosition(frame: Long) {
        // Maps frame linearly onto the track minus the seeker's own width. For example,
        // borderWidth 4, drawable 1000, seeker 10, frame 30000 of 60000 give x = 499.
        binding.musicSeeker.x =
            (borderWidth
                    + ((frame * (waveformDrawableWidth - seekerWidth)) / clipTotalDuration.toFloat()))
    }

    /**
     * 파형을 모두 제거
     */
    private fun clearWaveforms() {
        binding.waveformContainer.removeAllViews()
    }

    /**
     * 파형 오프셋을 초기화
     */
    private fun resetWaveformOffset() {
        // 이미 기본 위치에 있는 경우 건너뜀
        if (findViewById<LinearLayout>(R.id.waveformContainer).x == borderWidth.toFloat() ||
            findViewById<LinearLayout>(R.id.waveformContainer).x == 0f
        ) {
            return
        }
        findViewById<LinearLayout>(R.id.waveformContainer).x = borderWidth.toFloat()
    }

    /**
     * 핸들러의 스크롤 딜레이에 걸린 콜백을 모두 해제
     */
    private fun clearCallbacks() {
        // A null token removes every pending callback on this handler, both the delayed seek
        // report and the scroll-stop callback.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     *주어진 음원 시작 포지션에 따라 전체 타임라인에서 해당 위치로 스크롤
     * @param startOffset 음원의 시작 시간
     */
    private fun scrollToStartOffset(startOffset: Float) {
        // 컨테이너가 계산된 후 위치를 이동시킴
        binding.waveformContainer.post {
            // 원본 음원이 전체 클립 시간보다 짧은 경우 시작 시간에 따른 포지션 설정
            if (clipTotalDuration > waveformDuration) {
                // When the track is shorter than the timeline, the container itself is shifted
                // left. For example, start 15000 of 60000 with width 1000 gives -250 +
                // borderWidth.
                val offset =
                    -(startOffset / waveformDuration * binding.waveformContainer.width) + borderWidth
                binding.waveformContainer.x = offset
            } else {
                // 그렇지 않은 경우 음원의 길이만큼 스크롤이 생기도록 스크롤뷰 스크롤 처리
                binding.scrollView.scrollX =
                    ceil(startOffset / waveformDuration * binding.waveformContainer.width).toInt()
            }
        }
    }

    fun setWaveform(waveform: List<Int>) {
        (0 until binding.waveformContainer.childCount).forEach { index ->
            val child = binding.waveformContainer.getChildAt(index)
            // Children that are not WaveformView are left untouched.
            val wf = if (child is WaveformView) child else null
            wf?.setWaveform(waveform)
        }
    }

    // 음원 클립 길이에 따라 변경되는 타임라인 박스 길이 설정
    private fun updateTimelineBorder() {
        val right: Int = if (isRepeat) {
            // 반복 모드일 경우 전체 길이로 설정
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // 실 음원 클립 길이에 따라 설정
            val waveformStartOffset = findViewById<LinearLayout>(R.id.waveformContainer).x
            val waveformLength = findViewById<LinearLayout>(R.id.waveformContainer).width

            // Box width stays between two borders plus the seeker and the screen width minus both
            // margins.
            max(
                min((waveformStartOffset + waveformLength + borderWidth).toInt(), borderWidthMaxLimit),
                borderWidthMinLimit
            )
        }


        findViewById<View>(R.id.timelineBorderContainer).apply {
            layoutParams = layoutParams.apply {
                width = right
            }
        }
    }
}
