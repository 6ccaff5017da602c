/*
 * Builds renderers with a customized audio sink and a single custom metadata renderer.
 * buildAudioSink puts the processors in order and wraps them so that the extra stages also get
 * speed and pitch. It may turn on offload, and with AUDIO_DUMP it wraps the sink and creates the
 * snapshot. withAudioDump depends on that state, so it does nothing until buildAudioSink has run
 * with the feature set.
 */
package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.os.Build
import android.os.Looper
import com.naver.prismplayer.Feature
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.TeeAudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.audio.AudioProcessorChain
import androidx.media3.exoplayer.metadata.MetadataOutput
import app.metadata.MetadataRenderer

internal class ExtendedRenderersFactory(
    context: Context,
    val playerCallback: ((PlayerEvent) -> Unit)? = null,
    val audioProcessor: AudioSinkGate? = null,
    val audioProcessorProvider: AudioProcessorChain? = null,
    val features: Set<Feature>? = null,
    val offloadEnabled: Boolean = false,
    val audioCapabilities: AudioCapabilities? = null
) : DefaultRenderersFactory(context) {
    companion object {
        private const val TAG = "ExtendedRenderersFactory"
    }

    init {
        // Lets codec renderers move on to the next decoder in the list when one fails to
        // initialize.
        setEnableDecoderFallback(true)
    }

    /**
     * Set only by buildAudioSink when AUDIO_DUMP is present. Both stay null otherwise, and each
     * call replaces both.
     */
    private var audioDumpListener: ExoPlayerSnapshot? = null
    private var audioDumpSink: AcquireLatestTask? = null

    /**
     * Processors run in list order: analytics, then the extra stages, then the tee to the
     * [audioProcessor] gate.
     */
    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink {
        val audioProcessors = mutableListOf<AudioProcessor>()
        if (playerCallback != null) {
            audioProcessors.add(AnalyticsAudioProcessor(playerCallback))
        }
        // The same array is added to the processor list and also handed to
        // ParameterizedAudioProcessorChain. The chain gets it even when it is null or empty, and
        // then it has nothing to update.
        val extraProcessors = audioProcessorProvider?.getProcessors()
        extraProcessors?.takeIf { it.isNotEmpty() }?.let { audioProcessors.addAll(it) }
        if (audioProcessor != null) {
            audioProcessors.add(TeeAudioProcessor(audioProcessor))
        }
        val baseAudioSink = DefaultAudioSink
            .Builder(context)
            .setAudioProcessorChain(
                ParameterizedAudioProcessorChain(
                    DefaultAudioSink.DefaultAudioProcessorChain(*audioProcessors.toTypedArray()),
                    extraProcessors
                )
            )
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .apply { audioCapabilities?.let { setAudioCapabilities(it) } }
            .build()

        // Offload is set only on Android Q or later and only when offloadEnabled is true. In every
        // other case the sink is returned as built.
        var audioSink: AudioSink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && offloadEnabled) {
            baseAudioSink.apply {
                this.setOffloadMode(2)
            }
        } else {
            baseAudioSink
        }
        // With AUDIO_DUMP, callers receive the AcquireLatestTask wrapping the built sink rather
        // than the built sink itself.
        if (features.isNullOrEmpty().not() && features!!.contains(Feature.AUDIO_DUMP)) {
            audioDumpListener = ExoPlayerSnapshot()
            audioDumpSink = AcquireLatestTask(audioSink)
            audioSink = audioDumpSink!!
        }
        return audioSink
    }

    /**
     * Attaches the snapshot as the dump sink's listener before passing it to block. If
     * buildAudioSink has not created both objects, block is never called.
     */
    fun withAudioDump(block: (ExoPlayerSnapshot) -> Unit) {
        val dumpListener = audioDumpListener ?: return
        audioDumpSink ?: return
        if (features.isNullOrEmpty().not() && features!!.contains(Feature.AUDIO_DUMP)) {
            audioDumpSink?.setDumpListener(dumpListener)
            block(dumpListener)
        }
    }

    /**
     * Reads only the feature set, so this can be true before any audio sink or snapshot exists.
     */
    val isAudioDumpEnabled: Boolean
        get() = features.isNullOrEmpty().not() && features!!.contains(Feature.AUDIO_DUMP)

    override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // Replaces the default metadata renderers with one MetadataRenderer that reports to
        // output.onMetadata on outputLooper. extensionRendererMode is not used.
        out.add(MetadataRenderer(output::onMetadata, outputLooper))
    }
}
