package adplayer

import app.editor.callback.Provider
import app.editor.callback.VideoAdPlayer.VideoAdPlayerCallback

/**
 * Reports the content's progress to the ads SDK (which schedules mid-rolls by it) and takes the
 * callbacks that follow the content's playback.
 */
interface VideoProgressProvider : Provider {
    fun addCallback(callback: VideoAdPlayerCallback)

    fun removeCallback(callback: VideoAdPlayerCallback)
}
