/*
 * Keeps one process-wide VideoInfo in a singleton, and reading it before the first assignment
 * throws UninitializedPropertyAccessException.
 */
package com.navercorp.cineditor.transcoding

object CurrentVideoInfo: BaseHolder() {
    lateinit var videoInfo: VideoInfo
}
