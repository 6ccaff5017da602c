/*
 * Stand-in for the video SDK's native FFmpeg libraries, which are not served and cannot run here:
 * "ffmpeg-jni" (org.welnorel.FFmpegMuxer and FFmpegExtractor), "Concat-jni" (vodsdk.media.Concatenator)
 * and "avutil", "avcodec", "avformat", which the SDK loads before them. build/native.sh builds the
 * libraries from build/jni-bridge.py; each native method lands in invoke(), which does the work in Java:
 * - The extractor reads the descriptor the SDK's openFile() hands out with media3's MediaExtractorCompat
 *   (tracks, samples with their times and flags, track selection, seeking); nativeRelease closes it
 *   through closeFile().
 * - The muxer keeps the added tracks (H.264 "video/avc" with its SPS/PPS, H.265 "video/hevc" with its
 *   VPS/SPS/PPS, AAC "audio/mp4a-latm" with its AudioSpecificConfig; other formats get track index -1)
 *   and their samples (Annex-B NAL units written length-prefixed), and on stop writes an MP4 with the
 *   org.mp4parser muxer to the descriptor of openFile(), with the orientation hint as the video
 *   track's matrix.
 * - The concatenator reads the files in turn and writes one MP4 whose tracks hold each file's samples
 *   after the previous file's end (the longest of its tracks for MAX_PTS, the shortest for MIN_PTS);
 *   progress is the share of files done; a file whose tracks differ from the first file's, or that
 *   cannot be read, is an error (FFmpeg's AVERROR_INVALIDDATA, or AVERROR(EIO)); cancel() stops it.
 * Native code opens descriptors by number, so these are reached as /proc/self/fd/<fd> (Linux).
 */
package ffmpeg;

import android.media.MediaFormat;
import android.net.Uri;

import androidx.media3.datasource.FileDataSource;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.extractor.DefaultExtractorsFactory;

import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.SLConfigDescriptor;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.Box;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.iso14496.part15.HevcConfigurationBox;
import org.mp4parser.boxes.iso14496.part15.HevcDecoderConfigurationRecord;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.support.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;


public final class FFmpegNative {
    private static final int AVERROR_EIO = -5;
    private static final int AVERROR_INVALIDDATA = -1094995529;

    private static final Map<Long, Object> contexts = new ConcurrentHashMap<>();
    private static final AtomicLong nextContext = new AtomicLong(1);

    private FFmpegNative() {
    }

    public static Object invoke(String owner, String name, String descriptor, Object self, Object[] args) {
        if (name.equals("nativeClassInit")) return null;
        try {
            switch (owner) {
                case "org/welnorel/FFmpegMuxer":
                    return muxer(name, self, args);
                case "org/welnorel/FFmpegExtractor":
                    return extractor(name, self, args);
                case "com/navercorp/vtech/vodsdk/media/Concatenator":
                    return concatenator(name, self, args);
                default:
                    throw new UnsupportedOperationException(owner + "." + name);
            }
        } catch (IOException e) {
            // As native code does, a checked exception goes to the Java caller unwrapped.
            throw FFmpegNative.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable e) throws T {
        throw (T) e;
    }

    // ---- FFmpegExtractor ----------------------------------------------------------------------

    private static final class Input {
        final MediaExtractorCompat extractor =
                new MediaExtractorCompat(new DefaultExtractorsFactory(), new FileDataSource.Factory());
        final int fd;

        Input(int fd) {
            this.fd = fd;
        }
    }

    private static Object extractor(String name, Object self, Object[] args) throws IOException {
        if (name.equals("nativeInit")) {
            int fd = (Integer) call(self, "openFile");
            Input input = new Input(fd);
            try {
                // Parsing is done by media3's default extractors, not FFmpeg's demuxers, so an
                // input opens here only when media3 supports its container.
                input.extractor.setDataSource(descriptorUri(fd), 0);
            } catch (IOException | RuntimeException e) {
                input.extractor.release();
                call(self, "closeFile", fd);
                throw e;
            }
            setContext(self, "mNativeContext", input);
            return null;
        }
        Input input = (Input) contexts.get(getLong(self, "mNativeContext"));
        if (name.equals("nativeRelease")) {
            if (input != null) {
                contexts.remove(getLong(self, "mNativeContext"));
                setLong(self, "mNativeContext", 0);
                input.extractor.release();
                call(self, "closeFile", input.fd);
            }
            return null;
        }
        if (input == null) throw new IllegalStateException("FFmpegExtractor has been released");
        MediaExtractorCompat extractor = input.extractor;
        switch (name) {
            case "nativeGetTrackCount":
                return extractor.getTrackCount();
            case "nativeAdvance":
                return extractor.advance();
            case "nativeGetSampleFlags":
                return extractor.getSampleFlags();
            case "nativeGetSampleTime":
                return extractor.getSampleTime();
            case "nativeGetSampleTrackIndex":
                return extractor.getSampleTrackIndex();
            case "nativeReadSampleData":
                return extractor.readSampleData((ByteBuffer) args[0], (Integer) args[1]);
            case "nativeSeekTo":
                extractor.seekTo((Long) args[0], (Integer) args[1]);
                return null;
            case "nativeSelectTrack":
                extractor.selectTrack((Integer) args[0]);
                return null;
            case "nativeUnselectTrack":
                extractor.unselectTrack((Integer) args[0]);
                return null;
            default:
                throw new UnsupportedOperationException("FFmpegExtractor." + name);
        }
    }

    // ---- FFmpegMuxer --------------------------------------------------------------------------

    private static final class Output {
        final List<Track> tracks = new ArrayList<>();
        int rotation;
        int fd = -1;
    }

    private static Object muxer(String name, Object self, Object[] args) throws IOException {
        if (name.equals("nativeInit")) {
            setContext(self, "mNativeContext", new Output());
            return null;
        }
        long context = getLong(self, "mNativeContext");
        Output output = (Output) contexts.get(context);
        if (output == null) throw new IllegalStateException("FFmpegMuxer has been released");
        switch (name) {
            case "nativeSetOrientationHint":
                output.rotation = (Integer) args[0];
                return null;
            case "nativeAddTrack": {
                Track track = Track.of((MediaFormat) args[0]);
                if (track == null) return -1;
                output.tracks.add(track);
                return output.tracks.size() - 1;
            }
            case "nativeStart":
                output.fd = (Integer) call(self, "openFile");
                return null;
            // Samples are copied into Java memory and reach the file only when nativeStop writes
            // the whole MP4, whereas FFmpeg's MP4 muxer writes each packet's data to the file as
            // it is given.
            case "nativeWriteSampleData": {
                ByteBuffer data = ((ByteBuffer) args[1]).duplicate();
                int offset = (Integer) args[2];
                data.limit(offset + (Integer) args[3]).position(offset);
                output.tracks.get((Integer) args[0]).add(data, (Long) args[4], ((Integer) args[6] & 1) != 0);
                return null;
            }
            case "nativeStop":
                try {
                    write(output.tracks, output.rotation, new File(descriptorPath(output.fd)));
                } finally {
                    call(self, "closeFile", output.fd);
                    output.fd = -1;
                }
                return null;
            case "nativeRelease":
                contexts.remove(context);
                setLong(self, "mNativeContext", 0);
                return null;
            default:
                throw new UnsupportedOperationException("FFmpegMuxer." + name);
        }
    }

    private static void write(List<Track> tracks, int rotation, File file) throws IOException {
        Movie movie = new Movie();
        for (Track track : tracks) {
            if (track.getHandler().equals("vide")) {
                track.getTrackMetaData().setMatrix(rotation == 90 ? Matrix.ROTATE_90
                        : rotation == 180 ? Matrix.ROTATE_180 : rotation == 270 ? Matrix.ROTATE_270 : Matrix.ROTATE_0);
            }
            movie.addTrack(track);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    /** One track of the MP4 being written: its sample entry and the samples with their times. */
    private static final class Track extends AbstractTrack {
        private final SampleEntry entry;
        private final String handler;
        private final boolean video;
        private final TrackMetaData metaData = new TrackMetaData();
        private final List<Sample> samples = new ArrayList<>();
        private final List<Long> timesUs = new ArrayList<>();
        private final List<Long> syncSamples = new ArrayList<>();

        private Track(String handler, SampleEntry entry, long timescale, boolean video) {
            super(handler);
            this.handler = handler;
            this.entry = entry;
            this.video = video;
            metaData.setTimescale(timescale);
        }

        static Track of(MediaFormat format) {
            String mime = format.getString(MediaFormat.KEY_MIME);
            if ("video/avc".equals(mime)) {
                List<ByteBuffer> sps = new ArrayList<>();
                List<ByteBuffer> pps = new ArrayList<>();
                for (String key : new String[]{"csd-0", "csd-1"}) {
                    if (!format.containsKey(key)) continue;
                    for (ByteBuffer nal : nalUnits(format.getByteBuffer(key).duplicate())) {
                        int type = nal.get(nal.position()) & 0x1f;
                        if (type == 7) sps.add(nal);
                        if (type == 8) pps.add(nal);
                    }
                }
                if (sps.isEmpty() || pps.isEmpty()) return null;
                AvcConfigurationBox config = new AvcConfigurationBox();
                ByteBuffer first = sps.get(0);
                config.setConfigurationVersion(1);
                config.setAvcProfileIndication(first.get(first.position() + 1) & 0xff);
                config.setProfileCompatibility(first.get(first.position() + 2) & 0xff);
                config.setAvcLevelIndication(first.get(first.position() + 3) & 0xff);
                config.setLengthSizeMinusOne(3);
                config.setSequenceParameterSets(sps);
                config.setPictureParameterSets(pps);
                return video("avc1", config, format);
            }
            if ("video/hevc".equals(mime) && format.containsKey("csd-0")) {
                // The hvcC record: the SPS's profile, tier and level, then the parameter sets by NAL type.
                Map<Integer, List<byte[]>> arrays = new TreeMap<>();
                int size = 23;
                for (ByteBuffer nal : nalUnits(format.getByteBuffer("csd-0").duplicate())) {
                    byte[] bytes = new byte[nal.remaining()];
                    nal.get(bytes);
                    arrays.computeIfAbsent((bytes[0] >> 1) & 0x3f, type -> new ArrayList<>()).add(bytes);
                    size += 5 + bytes.length;
                }
                if (!arrays.containsKey(33)) return null;
                byte[] sps = unescape(arrays.get(33).get(0));
                ByteBuffer hvcc = ByteBuffer.allocate(size);
                hvcc.put((byte) 1).put(sps, 3, 12).putShort((short) 0xf000).put((byte) 0xfc).put((byte) 0xfd)
                        .put((byte) 0xf8).put((byte) 0xf8).putShort((short) 0)
                        .put((byte) ((((sps[2] >> 1) & 7) + 1) << 3 | (sps[2] & 1) << 2 | 3)).put((byte) arrays.size());
                for (Map.Entry<Integer, List<byte[]>> array : arrays.entrySet()) {
                    hvcc.put((byte) (0x80 | array.getKey())).putShort((short) array.getValue().size());
                    for (byte[] nal : array.getValue()) hvcc.putShort((short) nal.length).put(nal);
                }
                hvcc.flip();
                HevcDecoderConfigurationRecord record = new HevcDecoderConfigurationRecord();
                record.parse(hvcc);
                HevcConfigurationBox config = new HevcConfigurationBox();
                config.setHevcDecoderConfigurationRecord(record);
                return video("hvc1", config, format);
            }
            if ("audio/mp4a-latm".equals(mime) && format.containsKey("csd-0")) {
                ByteBuffer csd = format.getByteBuffer("csd-0");
                int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                AudioSpecificConfig audioConfig = new AudioSpecificConfig();
                int b0 = csd.get(csd.position()) & 0xff;
                int b1 = csd.get(csd.position() + 1) & 0xff;
                audioConfig.setOriginalAudioObjectType(b0 >> 3);
                audioConfig.setAudioObjectType(b0 >> 3);
                audioConfig.setSamplingFrequencyIndex(((b0 & 7) << 1) | (b1 >> 7));
                audioConfig.setChannelConfiguration((b1 >> 3) & 0xf);
                DecoderConfigDescriptor decoderConfig = new DecoderConfigDescriptor();
                decoderConfig.setObjectTypeIndication(0x40);
                decoderConfig.setStreamType(5);
                decoderConfig.setBufferSizeDB(1536);
                int bitRate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
                decoderConfig.setMaxBitRate(bitRate);
                decoderConfig.setAvgBitRate(bitRate);
                decoderConfig.setAudioSpecificInfo(audioConfig);
                SLConfigDescriptor slConfig = new SLConfigDescriptor();
                slConfig.setPredefined(2);
                ESDescriptor descriptor = new ESDescriptor();
                descriptor.setEsId(0);
                descriptor.setDecoderConfigDescriptor(decoderConfig);
                descriptor.setSlConfigDescriptor(slConfig);
                ESDescriptorBox esds = new ESDescriptorBox();
                esds.setEsDescriptor(descriptor);
                AudioSampleEntry entry = new AudioSampleEntry("mp4a");
                entry.setDataReferenceIndex(1);
                entry.setChannelCount(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                entry.setSampleRate(sampleRate);
                entry.setSampleSize(16);
                entry.addBox(esds);
                return new Track("soun", entry, sampleRate, false);
            }
            return null;
        }

        private static Track video(String type, Box config, MediaFormat format) {
            VisualSampleEntry entry = new VisualSampleEntry(type);
            entry.setDataReferenceIndex(1);
            entry.setDepth(24);
            entry.setFrameCount(1);
            entry.setHorizresolution(72);
            entry.setVertresolution(72);
            entry.setWidth(format.getInteger(MediaFormat.KEY_WIDTH));
            entry.setHeight(format.getInteger(MediaFormat.KEY_HEIGHT));
            entry.addBox(config);
            Track track = new Track("vide", entry, 90_000, true);
            track.metaData.setWidth(entry.getWidth());
            track.metaData.setHeight(entry.getHeight());
            return track;
        }

        boolean sameFormat(Track other) {
            return handler.equals(other.handler) && entry.getType().equals(other.entry.getType());
        }

        void add(ByteBuffer data, long timeUs, boolean sync) {
            ByteBuffer copy;
            List<ByteBuffer> nals = video ? nalUnits(data) : Collections.singletonList(data);
            if (nals.get(0) != data) {
                int size = 0;
                for (ByteBuffer nal : nals) size += 4 + nal.remaining();
                copy = ByteBuffer.allocate(size);
                for (ByteBuffer nal : nals) copy.putInt(nal.remaining()).put(nal);
            } else {
                copy = ByteBuffer.allocate(data.remaining()).put(data);
            }
            copy.flip();
            samples.add(new SampleImpl(copy, entry));
            timesUs.add(timeUs);
            if (sync) syncSamples.add((long) samples.size());
        }

        @Override
        public List<SampleEntry> getSampleEntries() {
            return Collections.singletonList(entry);
        }

        /** Each sample lasts until the next one's time; the last as long as the one before it. */
        @Override
        public long[] getSampleDurations() {
            long timescale = metaData.getTimescale();
            long[] durations = new long[timesUs.size()];
            for (int i = 0; i + 1 < durations.length; i++) {
                durations[i] = Math.max(0, Math.round(timesUs.get(i + 1) * timescale / 1e6)
                        - Math.round(timesUs.get(i) * timescale / 1e6));
            }
            if (durations.length > 1) durations[durations.length - 1] = durations[durations.length - 2];
            return durations;
        }

        @Override
        public long[] getSyncSamples() {
            if (!video) return null;
            long[] sync = new long[syncSamples.size()];
            for (int i = 0; i < sync.length; i++) sync[i] = syncSamples.get(i);
            return sync;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return handler;
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        @Override
        public void close() {
        }
    }

    /** The NAL units of an Annex-B buffer (each after its 3- or 4-byte start code), or the buffer itself. */
    private static List<ByteBuffer> nalUnits(ByteBuffer data) {
        int start = data.position();
        int end = data.limit();
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        for (int i = start; i + 2 < end; i++) {
            if (data.get(i) == 0 && data.get(i + 1) == 0 && data.get(i + 2) == 1) {
                if (!starts.isEmpty()) ends.add(i > start && data.get(i - 1) == 0 ? i - 1 : i);
                starts.add(i + 3);
                i += 2;
            }
        }
        if (starts.isEmpty() || starts.get(0) > start + 4) return Collections.singletonList(data);
        ends.add(end);
        List<ByteBuffer> nals = new ArrayList<>();
        for (int i = 0; i < starts.size(); i++) {
            ByteBuffer nal = data.duplicate();
            nal.limit(ends.get(i)).position(starts.get(i));
            nals.add(nal.slice());
        }
        return nals;
    }

    /** A NAL unit without its emulation prevention bytes (a 3 after two zeros). */
    private static byte[] unescape(byte[] nal) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int zeros = 0;
        for (byte b : nal) {
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    // ---- Concatenator -------------------------------------------------------------------------

    private static final class Concat {
        volatile boolean cancelled;
    }

    private static Object concatenator(String name, Object self, Object[] args) throws IOException {
        switch (name) {
            case "nativeInitialize":
                setContext(self, "mNativeHandle", new Concat());
                return null;
            case "nativeRelease":
                contexts.remove(getLong(self, "mNativeHandle"));
                setLong(self, "mNativeHandle", 0);
                return null;
            case "cancel": {
                Concat concat = (Concat) contexts.get(getLong(self, "mNativeHandle"));
                if (concat != null) concat.cancelled = true;
                return null;
            }
            case "concatVideo":
                concat(self, (Concat) contexts.get(getLong(self, "mNativeHandle")),
                        (String[]) args[0], (String) args[1], (Boolean) args[2]);
                return null;
            default:
                throw new UnsupportedOperationException("Concatenator." + name);
        }
    }

    private static void concat(Object self, Concat concat, String[] files, String output, boolean maxPts) throws IOException {
        List<Track> tracks = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.allocateDirect(4 * 1024 * 1024);
        long offsetUs = 0;
        for (int f = 0; f < files.length; f++) {
            MediaExtractorCompat extractor =
                    new MediaExtractorCompat(new DefaultExtractorsFactory(), new FileDataSource.Factory());
            try {
                extractor.setDataSource(Uri.fromFile(new File(files[f])), 0);
                int count = extractor.getTrackCount();
                for (int t = 0; t < count; t++) {
                    Track track = Track.of(extractor.getTrackFormat(t));
                    if (track == null || f > 0 && (count != tracks.size() || !tracks.get(t).sameFormat(track))) {
                        call(self, "errorCallback", AVERROR_INVALIDDATA);
                        return;
                    }
                    if (f == 0) tracks.add(track);
                    extractor.selectTrack(t);
                }
                long[] last = new long[count];
                long[] previous = new long[count];
                for (int t = 0; t < count; t++) last[t] = previous[t] = -1;
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    if (concat.cancelled) {
                        call(self, "cancelCallback");
                        return;
                    }
                    int t = extractor.getSampleTrackIndex();
                    long timeUs = extractor.getSampleTime();
                    buffer.limit(size).position(0);
                    tracks.get(t).add(buffer, offsetUs + timeUs, (extractor.getSampleFlags() & android.media.MediaExtractor.SAMPLE_FLAG_SYNC) != 0);
                    previous[t] = last[t];
                    last[t] = timeUs;
                    buffer.clear();
                    extractor.advance();
                }
                // A track ends one sample's length after its last sample starts.
                long end = -1;
                for (int t = 0; t < count; t++) {
                    long trackEnd = last[t] + (previous[t] >= 0 ? last[t] - previous[t] : 0);
                    if (end < 0 || (maxPts ? trackEnd > end : trackEnd < end)) end = trackEnd;
                }
                offsetUs += Math.max(end, 0);
            } catch (IOException e) {
                call(self, "errorCallback", e instanceof androidx.media3.common.ParserException ? AVERROR_INVALIDDATA : AVERROR_EIO);
                return;
            } finally {
                extractor.release();
            }
            if (f + 1 < files.length) call(self, "concatVideoCallback", (float) (f + 1) / files.length);
        }
        try {
            write(tracks, 0, new File(output));
        } catch (IOException e) {
            call(self, "errorCallback", AVERROR_EIO);
            return;
        }
        call(self, "concatVideoCallback", 1f);
    }

    // ---- the SDK objects' fields and callbacks, as native code reaches them ------------------

    private static Uri descriptorUri(int fd) {
        return Uri.fromFile(new File(descriptorPath(fd)));
    }

    private static String descriptorPath(int fd) {
        return "/proc/self/fd/" + fd;
    }

    private static void setContext(Object self, String field, Object context) {
        long id = nextContext.getAndIncrement();
        contexts.put(id, context);
        setLong(self, field, id);
    }

    private static long getLong(Object self, String name) {
        try {
            return field(self, name).getLong(self);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setLong(Object self, String name, long value) {
        try {
            field(self, name).setLong(self, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object self, String name) {
        try {
            Field field = self.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object self, String name, Object... args) {
        for (Method method : self.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(self, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw FFmpegNative.<RuntimeException>sneaky(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no method " + name);
    }
}
