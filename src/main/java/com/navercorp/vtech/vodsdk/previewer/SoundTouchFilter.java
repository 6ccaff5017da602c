/*
 * Filter-graph node that changes the tempo of 16-bit mono or stereo PCM audio through a SoundTouch
 * context while keeping output timestamps and events in step with the input. receiveInput pulls
 * input frames, copies them into SoundTouch and records each as a Sample2. deliverFrame reads
 * processed audio back and stamps it with the first input timestamp plus the length of audio
 * already emitted. It also attaches the data of the matching input sample. Events that arrive
 * after input has started are held with the latest input timestamp and released once output
 * reaches that time. onFormat must run first, because configure creates the SoundTouch context,
 * buffers and pool that the other paths dereference.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.AudioFormat2;
import com.navercorp.vtech.filtergraph.ByteBufferFrame;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.vodsdk.media.SoundTouch;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SoundTouchFilter extends FilterNode {
	private static final String TAG = "i";

	private final String name;

	// sndtouch library의 context
	private SoundTouch soundTouch;

	/**
	 * Added into every output timestamp; configure and resetState set it to 0.
	 */
	private long timeOffset;
	/**
	 * Timestamp of the first input frame since the last reset; -1 until one arrives.
	 */
	private long startTimestamp;
	private byte[] inputBuffer;
	private byte[] outputBuffer;
	private int sampleRate;
	private int channels;
	private int bytesPerSample;
	private ByteBufferPool bufferPool;
	/**
	 * Microseconds of processed audio already emitted, derived from the bytes read back.
	 */
	private long outputTimeOffset;
	/**
	 * Cap on SoundTouch's queued count; above it, receiveInput stops pulling input.
	 */
	private int maxBufferedBytes;
	/**
	 * Timestamp of the latest input frame; -1 means no input yet, which makes onEvent forward
	 * events at once.
	 */
	private long lastTimestamp;
	/**
	 * Last input sample matched to output; it is reused when no sample is found, so frames keep
	 * carrying data.
	 */
	private Sample2 currentSample;
	private float playbackRate = 1;

	/**
	 * PendingEvent entries in arrival order, each due at the input time it arrived after.
	 */
	private final Queue eventQueue = new LinkedList<>();
	/**
	 * Sample2 entries for input frames that output time has not yet passed, oldest first.
	 */
	private final Queue sampleQueue = new LinkedList<>();

	/**
	 * Set by the most recently dispatched event; together with an empty SoundTouch queue it means
	 * the stream is drained.
	 */
	private boolean endOfStream = false;

	public SoundTouchFilter() {
		this(SoundTouchFilter.class.getSimpleName());
	}

	public SoundTouchFilter(String name) {
		this.name = name;
	}

	/**
	 * Finishes and flushes any SoundTouch context, then returns the node to its just-configured
	 * state; the format, buffers, pool and tempo are kept.
	 */
	@Override
	public boolean process() {
		if (soundTouch != null) {
			soundTouch.finishSamples();
			soundTouch.flushSamples();
		}
		resetState();
		return true;
	}

	/**
	 * Clears timeline state only, so the next input frame sets a new startTimestamp.
	 */
	private void resetState() {
		outputTimeOffset = 0;
		timeOffset = 0;
		startTimestamp = -1;
		lastTimestamp = -1;
		eventQueue.clear();
		sampleQueue.clear();
		currentSample = null;
		endOfStream = false;
	}

	/**
	 * Negative times are clamped to 0 before the lookup.
	 */
	private Sample2 findSampleAtTime(long presentationTime) {
		return (findSampleAt(presentationTime < 0 ? 0 : presentationTime));
	}

	/**
	 * One input pad takes raw 16-bit audio with 1 or 2 channels at 8000 to 48000 Hz. The output
	 * pad mirrors it, so the format passes through unchanged.
	 */
	@Override public List createInputPads() {
		List<FilterCapabilitySet> padDescriptors = new ArrayList<>();
		padDescriptors.add(new FilterCapabilitySet(new AudioCapabilities.AudioCapabilitiesBuilder().
			setName("audio/x-raw").
			setChannelCounts(Arrays.asList(1, 2)).
			setBitDepth(16).
			setSampleRateRange(8000, 48000).
			build()));
		return padDescriptors;
	}

	@Override public List createOutputPads() {
		List<OutputPad> outputPads = new ArrayList<>();
		outputPads.add(new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder().
				setName("audio/x-raw").
				setChannelCounts(Arrays.asList(1, 2)).
				setBitDepth(16).
				setSampleRateRange(8000, 48000).
				build()));
		return outputPads;
	}

	@Override
	public boolean onFormat(FilterCapabilitySet pad, FilterFormat format) throws ShakePreviewFilter {
		if (!getOutputPad(0).acceptsFormat(this, format)) {
			throw new ShakePreviewFilter(TAG + " Runtime Cap Negotiation Failed");
		} else if (!(format instanceof AudioFormat2)) {
			throw new ShakePreviewFilter(TAG + " format is not AudioFormat");
		}
		AudioFormat2 audioFormat = (AudioFormat2) format;
		// Bit depth in bytes: 16 >> 3 = 2. configure replaces any previous SoundTouch context and
		// state, so a format change restarts processing at the current tempo.
		configure(audioFormat.getChannelCount(), audioFormat.getSampleRate(), audioFormat.getBitDepth() >> 3, playbackRate);
		getOutputPad(0).setFormat(this, format);
		return true;
	}

	@Override
	public boolean onEvent(FilterCapabilitySet pad, MediaEvent mediaEvent) {
		if (mediaEvent instanceof EosEvent || mediaEvent instanceof NullEvent) {
			soundTouch.finishSamples();
		}
		// Before any input nothing can be ahead of the event, so it goes straight out. Otherwise
		// it waits until output time reaches the last input timestamp.
		long lastPts = lastTimestamp;
		if (lastPts > -1) {
			eventQueue.add(new PendingEvent(mediaEvent, lastPts));
		} else {
			FilterUtils.offerOutput(this, getOutputPad(0), mediaEvent);
		}
		return false;
	}

	private void dispatchPendingEvent(long timestamp) {
		// Releases at most one event per call, and only the head of the queue.
		MediaEvent mediaEvent = pollDueEvent(eventQueue, timestamp);
		if (mediaEvent != null) {
			dispatchEvent(mediaEvent);
			// endOfStream follows the latest dispatched event, so a later non-end event clears it.
			endOfStream = isEndOfStreamEvent(mediaEvent);
			if (endOfStream) {
				soundTouch.finishSamples();
				soundTouch.flushSamples();
			}
			FilterUtils.offerOutput(this, getOutputPad(0), mediaEvent);
		}
	}

	private static boolean isEndOfStreamEvent(MediaEvent mediaEvent) {
		return (mediaEvent instanceof NullEvent || mediaEvent instanceof EosEvent);
	}

	private static MediaEvent pollDueEvent(Queue eventQueue, long timestamp) {
		PendingEvent pendingEvent = (PendingEvent) eventQueue.peek();
		if (pendingEvent == null) {
			return null;
		}
		// Due once output time reaches the input timestamp stored with the event; Long.MAX_VALUE
		// makes any head due.
		if (timestamp >= pendingEvent.getTime()) {
			eventQueue.remove();
			return pendingEvent.getEvent();
		}
		return null;
	}

	@Override
	public boolean onOutputRequested(OutputPad outputPad) {
		// Requires a free pool buffer and waiting input. It pulls one frame, then emits output
		// only if SoundTouch has something queued, and returns true only when deliverFrame was
		// reached.
		if (!bufferPool.hasAvailable()) {
			return false;
		}

		if (FilterUtils.peekInput(this, getInputPad(0)) == null) {
			return false;
		}

		receiveInput();

		// 구해진 input이 soundTouch queue 사이즈가 0이면 output이 아직 나오지 않음을 의미한다.
		if(soundTouch.queuedSamples() == 0) {
			return false;
		}

		deliverFrame();

		return true;
	}

	@Override
	public boolean hasPendingWork() {
		// Emits output first, then resets once the end event has gone out and SoundTouch is empty.
		// Otherwise it reports receiveInput's result, which is also true when input is being held
		// back.
		if (!bufferPool.hasAvailable()) {
			return false;
		}
		deliverFrame();
		// 모든 출력이 끝났으면 상태를 초기화한다
		if (isDrained()) {
			resetState();
			return false;
		}
		return receiveInput();
	}

	@Override public boolean isEndOfStream() {
		return true;
	}

	private void configure(int channels, int sampleRate, int bytesPerSample, float tempo) {
		soundTouch = new SoundTouch(sampleRate, channels, bytesPerSample, tempo, 0);

		this.sampleRate = sampleRate;
		this.channels = channels;
		this.bytesPerSample = bytesPerSample;
		// Sized for 1024 sample frames: 16-bit stereo gives 2*1024*2 = 4096 bytes.
		int baseBytes = bytesPerSample * 1024 * channels;
		inputBuffer = new byte[baseBytes];
		outputBuffer = new byte[baseBytes];

		timeOffset = 0;
		outputTimeOffset = 0;
		startTimestamp = -1;
		lastTimestamp = -1;
		currentSample = null;
		endOfStream = false;

		// Ten such buffers, e.g. 40960 for 16-bit stereo.
		maxBufferedBytes = baseBytes * 10;
		// Ten pooled buffers; both output paths do nothing while all are out, so downstream must
		// close the frames it receives.
		bufferPool = new ByteBufferPool(10);
	}

	private static long bytesToMicros(long bytesProcessed, int sampleRate, int channels, int bytesPerSample) {
		// Example: 4096 bytes at 44100 Hz, 2 channels and 2 bytes per sample is 4096000000 /
		// 176400 = 23219 us, with the remainder dropped.
		return (bytesProcessed * 1000000L) / (sampleRate * bytesPerSample * channels);
	}

	@Override public void reset() {
		// The context is not recreated until onFormat runs again.
		soundTouch.release();
	}

	private void deliverFrame() {
		// sndtouch queue에 쌓인게 없으면 sndtouch로 부터 얻을 수 있는 것이 없음을 의미한다.
		// 이 경우 event를 처리해주어야 한다.
		if (soundTouch.queuedSamples() == 0) {
			// endOfStream event를 처리
			if (hasPendingEndEvents()) {
				// Runs only when the last queued events are end events and SoundTouch is empty;
				// Long.MAX_VALUE releases the queue head whatever its time.
				dispatchPendingEvent(Long.MAX_VALUE);
			}
			return;
		}
		ByteBufferFrame outFrame = receiveOutput();
		long ts = outFrame.getTimestamp();
		// The frame goes out before any event due at its timestamp, which keeps each event behind
		// the audio that preceded it.
		FilterUtils.offerOutput(this, getOutputPad(0), outFrame);
		dispatchPendingEvent(ts);
	}

	/**
	 * @return false if no usable input frame was available
	 */
	private boolean receiveInput() {
		// 종료 이벤트가 대기 중이거나 soundTouch queue가 가득 차면 입력을 꺼내지 않는다
		if(hasPendingEndEvents() || soundTouch.queuedSamples() > maxBufferedBytes) {
			return true;
		}
		MediaFrame frame = FilterUtils.pollInput(this, getInputPad(0));
		// do we have input?
		if (frame == null) {
			return false;
		}

		if (!(frame instanceof ByteBufferFrame)) {
			return false;
		}
		// Frame data, when present, is a MovieClip whose speed becomes the tempo, and frames
		// without data play at 1.0. SoundTouch is told only when the value actually changes.
		if (frame.getData() != null) {
			float clipSpeed = ((MovieClip) frame.getData()).getSpeed();
			if (playbackRate != clipSpeed) {
				playbackRate = clipSpeed;
				soundTouch.setTempo(clipSpeed);
			}

		} else if (playbackRate != 1.0f) {
			playbackRate = 1.0f;
			soundTouch.setTempo(1.0f);
		}

		ByteBufferFrame inFrame = (ByteBufferFrame) frame;
		// Records the input timestamp and duration so output chunks can be matched back to this
		// frame's data.
		sampleQueue.add(new Sample2(inFrame.getTimestamp(), bytesToMicros(inFrame.getSize(), sampleRate, channels, bytesPerSample), playbackRate, inFrame.getData()));
		if (startTimestamp < 0) {
			startTimestamp = inFrame.getTimestamp();
		}
		// 입력 버퍼가 프레임보다 작으면 프레임 크기에 맞게 새로 할당한다
		if (inputBuffer.length < inFrame.getSize()) {
			inputBuffer = new byte[inFrame.getSize()];
		}
		lastTimestamp = inFrame.getTimestamp();
		// Copies the bytes out before close() hands the frame back.
		inFrame.getBuffer().get(inputBuffer, 0, inFrame.getSize());
		soundTouch.writeSamples(inputBuffer,0, inFrame.getSize());
		try {
			inFrame.close();   //release
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Scans the whole queue and the last event decides: [Eos, other] gives false, while [other,
	 * Eos] gives true.
	 */
	private boolean hasPendingEndEvents() {
		boolean hasPendingEnd = false;
		Iterator<PendingEvent> itr = eventQueue.iterator();
		while(itr.hasNext()) {
			MediaEvent t = itr.next().getEvent();
			if (t instanceof NullEvent || t instanceof EosEvent) {
				hasPendingEnd = true;
			} else {
				// a later non-end event cancels the end events queued before it
				hasPendingEnd = false;
			}
		}
		return hasPendingEnd;
	}

	private ByteBufferFrame receiveOutput() {
		int readBytes = soundTouch.readSamples(outputBuffer);
		// Output time is the first input timestamp plus audio already emitted, regardless of
		// tempo. For example, a start of 1000000 after one 4096-byte read at 44100 Hz stereo gives
		// 1023219.
		long presentationTime = timeOffset + startTimestamp + outputTimeOffset;
		final ByteBuffer outBytes = bufferPool.acquire(readBytes);
		outBytes.clear();
		outBytes.put(outputBuffer, 0, readBytes);
		// Flipped so readers see exactly readBytes starting at position 0.
		outBytes.flip();
		// Advanced after the timestamp is taken, so the timestamp marks the start of this chunk.
		outputTimeOffset += bytesToMicros(readBytes, sampleRate, channels, bytesPerSample);
		// currentSample keeps the last match when the sample queue is already empty.
		Sample2 sample = findSampleAtTime(presentationTime);
		if (sample != null) {
			currentSample = sample;
		}

		return wrapOutput(outBytes, readBytes, presentationTime, currentSample == null ? null : currentSample.getData());
	}

	private boolean isDrained() {
		return endOfStream && soundTouch.queuedSamples() == 0;
	}

	/**
	 * Frame view over a pooled buffer. getBuffer returns a read-only view so readers do not move
	 * the shared position, and close returns the buffer to the pool. Width, height and stride
	 * carry bits per sample, channel count and sample rate.
	 */
	private ByteBufferFrame wrapOutput(final ByteBuffer outBytes, final int readBytes, final long presentationTime, final Object data) {
		return new ByteBufferFrame() {
			@Override
			public ByteBuffer getBuffer() {
				return outBytes.asReadOnlyBuffer();
			}

			@Override
			public int getSize() {
				return readBytes;
			}

			@Override
			public long getTimestamp() {
				return presentationTime;
			}

			@Override
			public void close() {
				outBytes.clear();
				bufferPool.release(outBytes);
			}

			@Override
			public Object getData() {
				return data;
			}

			@Override
			public int getWidth()
			{
				return bytesPerSample << 3;
			}

			@Override
			public int getHeight()
			{
				return channels;
			}

			@Override
			public int getStride()
			{
				return sampleRate;
			}
		};
	}

	/**
	 * Drops samples stamped before usecs and returns the first one at or after it, leaving that
	 * one queued; if every sample is earlier, the last is removed and returned. With queue 0,
	 * 20000, 40000, usecs 30000 drops two samples and returns the 40000 sample, and usecs 50000
	 * empties the queue and returns the same one.
	 */
	private Sample2 findSampleAt(final long usecs) {
		Sample2 sample = (Sample2) sampleQueue.peek();
		if (sample == null) {
			return null;
		}
		if (Sample2.getTimestamp(sample) >= usecs) {
			return (Sample2) sampleQueue.peek();
		} else {
			sample = (Sample2) sampleQueue.remove();
		}
		// Queue에 sample이 끝나면 마지막 sample을 사용한다
		if(sampleQueue.size() > 0) {
			return findSampleAt(usecs);
		} else {
			return (sample);
		}
	}

	/**
	 * An event paired with the input timestamp it arrived after.
	 */
	public static final class PendingEvent {

		private final MediaEvent event;
		private final long time;

		public PendingEvent(MediaEvent event, long time) {
			this.time = time;
			this.event = event;
		}

		public MediaEvent getEvent() {
			return event;
		}

		public long getTime() {
			return time;
		}

	}

	/**
	 * Used to track input frame PTS to output frame PTS.
	 */
	public static final class Sample2 {

		private final long timestamp;
		private final long durationMicros;
		private final float speed;
		private final Object data;

		public Sample2(final long timestamp, final long durationMicros, final float speed, Object data) {
			super();
			this.timestamp = timestamp;
			this.durationMicros = durationMicros;
			this.speed = speed;
			this.data = data;
		}

		public static long getTimestamp(Sample2 sample) {
			return sample.timestamp;
		}

		public Object getData() {
			return data;
		}
	}
}
