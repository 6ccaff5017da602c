/*
 * Reads metadata samples in render, decodes them with the decoder created in onStreamChanged, and
 * flattens wrapped entries recursively through collectEntries. PRIV frames carrying an NMSS
 * trackId are pulled out into NmssTrack entries by extractNmssTracks. Both groups are queued as
 * PendingMetadata in a priority queue ordered by presentation time, then insertion sequence. Each
 * render call reads at most one sample and delivers every queued item whose time has been reached,
 * either through the looper's handler or directly. Queue holders are recycled through a small
 * pool, and onStreamChanged must run before a sample is decoded, since the decoder is assumed
 * non-null there.
 */
package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory;
import androidx.media3.exoplayer.metadata.NmssTrack;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.metadata.id3.PrivFrame;
import com.naver.prismplayer.utils.Extensions;

import androidx.annotation.Nullable;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import org.json.JSONObject;

/**
 * Metadata 파싱.
 * <p>
 * Decodes metadata buffers, splits NMSS track PRIV frames into their own {@link Metadata} and
 * hands the results to a {@link MetadataOutput} in presentation order.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public static final String TAG = "MetadataRenderer";
    /**
     * The only message what-code posted by dispatchMetadata and accepted by handleMessage.
     */
    public static final int MSG_METADATA = 0;
    /**
     * Reading pauses while this many items are queued; delivery still continues.
     */
    public static final int MAX_PENDING = 5;
    public static final boolean DEBUG = false;

    /**
     * Mutable holder reused through the pool; sequence breaks ties between items with equal times
     * so they are delivered in the order they were queued.
     */
    public static class PendingMetadata {
        public Metadata metadata;
        public long presentationTimeUs;
        public int sequence;
    }

    public final MetadataDecoderFactory decoderFactory;
    public final MetadataOutput output;
    @Nullable
    public final Handler handler;
    /**
     * Shared input buffer: feedDecoder reads samples into it, and collectEntries refills it with
     * wrapped bytes during the same render call.
     */
    public final MetadataInputBuffer buffer;

    @Nullable
    public MetadataDecoder decoder;
    /**
     * Set on end of stream and cleared by onPositionReset; isEnded reports it directly.
     */
    public boolean inputEnded;
    /**
     * Renderer offset from onStreamChanged, or TIME_UNSET before a stream and after disabling; it
     * is subtracted from sample times only when positive.
     */
    public long streamStartUs;
    /**
     * Taken from the latest format read and stamped onto every buffer before decoding.
     */
    public long subsampleOffsetUs;

    public int sequenceCounter = 0;
    /**
     * Recycled holders, capped by releasePending.
     */
    public final Queue<PendingMetadata> pool = new LinkedList<>();
    /**
     * Orders by presentation time, then by sequence; for example, items at 5_000_000 and 4_900_000
     * give +100000, so the earlier one is polled first, and two items at 5_000_000 with sequences
     * 3 and 4 give -1.
     */
    public final PriorityQueue<PendingMetadata> pending = new PriorityQueue<>(MAX_PENDING, (a, b) -> {
        int result = (int) (a.presentationTimeUs - b.presentationTimeUs);
        if (result == 0) {
            result = a.sequence - b.sequence;
        }
        return result;
    });

    /**
     * @param output  An output for the decoded {@link Metadata}. May not be null.
     * @param looper  The {@link Looper} associated with the thread on which the output should be
     *                called. If the output makes use of standard Android UI components, then this should
     *                normally be the looper associated with the application's main thread, which can be
     *                obtained using {@link android.app.Activity#getMainLooper()}. Null may be passed if the
     *                output should be called directly on the player's internal rendering thread.
     * @param decoderFactory A factory from which to obtain {@link MetadataDecoder} instances.
     */
    public MetadataRenderer(MetadataOutput output, @Nullable Looper looper, MetadataDecoderFactory decoderFactory) {
        // 5 is the library's metadata track type.
        super(/* trackType= */ 5);
        this.output = Assertions.checkNotNull(output);
        // With no looper, dispatchMetadata calls the output synchronously on the rendering thread.
        this.handler = looper == null ? null : Util.createHandler(looper, /* callback= */ this);
        this.decoderFactory = Assertions.checkNotNull(decoderFactory);
        buffer = new MetadataInputBuffer();
        streamStartUs = C.TIME_UNSET;
    }

    public MetadataRenderer(MetadataOutput output, @Nullable Looper looper) {
        this(output, looper, MetadataDecoderFactory.DEFAULT);
    }

    @Override
    public boolean isEnded() {
        return inputEnded;
    }

    @Override
    public boolean isReady() {
        // Readiness never waits on metadata; queued items are simply delivered when their time
        // comes.
        return true;
    }

    @Override
    public int supportsFormat(Format format) {
        if (decoderFactory.supportsFormat(format)) {
            // No crypto: handled (4), otherwise unsupported DRM (2).
            return RendererCapabilities.create(format.cryptoType == 0 ? 4 : 2);
        } else {
            // Unsupported type.
            return RendererCapabilities.create(0);
        }
    }

    @Override
    public void onDisabled() {
        // Returns queued holders to the pool and drops the decoder so the next stream change
        // creates a fresh one.
        flushPending();
        decoder = null;
        streamStartUs = C.TIME_UNSET;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        feedDecoder(positionUs);
    }

    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        // Queued items belong to the old position, so they are discarded; clearing inputEnded lets
        // reading resume after a seek.
        flushPending();
        inputEnded = false;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_METADATA is ever posted to this handler, so any other code is a programming
        // error.
        if (msg.what != MSG_METADATA) {
            throw new IllegalStateException();
        }
        emitMetadata((Metadata) msg.obj);
        return true;
    }

    @Override
    public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs,
                                MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        if (streamStartUs != offsetUs) {
            streamStartUs = offsetUs;
        }
        // Only the first format decides the decoder, which is replaced on every stream change.
        decoder = decoderFactory.createDecoder(formats[0]);
    }

    /**
     * Entries whose wrapped format the factory supports are decoded with a new decoder and
     * flattened recursively; all others are copied as is. For example, [A, W wrapping B and C]
     * yields [A, B, C], and a wrapped entry whose decode returns null contributes nothing.
     */
    public final void collectEntries(Metadata metadata, List<Metadata.Entry> dest) {
        for (int i = 0; i < metadata.length(); i++) {
            Format wrappedFormat = metadata.get(i).getWrappedMetadataFormat();
            if (wrappedFormat != null && decoderFactory.supportsFormat(wrappedFormat)) {
                MetadataDecoder decoder = decoderFactory.createDecoder(wrappedFormat);
                // Throws if an entry declares a wrapped format but carries no bytes.
                byte[] raw = Assertions.checkNotNull(metadata.get(i).getWrappedMetadataBytes());
                buffer.clear();
                buffer.ensureSpaceForWrite(raw.length);
                Util.castNonNull(buffer.data).put(raw);
                // Flip exposes bytes 0 to raw.length for the decoder.
                buffer.flip();

                Metadata inner = decoder.decode(buffer);
                if (inner == null) {
                    continue;
                }
                collectEntries(inner, dest);
            } else {
                dest.add(metadata.get(i));
            }
        }
    }

    /**
     * Logs the metadata at info level, then splits the dump text and logs it one line per verbose
     * entry; buffer must be array-backed, and its limit sets how many bytes are dumped.
     */
    public final void dumpMetadata(Metadata m, ByteBuffer buffer) {
        byte[] bytes = buffer.array();
        int length = buffer.limit();

        Log.i("@metadata", m.toString());
        String dumped = Extensions.dump(bytes, length, 16);

        BufferedReader reader = new BufferedReader(new StringReader(dumped));
        try {
            String line = reader.readLine();
            while (line != null) {
                Log.v("@metadata", line);
                line = reader.readLine();
            }
        } catch (IOException e) {
            // Do nothing.
        }
    }

    /**
     * Returns null when no matching frame has a trackId; otherwise it removes those frames from
     * metadataList and returns one NmssTrack per frame, each with pts-offset defaulting to 0.
     * Frames whose data fails to parse as JSON are silently left in the list.
     */
    @Nullable
    public final List<Metadata.Entry> extractNmssTracks(List<Metadata.Entry> metadataList, long durationUs) {
        List<Metadata.Entry> tracks = null;
        List<Metadata.Entry> toRemove = null;

        for (Metadata.Entry entry : metadataList) {
            if (entry instanceof PrivFrame) {
                PrivFrame pf = (PrivFrame) entry;
                if ("com.navercorp.nmss.track".equals(pf.owner)) {
                    try {
                        JSONObject obj = new JSONObject(new String(pf.privateData));
                        String trackId = obj.optString("trackId", null);
                        if (trackId != null) {
                            if (tracks == null) {
                                tracks = new ArrayList<>();
                            }
                            if (toRemove == null) {
                                toRemove = new ArrayList<>();
                            }
                            toRemove.add(entry);
                            tracks.add(new NmssTrack(trackId, durationUs, obj.optLong("pts-offset", 0L)));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (toRemove != null) {
            // Removal is deferred to this loop because removing during the for-each above would
            // throw ConcurrentModificationException.
            for (Metadata.Entry e : toRemove) {
                metadataList.remove(e);
            }
        }

        return tracks;
    }

    public final void flushPending() {
        while (!pending.isEmpty()) {
            releasePending(pending.poll());
        }
    }

    /**
     * Through the handler, delivery happens later on the looper's thread; otherwise it happens
     * immediately on the caller's thread.
     */
    public final void dispatchMetadata(Metadata m) {
        if (handler != null) {
            handler.obtainMessage(MSG_METADATA, m).sendToTarget();
        } else {
            emitMetadata(m);
        }
    }

    public final void emitMetadata(Metadata metadata) {
        output.onMetadata(metadata);
    }

    public final PendingMetadata obtainPending(Metadata metadata, long presentationTimeUs) {
        PendingMetadata pending;
        if (pool.isEmpty()) {
            pending = new PendingMetadata();
        } else {
            pending = pool.poll();
        }

        pending.metadata = metadata;
        pending.presentationTimeUs = presentationTimeUs;
        // A rising sequence keeps insertion order among equal presentation times.
        pending.sequence = sequenceCounter++;
        return pending;
    }

    public final void feedDecoder(long positionUs) {
        if (!inputEnded && pending.size() < MAX_PENDING) {
            // Try and read the next decoded metadata.
            buffer.clear();
            FormatHolder formatHolder = getFormatHolder();
            // -4 and -5 are handled below; any other result reads nothing this call.
            int result = readSource(formatHolder, buffer, 0);

            if (result == -4) { // Buffer read.
                if (buffer.isEndOfStream()) {
                    inputEnded = true;
                } else if (buffer.timeUs >= getLastResetPositionUs()) {
                    buffer.subsampleOffsetUs = subsampleOffsetUs;
                    buffer.flip();
                    Metadata metadata = Util.castNonNull(decoder).decode(buffer);
                    if (metadata != null) {
                        List<Metadata.Entry> tmp = new ArrayList<>(metadata.length());
                        collectEntries(metadata, tmp);
                        // For example, timeUs 5_000_000 with streamStartUs 1_000_000 gives
                        // 4_000_000; when streamStartUs is TIME_UNSET or 0, the value stays
                        // 5_000_000.
                        long duration = buffer.timeUs;
                        if (streamStartUs > 0) {
                            duration -= streamStartUs;
                        }
                        List<Metadata.Entry> tracks = extractNmssTracks(tmp, duration);
                        if (tracks != null) {
                            Metadata wrapped = new Metadata(tracks);
                            // Tracks are queued 100 ms early, so for a sample at 5_000_000 they
                            // sit at 4_900_000 and are delivered before the sample's other
                            // entries.
                            pending.add(obtainPending(wrapped, buffer.timeUs - 100 * 1000));
                        }
                        // A sample holding only NMSS track frames produces only the track
                        // Metadata.
                        if (!tmp.isEmpty()) {
                            Metadata wrapped = new Metadata(tmp);
                            pending.add(obtainPending(wrapped, buffer.timeUs));
                        }
                    }
                }
            } else if (result == -5) { // Format read.
                Format format = Assertions.checkNotNull(formatHolder.format);
                subsampleOffsetUs = format.subsampleOffsetUs;
            }
        }

        // Delivers every item due at positionUs in queue order; at 4_950_000, the tracks at
        // 4_900_000 go out while the entries at 5_000_000 wait.
        while (!pending.isEmpty() && pending.peek().presentationTimeUs <= positionUs) {
            PendingMetadata peek = pending.poll();
            dispatchMetadata(peek.metadata);
            releasePending(peek);
        }
    }

    public final void releasePending(PendingMetadata metadata) {
        // Holders are added only while the pool holds 10 or fewer, so it never exceeds 11; extra
        // holders are left for garbage collection.
        if (pool.size() > 10) return;
        pool.add(metadata);
    }
}
