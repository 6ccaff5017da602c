/*
 * Seeks in FLAC streams by binary search, measured in sample numbers. The base seeker turns a
 * target time into a sample index through the stream info and narrows a byte range that runs from
 * the first frame to the end of the input. FlacTimestampSeeker probes that range: each probe scans
 * byte by byte for the next two frame headers. It then reports whether the target sample lies
 * between them, after them or before them.
 */
package jalmelio;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.FlacStreamMetadata;

import java.io.IOException;

public final class FlacSeeker extends BinarySearchSeeker {

    /**
     * Creates a seeker.
     *
     * @param streamInfo        The stream info.
     * @param firstFramePosition The position in the stream of the first frame.
     * @param inputLength       The length of the stream in bytes.
     */
    public FlacSeeker(
            FlacStreamMetadata streamInfo,
            int minFrameSize,
            long firstFramePosition,
            long inputLength) {
        // The search range spans sample 0 at the first frame up to totalSamples at the input
        // length. Math.max keeps the last argument at least 6, so a stream minimum frame size of 0
        // becomes 6.
        super(
                streamInfo::getSampleNumber,
                new FlacTimestampSeeker(streamInfo, minFrameSize),
                streamInfo.getDurationUs(),
                0L,
                streamInfo.totalSamples,
                firstFramePosition,
                inputLength,
                streamInfo.getApproxBytesPerFrame(),
                Math.max(FlacConstants.MIN_FRAME_HEADER_SIZE, streamInfo.minFrameSize));
    }

    public static final class FlacTimestampSeeker implements TimestampSeeker {

        public final FlacStreamMetadata streamInfo;
        public final int minFrameSize;
        /**
         * Reused holder that each successful header check fills; findNextFrame reads its
         * sampleNumber.
         */
        public final FlacFrameReader.SampleNumberHolder frameHeader;

        public FlacTimestampSeeker(FlacStreamMetadata streamInfo, int minFrameSize) {
            this.streamInfo = streamInfo;
            this.minFrameSize = minFrameSize;
            frameHeader = new FlacFrameReader.SampleNumberHolder();
        }

        /** Locates the target sample relative to the next two frames found in the input. */
        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetSampleIndex)
                throws IOException {
            long initialPosition = input.getPosition();
            long candidateStartSample = findNextFrame(input);
            long candidateStartSamplePosition = input.getPeekPosition();
            // Skipping at least one header length stops the second search from matching the header
            // that was just found again.
            input.advancePeekPosition(Math.max(FlacConstants.MIN_FRAME_HEADER_SIZE, streamInfo.minFrameSize));
            long candidateEndSample = findNextFrame(input);
            long candidateEndSamplePosition = input.getPeekPosition();
            // With frames at samples 4096 and 8192, a target of 5000 is found at the first frame's
            // position. A target of 9000 is underestimated, and the search continues from the
            // second frame. A target of 3000 is overestimated, and the range is capped at
            // initialPosition.
            if (candidateStartSample <= targetSampleIndex && candidateEndSample > targetSampleIndex) {
                return TimestampSearchResult.targetFoundResult(candidateStartSamplePosition);
            } else if (candidateEndSample <= targetSampleIndex) {
                return TimestampSearchResult.underestimatedResult(candidateEndSample, candidateEndSamplePosition);
            } else {
                return TimestampSearchResult.overestimatedResult(candidateStartSample, initialPosition);
            }
        }

        /** Finds and returns the sample index of the next frame, or the total sample count at the end of input. */
        public final long findNextFrame(ExtractorInput input) throws IOException {
            // The scan stops MIN_FRAME_HEADER_SIZE bytes before the end, so no header check starts
            // in the last 6 bytes. With a length of 1000, the last position tried is 993.
            while (input.getPeekPosition() < input.getLength() - FlacConstants.MIN_FRAME_HEADER_SIZE
                    && !FlacFrameReader.checkFrameHeaderFromPeek(
                    input, streamInfo, minFrameSize, frameHeader)) {
                input.advancePeekPosition(1);
            }
            // A peek position still below the limit means the loop stopped on a matching header,
            // and the holder now has that header's sample number.
            if (input.getPeekPosition() < input.getLength() - FlacConstants.MIN_FRAME_HEADER_SIZE) {
                return frameHeader.sampleNumber;
            } else {
                // When no header is found, peeking to the end makes the caller's recorded position
                // the input length, paired with totalSamples as the end sample.
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
                return streamInfo.totalSamples;
            }
        }
    }
}
