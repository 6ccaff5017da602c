package jalmelio;

import androidx.annotation.Nullable;

import extractor.Extractor2;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ExtractorsFactory;
import extractor.FlacFrameReader;
import extractor.FlacMetadataReader;
import extractor.FlacStreamInfo;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.TrackOutput;
import extractor.UnseekableSeekMap;

import com.naver.prismplayer.media3.common.Metadata;
import com.naver.prismplayer.media3.common.util.F_2;
import com.naver.prismplayer.media3.common.util.Q_2;
import com.naver.prismplayer.media3.common.util.Y_2;
import com.naver.prismplayer.media3.common.util.a_2;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FLAC extractor as a state machine; each read call handles one state and moves to the next.
 */
@Q_2
public final class JalmeLio implements Extractor2 {
	
	/**
	 * Flags controlling the behavior of the extractor. Possible flag values are {@link
	 * #FLAG_PARSE_ID3_METADATA}.
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.TYPE_USE)
	public @interface Flags {
	}
	
	/**
	 * When set, ID3 metadata is kept rather than skipped, because readId3Metadata receives
	 * !parseId3.
	 */
	public static final int FLAG_PARSE_ID3_METADATA = 1;
	
	/** Marks an unknown sample number. */
	public static final int UNSET = -1;
	
	/** Factory for {@link JalmeLio} instances. */
	public static final ExtractorsFactory FACTORY = () -> new Extractor2[] {new JalmeLio()};
	
	/** Parser states. */
	public static final int STATE_READ_ID3 = 0;
	public static final int STATE_READ_MARKER = 1;
	public static final int STATE_SKIP_TAGS = 2;
	public static final int STATE_READ_SEEK_TABLE = 3;
	public static final int STATE_INIT_SEEK_MAP = 4;
	public static final int STATE_READ_FRAMES = 5;
	
	/**
	 * Frames are found and written in slices through this 32768-byte buffer.
	 */
	public static final int BUFFER_SIZE = 32768;
	
	public final boolean parseId3;
	public final FlacFrameReader.FrameHeaderHolder frameHeaderHolder;
	
	/**
	 * Holds the marker and stream info together: 4 + 38 = 42 bytes.
	 */
	public final byte[] streamInfoBuffer = new byte[FlacConstants.FLAC_MARKER_SIZE + FlacConstants.STREAM_INFO_SIZE];
	public final F_2 frameBuffer = new F_2(new byte[BUFFER_SIZE], 0);
	public int state;
	public @Nullable
	Metadata id3Metadata;
	public FlacStreamInfo streamInfo;
	public int minFrameSize;
	public ExtractorOutput output;
	public TrackOutput trackOutput;
	public int blockSizeIndex;
	public FlacSeeker seeker;
	public int frameBytesWritten;
	public long currentSampleNumber;
	
	public JalmeLio() {
		this(0);
	}
	
	public JalmeLio(@Flags int flags) {
		parseId3 = (flags & FLAG_PARSE_ID3_METADATA) != 0;
		frameHeaderHolder = new FlacFrameReader.FrameHeaderHolder();
		state = STATE_READ_ID3;
	}
	
	@Override
	public void seek(long position, long timeUs) {
		// A seek to 0 restarts parsing from the ID3 state; other positions rely on the seeker,
		// when there is one.
		if (position == 0) {
			state = STATE_READ_ID3;
		} else if (seeker != null) {
			seeker.setSeekTargetUs(timeUs);
		}
		// The sample number is known only at time 0. Elsewhere it is UNSET, and readFrames reads
		// it from the next frame.
		currentSampleNumber = timeUs != 0 ? UNSET : 0;
		frameBytesWritten = 0;
		frameBuffer.U(0);
	}
	
	@Override
	public void init(ExtractorOutput output) {
		this.output = output;
		// A single track with id 0; endTracks follows because no other track is added.
		trackOutput = output.track(0, 1);
		output.endTracks();
	}

	
	@Override
	public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
		// Every state but STATE_READ_FRAMES returns 0 so read is called again; only readFrames
		// returns -1.
		switch (state) {
			case STATE_READ_ID3:
				readId3Metadata(input);
				return 0;
			case STATE_READ_MARKER:
				readStreamMarker(input);
				return 0;
			case STATE_SKIP_TAGS:
				skipTags(input);
				return 0;
			case STATE_READ_SEEK_TABLE:
				readStreamInfo(input);
				return 0;
			case STATE_INIT_SEEK_MAP:
				initSeekMap(input);
				return 0;
			case STATE_READ_FRAMES:
				return readFrames(input, seekPosition);
			default:
				throw new IllegalStateException();
		}
	}
	
	@Override
	public boolean sniff(ExtractorInput input) throws IOException {
		// ID3 is peeked first so the marker check starts after any ID3 tag.
		FlacMetadataReader.peekId3Metadata(input, false);
		return FlacMetadataReader.checkAndPeekStreamMarker(input);
	}
	
	@Override
	public void release() {
	}
	
	/** Reads past the stream marker. */
	public final void skipTags(ExtractorInput input) throws IOException {
		FlacMetadataReader.readStreamMarker(input);
		state = STATE_READ_SEEK_TABLE;
	}
	
	/** Loads the stream marker and stream info block into {@link #streamInfoBuffer}. */
	public final void readStreamMarker(ExtractorInput input) throws IOException {
		byte[] data = streamInfoBuffer;
		input.peekFully(data, 0, data.length);
		input.resetPeekPosition();
		state = STATE_SKIP_TAGS;
	}
	
	/** Outputs the sample metadata of the pending frame to {@link #trackOutput}. */
	public final void emitFrame() {
		// Sample index to microseconds, multiplying before dividing to keep precision. Sample
		// 88200 at 44100 Hz gives 2,000,000 us.
		long timeUs = currentSampleNumber * 1_000_000 / Y_2.o(streamInfo).sampleRate;
		Y_2.o(trackOutput)
				.sampleMetadata(timeUs, 1, frameBytesWritten, /* offset= */ 0, /* cryptoData= */ null);
	}
	
	/** Sets up the seek map and initializes {@link #blockSizeIndex}. */
	public final void initSeekMap(ExtractorInput input) throws IOException {
		// blockSizeIndex must be set before createSeekMap, which hands it to FlacSeeker.
		blockSizeIndex = FlacMetadataReader.getFrameStartMarker(input);
		SeekMap seeker = createSeekMap(input.getPosition(), input.getLength());
		Y_2.o(output).seekMap(seeker);
		state = STATE_READ_FRAMES;
	}
	
	public final SeekMap createSeekMap(long firstFramePosition, long inputLength) {
		a_2.g(streamInfo);
		// A seek table takes precedence over binary search.
		if (streamInfo.seekTable != null) {
			return new UnseekableSeekMap(streamInfo, firstFramePosition);
		} else if (inputLength != -1L && streamInfo.totalSamples > 0) {
			// Stored so that seek() and readFrames can drive pending seeks.
			this.seeker = new FlacSeeker(streamInfo, blockSizeIndex, firstFramePosition, inputLength);
			return this.seeker.getSeekMap();
		} else {
			return new SeekMap.Unseekable(streamInfo.getDurationUs());
		}
	}
	
	/** Reads frames, writing them into the {@code output} queue when filled. */
	public final int readFrames(ExtractorInput input, PositionHolder seekPosition) throws IOException {
		a_2.g(trackOutput);
		a_2.g(streamInfo);
		// While a seek is pending, the seeker handles reads until it completes.
		if (seeker != null && seeker.isSeeking()) {
			return seeker.handlePendingSeek(input, seekPosition);
		}
		
		// After a nonzero seek, the first frame's sample number is read before any data; returning
		// 0 re-enters here.
		if (currentSampleNumber == UNSET) {
			currentSampleNumber = FlacFrameReader.getFirstSampleNumber(input, streamInfo);
			return 0;
		}
		
		boolean readEndOfStream = false;
		if (frameBuffer.g() < BUFFER_SIZE) {
			int limit = frameBuffer.g();
			int bytesRead = input.read(frameBuffer.e(), limit, BUFFER_SIZE - limit);
			if (bytesRead == -1) {
				readEndOfStream = true;
			} else {
				frameBuffer.X(limit + bytesRead);
			}
			// At end of input, the pending frame's metadata is emitted before -1, so the last
			// frame is not lost.
			if (readEndOfStream && frameBuffer.a() == 0) {
				emitFrame();
				return -1;
			}
		}
		
		// Bytes from previousPosition up to where findFrame stops belong to the current frame. The
		// position is rewound so they are written out.
		int previousPosition = frameBuffer.f();
		// A new frame cannot start within minFrameSize bytes of the current one, so that span is
		// not searched.
		if (frameBytesWritten < minFrameSize) {
			frameBuffer.Z(Math.min(minFrameSize - frameBytesWritten, frameBuffer.a()));
		}
		
		long nextSampleNumber = findFrame(frameBuffer, readEndOfStream);
		int bytesToOutput = frameBuffer.f() - previousPosition;
		frameBuffer.Y(previousPosition);
		
		trackOutput.sampleData(frameBuffer, bytesToOutput);
		frameBytesWritten += bytesToOutput;
		
		// A new header was found. The current frame is emitted before the counters are reset,
		// since emitFrame reads both counters.
		if (nextSampleNumber != UNSET) {
			emitFrame();
			frameBytesWritten = 0;
			currentSampleNumber = nextSampleNumber;
		}
		
		// Fewer than 16 bytes remain, so they move to the buffer start to let the next read append
		// after them.
		if (frameBuffer.a() < FlacConstants.MAX_SEARCH_SIZE) {
			int bytesRemaining = frameBuffer.a();
			System.arraycopy(
					frameBuffer.e(), frameBuffer.f(), frameBuffer.e(), /* destPos= */ 0, bytesRemaining);
			frameBuffer.Y(0);
			frameBuffer.X(bytesRemaining);
		}
		
		return 0;
	}
	
	/** Reads the ID3 metadata in the input. */
	public final void readId3Metadata(ExtractorInput input) throws IOException {
		Metadata id3Metadata = FlacMetadataReader.readId3Metadata(input, !parseId3);
		this.id3Metadata = id3Metadata;
		state = STATE_READ_MARKER;
	}
	
	/** Reads flac stream info in the input. */
	public final void readStreamInfo(ExtractorInput input) throws IOException {
		// Reads blocks until one is flagged last; streamInfo is refreshed after each, since any
		// block may update it.
		FlacMetadataReader.FlacMetadataState streamInfoState = new FlacMetadataReader.FlacMetadataState(streamInfo);
		boolean isLastBlock = false;
		while (!isLastBlock) {
			isLastBlock = FlacMetadataReader.readMetadataBlock(input, streamInfoState);
			streamInfo = Y_2.o(streamInfoState.streamInfo);
		}
		
		a_2.g(streamInfo);
		// A floor of 6 bytes, because a frame is never shorter than its header, even when the
		// stream reports 0.
		minFrameSize = Math.max(streamInfo.minFrameSize, FlacConstants.MIN_FRAME_HEADER_SIZE);
		// The format needs the stored stream info bytes and the ID3 metadata, so it is set only
		// after both are read.
		Y_2.o(trackOutput).format(streamInfo.getFormat(streamInfoBuffer, id3Metadata));
		state = STATE_INIT_SEEK_MAP;
	}
	
	/**
	 * Finds the first frame in {@code frameBuffer}. If a frame is found, the buffer is advanced to
	 * the start of the frame. Otherwise, the buffer is advanced to the end of the search area.
	 *
	 * @param frameBuffer Buffer containing the frame.
	 * @param atEndOfInput Whether the end of input has been reached.
	 * @return If found, the first sample number of the frame. Else {@link #UNSET}.
	 */
	public final long findFrame(F_2 frameBuffer, boolean atEndOfInput) {
		a_2.g(streamInfo);
		int validFrameEndOffset = frameBuffer.f();
		// Before end of input, each candidate keeps 16 bytes after it, so a header check stays
		// within buffered data.
		for (;
		     validFrameEndOffset <= frameBuffer.g() - FlacConstants.MAX_SEARCH_SIZE;
		     validFrameEndOffset++) {
			frameBuffer.Y(validFrameEndOffset);
			if (FlacFrameReader.checkAndReadFrameHeader(
					frameBuffer, streamInfo, blockSizeIndex, frameHeaderHolder)) {
				frameBuffer.Y(validFrameEndOffset);
				return frameHeaderHolder.sampleNumber;
			}
		}
		// Before the end of input, stop where the search left off and wait for more data.
		if (!atEndOfInput) {
			frameBuffer.Y(validFrameEndOffset);
			return UNSET;
		}

		// At end of input, candidates run up to minFrameSize before the end, and a header check
		// may then run past the data.
		for (;
		     validFrameEndOffset <= frameBuffer.g() - minFrameSize;
		     validFrameEndOffset++) {
			frameBuffer.Y(validFrameEndOffset);
			boolean isValidFrameEnd = false;
			try {
				isValidFrameEnd =
						FlacFrameReader.checkAndReadFrameHeader(frameBuffer, streamInfo, blockSizeIndex, frameHeaderHolder);
			} catch (IndexOutOfBoundsException e) {
				// The frame header at the end of buffer indicates a larger frame size.
			}
			// The header must also have been read entirely within the buffered data.
			if (frameBuffer.f() <= frameBuffer.g() && isValidFrameEnd) {
				frameBuffer.Y(validFrameEndOffset);
				return frameHeaderHolder.sampleNumber;
			}
		}
		// No frame found, so everything left belongs to the current frame.
		frameBuffer.Y(frameBuffer.g());
		
		return UNSET;
	}
}
