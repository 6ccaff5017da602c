/*
 * Decodes the compressed samples of one track through a MediaCodec in ByteBuffer mode, running its
 * feed and drain loops on a private handler thread. start posts two self-rescheduling tasks. The
 * feed task pulls samples through the callback's onSampleRequired and queues them. The drain task
 * wraps each decoded buffer in a frame whose release runnable returns that buffer to the codec.
 * mState is shared between caller threads and the handler thread and gates both loops: flush,
 * stop, reset and release change it and clear pending messages before posting their codec work, so
 * that work runs after any task already executing. Failures move the state to ERROR and are
 * reported through the callback's onError.
 */
package com.navercorp.vtech.media.codec.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.navercorp.vtech.filtergraph.components.multiclip.internal.ByteBufferFrame;
import com.navercorp.vtech.media.MediaType;
import com.navercorp.vtech.media.codec.AsyncDecoder;
import com.navercorp.vtech.media.codec.CodecException;
import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.media.codec.MediaCodecList;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import androidx.annotation.VisibleForTesting;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Decoder that drives a MediaCodec in ByteBuffer mode on its own handler thread.
 */
public class AsyncByteBufferHwDecoder implements AsyncDecoder {

    /**
     * STOPPED is both the initial state and the state left by stop, flush or reset; only RUNNING
     * lets the loop tasks reschedule themselves.
     */
    @VisibleForTesting
    public static final int STATE_STOPPED = 0;
    @VisibleForTesting
    public static final int STATE_RUNNING = 1;
    /**
     * RELEASED is final: release returns early once it is set, and handleError never overwrites
     * it.
     */
    @VisibleForTesting
    public static final int STATE_RELEASED = 2;
    @VisibleForTesting
    public static final int STATE_ERROR = 3;

    /**
     * These ids are only the message what values; the handler runs msg.obj regardless of id, and
     * removeCallbacksAndMessages(null) clears messages of every id.
     */
    private static final int TASK_ID_FEED_INPUT = 0;
    private static final int TASK_ID_DRAIN_OUTPUT = 1;
    private static final int TASK_ID_HANDLE_ERROR = 2;

    /**
     * Wait before a loop retries after the codec had no buffer to give, so an idle codec is polled
     * every 10 ms instead of continuously.
     */
    private static final long IDLE_TIME_MS = 10L;
    private static final String TAG = "AByteBufferHwDec";
    /**
     * Numbers the handler threads, so successive instances get thread names ending in -0, -1 and
     * so on.
     */
    private static final AtomicInteger sIncrementalId = new AtomicInteger(0);

    /**
     * Reused by every dequeueOutputBuffer call, and read only inside drainOutputBuffer on the
     * handler thread.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private final AtomicInteger mState = new AtomicInteger(STATE_STOPPED);
    private final TrackInfo mTrackInfo;
    private final MediaCodec mCodec;
    private final HandlerThread mThread;
    private final Handler mHandler;
    /**
     * Volatile because setCallback writes it on a caller thread while the handler thread reads it.
     */
    private volatile AsyncDecoder.Callback mCb;
    /**
     * Both EOS flags are cleared by flush, stop and reset; once set, each ends its own loop.
     */
    private boolean mOutEos;
    private boolean mInEos;

    /**
     * Creates, configures and starts the codec on the calling thread. On any failure the codec is
     * released and a CodecException naming the failing step is thrown; for example, a failure in
     * start gives "... on start() with ...".
     */
    private AsyncByteBufferHwDecoder(TrackInfo info, AsyncDecoder.Callback cb) {
        String mime = info.getMime();
        MediaFormat format = CodecFormatUtils.makeMediaFormat(info);
        String codecName = MediaCodecList.createAllCodecs().findDecoderForMime(mime);

        // Each step updates lastState before it runs, so the message names the last step that was
        // attempted.
        String lastState = "";
        MediaCodec codec = null;
        try {
            lastState = "createByCodecName(" + codecName + ")";
            codec = MediaCodec.createByCodecName(codecName);

            EnvironmentSpecificConfig.apply(codec.getCodecInfo(), format);

            lastState = "configure(" + format + ", null, null, 0)";
            codec.configure(format, null, null, 0);

            lastState = "start()";
            codec.start();
        } catch (Exception e) {
            // codec is still null when createByCodecName itself threw.
            if (codec != null) {
                codec.release();
            }

            String msg = "Fail to create decoder for " + mime + " on " + lastState + " with " + e;
            Log.e(TAG, msg);
            throw new CodecException(msg);
        }

        // The thread is created only after the codec has started, so a failed construction leaves
        // no thread running.
        HandlerThread thread = new HandlerThread(TAG + "-" + sIncrementalId.getAndIncrement());
        thread.start();

        // Every task is posted as msg.obj. Returning true marks the message as handled, whether or
        // not obj is a Runnable.
        Handler handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Object obj = msg.obj;
                if (obj instanceof Runnable) {
                    ((Runnable) obj).run();
                }

                return true;
            }
        });

        mTrackInfo = info;
        mCodec = codec;
        mThread = thread;
        mHandler = handler;
        mCb = cb;
        mInEos = false;
        mOutEos = false;
    }

    /**
     * Without a callback, start throws until setCallback has been called.
     */
    public static AsyncDecoder newDecoder(TrackInfo info) {
        return new AsyncByteBufferHwDecoder(info, null);
    }

    public static AsyncDecoder newDecoder(TrackInfo info, AsyncDecoder.Callback cb) {
        return new AsyncByteBufferHwDecoder(info, cb);
    }

    private void sendTask(int id, Runnable task) {
        mHandler.sendMessage(mHandler.obtainMessage(id, task));
    }

    private void sendTaskDelayed(long delayMillis, int id, Runnable task) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(id, task), delayMillis);
    }

    /**
     * Blocks until the handler thread reaches a marker task. Messages posted earlier with no delay
     * have run by then; delayed loop tasks may still be pending.
     */
    @VisibleForTesting
    public void awaitUntilAllWorksDone() throws InterruptedException {
        CountDownLatch workDone = new CountDownLatch(1);

        sendTask(TASK_ID_FEED_INPUT, new Runnable() {
            @Override
            public void run() {
                workDone.countDown();
            }
        });

        workDone.await();
    }

    /**
     * Non-blocking dequeue. Returns false only when no output is ready, which makes the drain loop
     * wait IDLE_TIME_MS. It returns true for a format change, a buffer change, a frame, or a
     * handled error.
     */
    private boolean drainOutputBuffer() {
        String lastState = null;
        try {
            lastState = "dequeueOutputBuffer()";
            final int outputIndex = mCodec.dequeueOutputBuffer(mBufferInfo, 0);
            if (outputIndex < 0) {
                if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // No output available yet.
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Subsequent data will conform to new format.
                    FrameInfo outputFrameInfo = CodecFormatUtils.makeFrameInfo(
                            mTrackInfo.getMediaType(),
                            mCodec.getOutputFormat()
                    );
                    // A format change produces no frame; returning true makes the loop dequeue
                    // again at once.
                    mCb.onOutputFormatChanged(this, outputFrameInfo);
                    return true;
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    return true;
                } else {
                    // Any other negative index lands in the catch below and is reported through
                    // handleError.
                    throw new IllegalStateException("Something went wrong");
                }
                return false;
            }

            // An end-of-stream buffer without a payload is returned at once. mOutEos ends the drain
            // loop, and the consumer receives the shared EOS frame.
            if (CodecFormatUtils.isFlagOn(mBufferInfo.flags, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    && mBufferInfo.size == 0) {
                lastState = "releaseOutputBuffer()";
                mCodec.releaseOutputBuffer(outputIndex, false);
                mOutEos = true;
                mCb.onFrameAvailable(this, Frame.eosFrame());
                return true;
            }

            // The buffer is narrowed to the valid payload; for example, offset 0 and size 4096
            // give position 0 and limit 4096.
            lastState = "getOutputBuffer()";
            ByteBuffer outputBuffer = mCodec.getOutputBuffer(outputIndex);
            if (outputBuffer == null) {
                throw new IllegalStateException("this should never happen");
            }

            ((Buffer) outputBuffer).position(mBufferInfo.offset);
            ((Buffer) outputBuffer).limit(mBufferInfo.offset + mBufferInfo.size);

            // The output format is read again for every frame. For video, the track's rotation is
            // written into it so the frame info carries that rotation.
            lastState = "getOutputFormat()";
            MediaFormat outputFormat = mCodec.getOutputFormat();
            if (mTrackInfo.getMediaType() == MediaType.VIDEO) {
                outputFormat.setInteger(MediaFormat.KEY_ROTATION, mTrackInfo.getRotation());
            }
            FrameInfo outputFrameInfo = CodecFormatUtils.makeFrameInfo(
                    mTrackInfo.getMediaType(), outputFormat
            );

            // The codec buffer stays owned by the frame until this runnable runs, on whichever
            // thread calls it. A failure there goes to handleError, which posts onError to the
            // handler thread.
            Runnable release = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Return the output buffer to the codec without rendering.
                        mCodec.releaseOutputBuffer(outputIndex, false);
                    } catch (Exception e) {
                        String msg = "failed on releaseOutputBuffer() with " + e;
                        Log.e(TAG, msg);
                        handleError(msg, e);
                    }
                }
            };
            // The EOS bit is cleared from the data frame's flags, because end of stream is
            // signalled by the separate eosFrame; for example, flags 5 (key frame plus EOS) become
            // 1.
            ByteBufferFrame f = new ByteBufferFrame(
                    outputBuffer,
                    mBufferInfo.size,
                    outputFrameInfo,
                    mBufferInfo.presentationTimeUs,
                    mBufferInfo.flags & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                    release
            );
            mCb.onFrameAvailable(this, f);
            // A final buffer that carries data is delivered first, and the EOS frame follows it.
            if (CodecFormatUtils.isFlagOn(mBufferInfo.flags, MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                mOutEos = true;
                mCb.onFrameAvailable(this, Frame.eosFrame());
            }
        } catch (Exception e) {
            // lastState names the codec call that threw; this is still null only if the failure
            // came before the first step.
            String msg = "failed on " + lastState + " with " + e;
            Log.e(TAG, msg);
            handleError(msg, e);
        }
        return true;
    }

    /**
     * Returns false only when no input buffer is free, which makes the feed loop wait. A sample is
     * requested from the callback only after a buffer has been secured, so no sample is pulled
     * without a place to put it.
     */
    private boolean feedInputBuffer() {
        String lastState = null;
        try {
            lastState = "dequeueInputBuffer()";
            int inputIndex = mCodec.dequeueInputBuffer(0);
            if (inputIndex < 0) {
                return false;
            }

            lastState = "getInputBuffer()";
            final ByteBuffer inputBuffer = mCodec.getInputBuffer(inputIndex);
            if (inputBuffer == null) {
                throw new IllegalStateException("this should never happen");
            }

            lastState = "onSampleRequired()";
            final Sample sample = mCb.onSampleRequired(this);
            // A null sample is thrown into the catch below and reported as an error.
            if (sample == null) {
                throw new NullPointerException("sample is null");
            } else if (sample == Sample.eosSample()) {
                lastState = "queueInputBuffer()";
                mCodec.queueInputBuffer(
                        inputIndex,
                        0,
                        0,
                        0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                );
                mInEos = true;
                return true;
            }

            // The payload is queued from offset 0 with getDataSize bytes, the sample's
            // presentation time and no flags.
            inputBuffer.put(sample.getData());
            lastState = "queueInputBuffer()";
            mCodec.queueInputBuffer(inputIndex, 0, sample.getDataSize(), sample.getPtsUs(), 0);
        } catch (Exception e) {
            String msg = "failed on " + lastState + " with " + e;
            Log.e(TAG, msg);
            handleError(msg, e);
        }
        return true;
    }

    /**
     * Unless released, sets ERROR and clears pending tasks so both loops stop, then calls onError
     * on the handler thread.
     */
    private void handleError(final String msg, final Exception e) {
        // The loop retries the compare-and-set if another thread changed the state in between. Any
        // state other than RELEASED becomes ERROR.
        int state;
        do {
            state = mState.get();
            if (state == STATE_RELEASED) {
                return;
            }
        } while (!mState.compareAndSet(state, STATE_ERROR));

        final CodecException newE;
        // A MediaCodec.CodecException is handed to the wrapper's constructor; any other exception
        // contributes only msg.
        if (e instanceof android.media.MediaCodec.CodecException) {
            newE = new CodecException((android.media.MediaCodec.CodecException) e);
        } else {
            newE = new CodecException(msg);
        }
        // Dropping the pending loop tasks stops both loops, since neither runs again to reschedule
        // itself.
        mHandler.removeCallbacksAndMessages(null);

        // A call from another thread, such as a frame's release runnable, posts onError. The
        // posted task clears the queue again, because tasks posted in the meantime would otherwise
        // run first.
        if (Thread.currentThread() != mThread) {
            sendTask(TASK_ID_HANDLE_ERROR, new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacksAndMessages(null);
                    mCb.onError(AsyncByteBufferHwDecoder.this, newE);
                }
            });
        } else {
            mCb.onError(this, newE);
        }
    }

    /**
     * Valid only while RUNNING. The codec flush runs later on the handler thread without the
     * caller waiting, unlike stop. The state stays STOPPED, so start must be called to resume.
     */
    @Override
    public void flush() {
        if (mState.get() != STATE_RUNNING) {
            throw new IllegalStateException();
        }
        // The state is set before the queue is cleared. A loop task that reschedules itself after
        // this point finds STOPPED on its next run and returns.
        mState.set(STATE_STOPPED);
        mHandler.removeCallbacksAndMessages(null);

        sendTask(TASK_ID_FEED_INPUT, new Runnable() {
            @Override
            public void run() {
                try {
                    mCodec.flush();
                    mInEos = false;
                    mOutEos = false;
                } catch (Exception e) {
                    String msg = "failed on flush() with " + e;
                    Log.e(TAG, msg);
                    handleError(msg, e);
                }
            }
        });
    }

    @VisibleForTesting
    public int getState() {
        return mState.get();
    }

    /**
     * Idempotent. The codec release and thread quit run on the handler thread, behind any task
     * already running, while the caller blocks until both are done.
     */
    @Override
    public void release() {
        if (mState.get() == STATE_RELEASED) {
            return;
        }
        mState.set(STATE_RELEASED);
        mHandler.removeCallbacksAndMessages(null);

        final CountDownLatch eos = new CountDownLatch(1);
        sendTask(TASK_ID_FEED_INPUT, new Runnable() {
            @Override
            public void run() {
                mCodec.release();
                mThread.quit();
                eos.countDown();
            }
        });

        try {
            // If the wait is interrupted, release returns before the codec release has necessarily
            // completed.
            eos.await();
        } catch (InterruptedException ignored) {
            // Interruption while waiting is ignored.
        }
    }

    /**
     * Allowed from any state except RELEASED, including ERROR. The codec is rebuilt from
     * mTrackInfo with the same format and config steps as the constructor, and the state is left
     * STOPPED.
     */
    @Override
    public void reset() {
        if (mState.get() == STATE_RELEASED) {
            throw new IllegalStateException();
        }
        mState.set(STATE_STOPPED);
        mHandler.removeCallbacksAndMessages(null);

        sendTask(TASK_ID_FEED_INPUT, new Runnable() {
            @Override
            public void run() {
                // This clears again on the handler thread, dropping anything posted between the
                // first clear and this task.
                mHandler.removeCallbacksAndMessages(null);
                try {
                    mCodec.reset();

                    MediaFormat format = CodecFormatUtils.makeMediaFormat(mTrackInfo);
                    EnvironmentSpecificConfig.apply(mCodec.getCodecInfo(), format);

                    mCodec.configure(format, null, null, 0);
                    mCodec.start();
                    mInEos = false;
                    mOutEos = false;
                } catch (Exception e) {
                    String msg = "failed on reset() with " + e;
                    Log.e(TAG, msg);
                    handleError(msg, e);
                }
            }
        });
    }

    @Override
    public void setCallback(final AsyncDecoder.Callback cb) {
        // Only while STOPPED, so no loop task is reading mCb when it is replaced.
        if (mState.get() != STATE_STOPPED) {
            throw new IllegalStateException();
        }

        if (cb == null) {
            throw new NullPointerException();
        }

        // 4 is an id outside the task ids. The callback is assigned at once, and again on the
        // handler thread, where callbacks are invoked.
        mCb = cb;
        sendTask(4, new Runnable() {
            @Override
            public void run() {
                mCb = cb;
            }
        });
    }

    /**
     * Requires STOPPED and a callback. RUNNING is set before posting, so the first run of each
     * loop passes its state check.
     */
    @Override
    public void start() {
        if (mState.get() != STATE_STOPPED) {
            throw new IllegalStateException();
        }

        if (mCb == null) {
            throw new IllegalStateException();
        }

        mState.set(STATE_RUNNING);
        sendTask(TASK_ID_FEED_INPUT, new Runnable() {
            @Override
            public void run() {
                // The loop ends at input EOS or on any state change. After flush, stop or reset
                // the flags are cleared, so a later start feeds again.
                if (mInEos || mState.get() != STATE_RUNNING) {
                    return;
                }

                // After a handled buffer the task reposts itself with no delay; when the codec
                // gave no buffer it waits 10 ms.
                long delayMillis = feedInputBuffer() ? 0 : IDLE_TIME_MS;
                sendTaskDelayed(delayMillis, TASK_ID_FEED_INPUT, this);
            }
        });


        sendTask(TASK_ID_DRAIN_OUTPUT, new Runnable() {
            @Override
            public void run() {
                // Drain ends at output EOS or when the state leaves RUNNING.
                if (mOutEos || mState.get() != STATE_RUNNING) {
                    return;
                }

                long delayMillis = drainOutputBuffer() ? 0 : IDLE_TIME_MS;
                sendTaskDelayed(delayMillis, TASK_ID_DRAIN_OUTPUT, this);
            }
        });
    }

    /**
     * Valid only while RUNNING. The codec is flushed on the handler thread and the caller blocks
     * until that finishes, so no loop task is running on return.
     */
    @Override
    public void stop() {
        if (mState.get() != STATE_RUNNING) {
            throw new IllegalStateException();
        }
        mState.set(STATE_STOPPED);
        mHandler.removeCallbacksAndMessages(null);

        final CountDownLatch workDone = new CountDownLatch(1);

        sendTask(TASK_ID_FEED_INPUT, new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacksAndMessages(null);

                try {
                    mCodec.flush();
                    mInEos = false;
                    mOutEos = false;
                } catch (Exception e) {
                    String msg = "failed on flush() with " + e;
                    Log.e(TAG, msg);
                    handleError(msg, e);
                } finally {
                    // The finally block counts down even if the flush fails, so the caller is
                    // never left waiting.
                    workDone.countDown();
                }
            }
        });

        try {
            workDone.await();
        } catch (InterruptedException ignored) {
            // Interruption while waiting is ignored.
        }
    }
}
