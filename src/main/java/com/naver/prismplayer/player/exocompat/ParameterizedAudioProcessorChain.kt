package com.naver.prismplayer.player.exocompat

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.audio.DefaultAudioSink
import com.naver.prismplayer.player.audio.AudioBufferStage

/**
 * Exoplayer [DefaultAudioSink]의 [DefaultAudioSink.AudioProcessorChain]을 감싸서 확장한다.
 * 응용 레벨에서 [AudioProcessor]를 이용하여 오디오 신호 전처리를 수행 할 수 있다.
 *
 * [applyPlaybackParameters] 호출 시 [extraProcessors]에도 speed, pitch를 전달한다.
 *
 * @param baseAudioProcessorChain Default audio processor chain
 * @param extraProcessors 추가로 처리시킬 extra audio processors
 */
class ParameterizedAudioProcessorChain(
    val baseAudioProcessorChain: DefaultAudioSink.AudioProcessorChain,
    val extraProcessors: Array<AudioBufferStage>?
) : DefaultAudioSink.AudioProcessorChain {
    /**
     * Every method except applyPlaybackParameters forwards unchanged to the base chain.
     */
    override fun getAudioProcessors(): Array<AudioProcessor> = baseAudioProcessorChain.getAudioProcessors()
    override fun getSkippedOutputFrameCount(): Long = baseAudioProcessorChain.getSkippedOutputFrameCount()
    override fun getMediaDuration(timeUs: Long): Long = baseAudioProcessorChain.getMediaDuration(timeUs)
    override fun applySkipSilenceEnabled(skipSilenceEnabled: Boolean): Boolean =
        baseAudioProcessorChain.applySkipSilenceEnabled(skipSilenceEnabled)
    override fun applyPlaybackParameters(playbackParameters: PlaybackParameters): PlaybackParameters {
        // The base chain's return value is not used. The requested parameters are returned as
        // given.
        baseAudioProcessorChain.applyPlaybackParameters(playbackParameters)
        // Extra stages get the same speed and pitch that the base chain received. A null array
        // skips this step. ExtendedRenderersFactory also puts these stages in the base chain's
        // processor list, so they both process buffers and receive these values.
        extraProcessors?.forEach {
            it.setSpeedAndPitch(playbackParameters.speed, playbackParameters.pitch)
        }
        return playbackParameters
    }
}
