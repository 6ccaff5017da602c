/*
 * Helpers for a multi-clip movie pipeline: per-clip audio and video extractors opened as a group,
 * clip-by-clip timeline comparison, and small size, flag and description utilities. It also builds
 * worker threads whose Handler runs any Runnable carried in a message's obj. One variant keeps a
 * shared-context EGL pbuffer current for the thread's whole life. Work is posted with withMessage
 * or withMessageDelayed, and the queue is emptied with clearMessagesTask or cleanupTask.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import android.opengl.EGLContext
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Size
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip
import com.navercorp.vtech.media.extractor.Extractor
import com.navercorp.vtech.media.extractor.TrackInfo
import com.navercorp.vtech.vodsdk.gles.EglCore
import com.navercorp.vtech.vodsdk.gles.PbufferSurface
import com.navercorp.vtech.vodsdk.previewer.Timeline
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget
import java.util.concurrent.BrokenBarrierException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier

// Opens one audio extractor per clip; on failure the already opened ones are released.
internal fun createAudioExtractors(timeline: Timeline): List<Extractor> {
    val extractors = ArrayList<Extractor>()
    runCatching {
        (timeline.clips as List<MovieClip>).forEach { extractors.add(AudioExtractorFactory(it).createExtractor()) }
    }.onFailure {
        // getOrThrow rethrows the original failure after the release, so the caller gets either
        // one extractor per clip or an exception.
        extractors.forEach { it.release() }
    }.getOrThrow()
    return extractors
}

// Opens one video extractor per clip; on failure the already opened ones are released.
internal fun createVideoExtractors(timeline: Timeline): List<Extractor> {
    val extractors = ArrayList<Extractor>()
    runCatching {
        (timeline.clips as List<MovieClip>).forEach { extractors.add(VideoExtractorFactory(it).createExtractor()) }
    }.onFailure {
        extractors.forEach { it.release() }
    }.getOrThrow()
    return extractors
}

/**
 * Maps 0 to 1 and every other value to 0, for example 1 to 0 and 5 to 0.
 */
internal fun Int.flip(): Int = if (this == 0) 1 else 0

/**
 * True if any bit of flag is set: 6.hasFlag(2) is true, 4.hasFlag(2) is false.
 */
internal fun Int.hasFlag(flag: Int): Boolean = (this and flag) != 0

internal fun timelinesDiffer(x: Timeline, y: Timeline): Boolean {
    // Returning early on a count mismatch matters because zip stops at the shorter list and would
    // miss extra entries.
    if (x.entries.size != y.entries.size) {
        return true
    }
    // Periods are compared pairwise in order; any clip that differs in uuid, source or reversal
    // marks the timelines as different.
    val diffFound = (x.entries as List<Timeline.ClipEntry>).zip(y.entries as List<Timeline.ClipEntry>).any { (thisPeriod, otherPeriod) ->
        (!thisPeriod.clip.sameSourceAs(otherPeriod.clip) || !thisPeriod.clip.strictlySame(otherPeriod.clip))
    }

    return diffFound
}

/**
 * Identity short-circuits; otherwise labels are compared by content, sources by equals, and the
 * reversal flag must match. label!! throws if this clip's label is null and not identical.
 */
internal fun MovieClip.strictlySame(other: MovieClip): Boolean {
    return (this === other) || (
            this.label!! contentEquals other.label &&
                    this.source == other.source &&
                    this.isReversed == other.isReversed
            )
}

internal fun Timeline.isPeriodBoundary(positionUs: Long): Boolean {
    // The end of the timeline is never treated as a boundary.
    if (positionUs == this.totalDuration) {
        return false
    }
    val periodAt = this.entryAt(positionUs)
    // True when the entry found for the position is not the last and its successor already starts
    // at or before that position.
    return !periodAt.isLast && periodAt.next().startTime <= positionUs
}

internal fun Timeline.ClipEntry.sameSourceAs(other: Timeline.ClipEntry): Boolean {
    return this.clip.sameSourceAs(other.clip)
}

internal fun Timeline.ClipEntry.sameAs(other: Timeline.ClipEntry): Boolean {
    return this.clip.strictlySame(other.clip)
}

/**
 * Like strictlySame but ignores isReversed, so a reversed and a forward clip of one source match
 * here.
 */
internal fun MovieClip.sameSourceAs(other: MovieClip): Boolean {
    return (this === other) || (
            this.label!! contentEquals other.label &&
                    this.source == other.source
            )
}

internal inline val TrackInfo.displaySize: Size
    get() = when (this.rotation) {
        0, 180 -> Size(this.width, this.height)
        90, 270 -> Size(this.height, this.width)
        else -> throw IllegalArgumentException("Invalid rotation degree: ${this.rotation}")
    }

internal val RenderTarget.size: Size
    get() = Size(this.width, this.height)

internal fun Timeline.ClipEntry?.describe(): String? {
    // A null entry yields null rather than a string.
    return this?.let {
        "Period(idx=${it.index})"
    }
}

internal fun clearMessagesTask(handler: Handler): Runnable {
    return Runnable {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null)
    }
}

// Waits on the barrier, then drops all pending messages of the handler and signals the latch.
internal fun cleanupTask(handler: Handler, awaitBefore: CyclicBarrier, notifyAfter: CountDownLatch): Runnable {
    return Runnable {
        // An interrupt or broken barrier is only logged; the queue is still cleared and the latch
        // still counted down, so a thread awaiting the latch is released.
        try {
            awaitBefore.await()
        } catch (ie: InterruptedException) {
            ie.printStackTrace()
        } catch (ie: BrokenBarrierException) {
            ie.printStackTrace()
        }
        handler.removeCallbacksAndMessages(null)
        notifyAfter.countDown()
    }
}

@Suppress("UNUSED_PARAMETER")
internal fun withTask(name: String, r: Runnable): Runnable {
    return Runnable {
        r.run()
    }
}

internal fun Handler.withMessage(what: Int, r: Runnable): Boolean {
    // The handlers from startHandler run r from msg.obj; what lets callers remove such messages by
    // code.
    return this.sendMessage(this.obtainMessage(what, r))
}

internal fun Handler.withMessageDelayed(what: Int, delayMs: Long, r: Runnable): Boolean {
    return this.sendMessageDelayed(this.obtainMessage(what, r), delayMs)
}

internal fun newHandler(name: String, onExit: (Throwable) -> Unit): Handler {
    return startHandler(name, onExit)
}

internal fun startHandler(name: String, onExit: (Throwable) -> Unit): Handler {
    // An exception escaping any message ends the loop and is passed to onExit.
    val t = object : HandlerThread(name) {
        override fun run() {
            runCatching {
                super.run()
            }.onFailure {
                onExit(it)
            }
        }
    }
    t.start()
    // t.looper blocks until the new thread has prepared its looper; messages whose obj is not a
    // Runnable are ignored.
    val h = object : Handler(t.looper) {
        override fun handleMessage(msg: Message) {
            (msg.obj as? Runnable)?.run()
        }
    }
    return h
}

// Runs the handler thread with a 1x1 pbuffer surface current on a context shared with eglContext.
internal fun startHandler(name: String, eglContext: EGLContext, onExit: (Throwable) -> Unit): Handler {
    // The EGL core and pbuffer are created on the calling thread but made current only on the
    // worker thread.
    val eglCore = EglCore(eglContext, 2)
    val pbuffer = PbufferSurface(eglCore, 1, 1)
    val t = object : HandlerThread(name) {
        override fun run() {
            pbuffer.makeCurrent()
            try {
                super.run()
            } catch (e: Throwable) {
                onExit(e)
            } finally {
                // Runs whether the loop quit or threw: the context is unbound before the surface
                // and core are released.
                eglCore.makeNothingCurrent()
                pbuffer.release()
                eglCore.release()
            }
        }
    }
    t.start()
    val h = object : Handler(t.looper) {
        override fun handleMessage(msg: Message) {
            (msg.obj as? Runnable)?.run()
        }
    }
    return h
}
