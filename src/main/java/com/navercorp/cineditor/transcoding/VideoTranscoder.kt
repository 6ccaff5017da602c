/*
 * Inspects a picked video and, when needed, re-encodes it into shared Movies storage. getVideoInfo
 * resolves a file path, rejects non-MP4 files, extracts video and audio metadata with the SDK, and
 * classifies the clip as SUPPORT, TRANSCODABLE, UNSUPPORTED or UNKNOWN. transcodeVideo accepts
 * only a TRANSCODABLE result carrying a transcoding guide. It creates the output entry and
 * suspends while a Previewer2 encodes into it. TranscodeListener turns the encoder callbacks into
 * a single resume of that coroutine, publishing the output on success and deleting it on error.
 */
package com.navercorp.cineditor.transcoding

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.navercorp.cineditor.transcoding.VideoInfo.SupportType
import com.navercorp.vtech.vodsdk.decoder.MediaFileChecker
import com.navercorp.vtech.vodsdk.decoder.MediaInfoExtractor
import com.navercorp.vtech.vodsdk.editor.models.EncodingModel
import com.navercorp.vtech.vodsdk.previewer.Previewer2

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

import kotlinx.coroutines.isActive

class VideoTranscoder(val context: Context) {
    /**
     * Bridges Previewer2 encoding callbacks to one suspended transcodeVideo call. It releases that
     * call's previewer and deletes the output uri when encoding fails or is cancelled.
     */
    private class TranscodeListener(
        private val continuation: Continuation<Uri?>,
        private val previewer: Previewer2,
        private val function: ((progress: Int) -> Unit)?,
        private val info: VideoInfo,
        private val transcoder: VideoTranscoder,
        private val uri: Uri ) : Previewer2.OnEncodingListener {
        /**
         * Set by the first terminal path (finish, error, or cancellation seen in onPosition) so
         * later callbacks neither resume the continuation again nor repeat cleanup. Resuming a
         * Continuation twice throws IllegalStateException.
         */
        private var finished = false

        override fun onStart() {
        }

        override fun onFinished() {
            // Release runs before the finished check, so it happens on every invocation, repeated
            // ones included.
            previewer.release()
            if (finished) {
                return
            }

            finished = true
            // On Android 10 and later the output was inserted with IS_PENDING set to 1. Clearing
            // it makes the file visible to other apps before the caller receives the uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Video.Media.IS_PENDING, 0)
                }

                transcoder.context.contentResolver.update(uri, contentValues, null, null)
                continuation.resumeWith(Result.success(uri))
            } else {
                // Before Q the output is a file: uri. The media scanner indexes its path, and the
                // coroutine resumes with the uri the scanner reports, which may be null.
                MediaScannerConnection.scanFile(transcoder.context, arrayOf(uri.path), null, ScanCompletionListener(continuation))
            }
        }

        override fun onPosition(posUs: Long) {
            if (finished) {
                return
            }

            // Stop transcoding once the waiting coroutine is no longer active
            if (!continuation.context.isActive) {
                finished = true
                previewer.transcodeCancel()
                previewer.release()
                continuation.resumeWithException(CancellationException())
                return
            }

            // Progress in percent: posUs in microseconds becomes milliseconds and is divided by
            // the duration, so posUs 5_000_000 with durationMs 10_000 gives 50.
            function?.invoke((posUs / 1000.0f / info.durationMs * 100).toInt())
        }

        override fun onLoaded(posUs: Long, durationMS: Long) {
        }

        override fun onException(ex: Exception) {
            ex.printStackTrace()
            previewer.release()
            if (finished) {
                return
            }

            finished = true
            // The output entry created before encoding is removed before the exception is passed
            // back to the caller.
            transcoder.deleteUri(transcoder.context, uri)
            continuation.resumeWithException(ex)
        }

        /**
         * Only cleans up and does not resume the continuation. The cancellation path in onPosition
         * resumes it with CancellationException.
         */
        override fun onCanceled() {
            transcoder.deleteUri(transcoder.context, uri)
            previewer.release()
        }

        /**
         * Resumes the transcode coroutine once the scanner has indexed the output file on versions
         * before Q.
         */
        private class ScanCompletionListener(private val continuation: Continuation<Uri?>) : MediaScannerConnection.OnScanCompletedListener {
            override fun onScanCompleted(path: String?, uri: Uri?) {
                continuation.resume(uri)
            }
        }
    }

    /**
     * Classifies the video without throwing. Any failure in path resolution or extraction yields
     * UNKNOWN, and only MP4 files that pass the device support list get full metadata.
     */
    fun getVideoInfo(fileUri: Uri, checkPolicy: DeviceSupportList.Check): VideoInfo {
        try {
            val filePath = FilePathResolver.resolveFilePath(context, fileUri)
            // A path that cannot be resolved, or that does not end in .mp4, is UNSUPPORTED before
            // any media is opened.
            if (filePath.isNullOrBlank() || !FilePathResolver.hasMp4Extension(filePath)) {
                return VideoInfo(fileUri, SupportType.UNSUPPORTED)
            }

            // A null extractor means the file could not be inspected, so the result is UNKNOWN
            // rather than UNSUPPORTED.
            val mediaInfoExtractor = MediaInfoExtractor.create(
                MediaInfoExtractor.Policy().setVideoEncoderTestResolution(MediaInfoExtractor.Policy.VideoEncoderTestResolution.SOURCE_RESOLUTION),
                fileUri) ?: return VideoInfo(fileUri, SupportType.UNKNOWN)

            val videoInfo = mediaInfoExtractor.extractDefaultVideoMediaInfo() ?: return VideoInfo(fileUri, SupportType.UNKNOWN)
            // Pixel count for the support check; for example, 1920 x 1080 gives 2_073_600.
            val pixel = videoInfo.width * videoInfo.height
            val isSupported = DeviceSupportList.isSupported(filePath, pixel, checkPolicy)
            if (!isSupported) {
                return VideoInfo(fileUri, SupportType.UNSUPPORTED)
            }

            val audioInfo = mediaInfoExtractor.extractDefaultAudioMediaInfo()
            // Audio is optional, and without it the audio fields below fall back to -1.
            val hasAudioTrack = audioInfo != null

            // Integer division truncates, so 12_999 becomes 12.
            val durationSec = videoInfo.duration / 1000
            // A rotation of 0 from the extractor is read again from the container metadata, which
            // itself falls back to 0.
            val rotation = when (videoInfo.rotation) {
                0 -> { readRotation(context, fileUri) }
                else -> videoInfo.rotation
            }

            try {
                // The feature check decides the final class. Success gives SUPPORT with
                // reversibility and speed rate. TranscodableException gives TRANSCODABLE with the
                // guide the encoder should target. Any other exception gives UNSUPPORTED with the
                // metadata kept.
                val supportFeatureInfo = MediaFileChecker.getFeatureSupportList(MediaFileChecker.Policy()
                    .setDeviceCodecCapabilityCheckCodecCount(1, 1)
                    .setResolutionUpperBound(MediaFileChecker.Policy.ResolutionUpperBound.UHD)
                    .setEnableReversibleCheck(MediaFileChecker.Policy.ReversibleCheck.DISABLE),
                    mediaInfoExtractor)

                return VideoInfo(fileUri, SupportType.SUPPORT, durationSec, videoInfo.width, videoInfo.height, videoInfo.bitrate.toInt(), rotation,
                    hasAudioTrack, audioInfo?.channelCount ?: -1, audioInfo?.bitrate?.toInt() ?: -1, audioInfo?.sampleRate ?: -1,
                    supportFeatureInfo.isReversible, supportFeatureInfo.supportSpeedRate
                )
            } catch (e: MediaFileChecker.TranscodableException) {
                e.printStackTrace()
                // TRANSCODABLE results carry a TranscodingGuide, which transcodeVideo requires,
                // and are marked non-reversible with speed rate 0.
                return VideoInfo(fileUri, SupportType.TRANSCODABLE, durationSec, videoInfo.width, videoInfo.height, videoInfo.bitrate.toInt(), rotation,
                    hasAudioTrack, audioInfo?.channelCount ?: -1, audioInfo?.bitrate?.toInt() ?: -1, audioInfo?.sampleRate ?: -1,
                    false, 0f, TranscodingGuide(e.getTranscodingGuide().width, e.getTranscodingGuide().height, e.getTranscodingGuide().keyFrameIntervalPerSecond, e.getTranscodingGuide().fps)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return VideoInfo(fileUri, SupportType.UNSUPPORTED, durationSec, videoInfo!!.width, videoInfo!!.height, videoInfo!!.bitrate.toInt(), rotation,
                    hasAudioTrack, audioInfo?.channelCount ?: -1, audioInfo?.bitrate?.toInt() ?: -1, audioInfo?.sampleRate ?: -1,
                    false, 0f,
                )
            }
        } catch (e: Exception) {
            // Covers failures outside the feature check, such as the resolver query or the
            // extraction throwing.
            e.printStackTrace()
            return VideoInfo(fileUri, SupportType.UNKNOWN)
        }
    }

    /**
     * Removes a transcode output through the content resolver on Q and later, where it is a
     * MediaStore uri, and otherwise as a plain file path. Errors are swallowed because this runs
     * only during cleanup.
     */
    @Suppress("DEPRECATION")
    private fun deleteUri(context: Context, uri: Uri) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.delete(uri, null, null)
            } else {
                uri.path?.let { path ->
                    File(path).delete()
                }
            }
        } catch (_: Exception) { }
    }

    /**
     * Reads the container's rotation tag. A missing tag, a non-numeric value or any retriever
     * failure yields 0, and the retriever is released in every case.
     */
    private fun readRotation(context: Context, fileUri: Uri?) = kotlin.runCatching {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(context, fileUri)
            val extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            return@runCatching extractMetadata?.toInt() ?: 0
        } finally {
            mediaMetadataRetriever.release()
        }
    }.getOrDefault(0)


    /**
     * Suspends until the encoder finishes, then returns the output uri (before Q, the scanner's
     * uri). It throws IllegalStateException for a non-TRANSCODABLE input or an output that cannot
     * be created. It throws CancellationException when the caller's coroutine stops during
     * encoding.
     */
    suspend fun transcodeVideo(videoInfo: VideoInfo, folderName: String, function: ((progress: Int) -> Unit)? = null) = suspendCoroutine<Uri?> { continuation ->
        if (videoInfo.supportType != SupportType.TRANSCODABLE || videoInfo.transcodingGuide == null) {
            continuation.resumeWithException(IllegalStateException("Need transcoding guide"))
            return@suspendCoroutine
        }

        // The target size comes from the guide that getVideoInfo extracted.
        val editingModel = EncodingModel().apply {
            setEncodingWidth(videoInfo.transcodingGuide.width)
            setEncodingHeight(videoInfo.transcodingGuide.height)

            // Without a usable source bitrate, one is picked from the shorter side of the guide
            // size: 1280 x 720 gives minLength 720 and 8_000_000 bps. Sizes under 360 take the
            // final branch at 4_000_000.
            if (videoInfo.videoBitrate <= 0) {
                val minLength = min(encodingWidth, encodingHeight)
                val bitrate = if (minLength >= 1080) {
                    12_000_000
                } else if (minLength >= 720) {
                    8_000_000
                } else if (minLength >= 480) {
                    3_500_000
                } else if (minLength >= 360) {
                    1_500_000
                } else {
                    4_000_000
                }

                encodingVideoBitrate = bitrate
            } else {
                encodingVideoBitrate = videoInfo.videoBitrate
            }
            // The muxer option depends on whether the source has an audio track.
            muxerOption = if (videoInfo.hasAudioTrack) 1 else 2
        }

        // The millisecond timestamp gives each output its own name unless two transcodes start in
        // the same millisecond.
        val fileName: String = "video_${System.currentTimeMillis()}"
        // Android 10 and later write through MediaStore under Movies/<folderName>/transcode. Older
        // versions write a file at the same relative location in the public Movies directory.
        val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val relativePath =  buildString {
                                    append(Environment.DIRECTORY_MOVIES)
                                    if (folderName.isNotBlank()) {
                                        append("/$folderName")
                                    }

                                    append("/transcode")
                                }

            val contentValues = ContentValues().apply {
                // The pending flag keeps the entry hidden from other apps until onFinished sets it
                // back to 0.
                put(MediaStore.Video.Media.IS_PENDING, 1)
                put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            }

            // insert can return null, which the check below reports as an invalid output.
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            val dir = buildString {
                                    append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath)
                                    if (folderName.isNotBlank()) {
                                        append("/$folderName")
                                    }
                                    append("/transcode")
                                    append("/$fileName.mp4")
                                }

            val file = File(dir)
            // Creates missing parent directories before the encoder writes the file.
            file.parentFile?.mkdirs()
            // On older versions, deleteUri and the media scanner read this file: uri's path back.
            Uri.parse("file:$dir")
        }

        if (uri == null) {
            continuation.resumeWithException(IllegalStateException("Output Uri invalid."))
            return@suspendCoroutine
        }

        // Each call uses a fresh Previewer2. The listener releases it on finish, error or
        // cancellation, and the transcode covers the source's full durationMs.
        val previewer = Previewer2()
        previewer.transcode(videoInfo.fileUri, uri, videoInfo.durationMs, false, editingModel,
            VideoTranscoder.TranscodeListener(continuation, previewer, function, videoInfo, this, uri))
    }
}
