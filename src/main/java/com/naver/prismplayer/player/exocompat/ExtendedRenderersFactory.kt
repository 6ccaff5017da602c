package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.os.Build
import android.os.Looper
import com.naver.prismplayer.Feature
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.n_2
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.audio.AudioProcessorChain
import editor.MovieEditorUtils
import app.metadata.MetadataOutput
import app.metadata.MetadataRenderer

class ExtendedRenderersFactory(
    context: Context,
    val playerCallback: ((PlayerEvent) -> Unit)? = null,
    val audioProcessor: AudioSinkGate? = null,
    val audioProcessorProvider: AudioProcessorChain? = null,
    val features: Set<Feature>? = null,
    val offloadEnabled: Boolean = false,
    val audioCapabilities: n_2.b_2? = null
) : DefaultRenderersFactory(context) {
    companion object {
        private const val TAG = "ExtendedRenderersFactory"
    }

    init {
        p(true)
    }

    private var audioDumpListener: ExoPlayerSnapshot? = null
    private var audioDumpSink: AcquireLatestTask? = null

    /**
     * Processors run in list order: analytics, then the extra stages, then the MovieEditorUtils
     * wrapper.
     */
    override fun c(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink {
        val audioProcessors = mutableListOf<AudioProcessor>()
        if (playerCallback != null) {
            audioProcessors.add(AnalyticsAudioProcessor(playerCallback))
        }
        val extraProcessors = audioProcessorProvider?.getAudioBufferStages()
        // An empty array adds nothing to the list, but it is still passed to the chain below.
        extraProcessors?.takeIf { it.isNotEmpty() }?.let { audioProcessors.addAll(it) }
        if (audioProcessor != null) {
            audioProcessors.add(MovieEditorUtils(audioProcessor))
        }
        val baseAudioSink = DefaultAudioSink
            .Builder(context)
            .l(
                ParameterizedAudioProcessorChain(
                    DefaultAudioSink.DefaultAudioProcessorChain(*audioProcessors.toTypedArray()),
                    extraProcessors
                )
            )
            .p(enableFloatOutput)
            .o(enableAudioTrackPlaybackParams)
            .q(audioCapabilities)
            .i()

        // Offload applies only on API 29 or higher and only when offloadEnabled is true.
        var audioSink: AudioSink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && offloadEnabled) {
            baseAudioSink.apply {
                this.e(2)
            }
        } else {
            baseAudioSink
        }
        // With AUDIO_DUMP on, the returned sink is the AcquireLatestTask wrapper around the built
        // sink. Each call replaces both dump fields.
        if (features.isNullOrEmpty().not() && features!!.contains(Feature.AUDIO_DUMP)) {
            audioDumpListener = ExoPlayerSnapshot()
            audioDumpSink = AcquireLatestTask(audioSink)
            audioSink = audioDumpSink!!
        }
        return audioSink
    }

    /**
     * Does nothing, and block is not called, until c has created the dump listener and sink.
     */
    fun withAudioDump(block: (ExoPlayerSnapshot) -> Unit) {
        val dumpListener = audioDumpListener ?: return
        audioDumpSink ?: return
        if (features.isNullOrEmpty().not() && features!!.contains(Feature.AUDIO_DUMP)) {
            audioDumpSink?.setDumpListener(dumpListener)
            block(dumpListener)
        }
    }

    val isAudioDumpEnabled: Boolean
        get() = features.isNullOrEmpty().not() && features!!.contains(Feature.AUDIO_DUMP)

    /**
     * Adds exactly one MetadataRenderer. extensionRendererMode is ignored.
     */
    override fun f(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        out.add(MetadataRenderer(output, outputLooper))
    }
}
