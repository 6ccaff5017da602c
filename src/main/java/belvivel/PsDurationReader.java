/*
 * Estimates the length of a program stream from the system clock reference (SCR) in its pack
 * headers. The caller invokes read repeatedly. It first reaches the last 20000 bytes and finds the
 * last SCR there, then returns to offset 0 and finds the first SCR, and finally stores the
 * difference of the two adjusted timestamps. Each call returns 0 to continue, or 1 when the caller
 * must seek to seekPosition and call again. The scan flags and SCR fields carry progress between
 * calls.
 */
package belvivel;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.PositionHolder;

import java.io.IOException;

/**
 * Reads the duration from PS streams.
 */
public final class PsDurationReader {

  public static final String TAG = "PsDurationReader";
  /**
   * Number of bytes peeked at each end of the input. A shorter input is scanned whole.
   */
  public static final int SCAN_LIMIT = 20000;
  /**
   * Marker for a timestamp or duration that has not been found. durationUs keeps it if either SCR
   * is missing.
   */
  private static final long TIME_UNSET = -9223372036854775807L;
  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;
  /**
   * The four bytes 00 00 01 BA that open every pack header. The SCR starts right after them.
   */
  private static final int PACK_START_CODE = 0x000001BA;
  /**
   * Built with 0, so the first timestamp it sees anchors the stream. read feeds it the first SCR
   * before the last one.
   */
  public final TimestampAdjuster timestampAdjuster;
  /**
   * Holds the peeked bytes of one scan. It is emptied again in finishRead.
   */
  public final ParsableByteArray scratchBuffer;
  public boolean finished;
  public boolean startScanned;
  public boolean endScanned;
  public long firstScrUs;
  public long lastScrUs;
  public long durationUs;

  public PsDurationReader() {
    timestampAdjuster = new TimestampAdjuster(0);
    firstScrUs = TIME_UNSET;
    lastScrUs = TIME_UNSET;
    durationUs = TIME_UNSET;
    scratchBuffer = new ParsableByteArray();
  }

  /**
   * Checks the fixed bits of a pack header: '01' in the top two bits of byte 0, plus the marker
   * bits in bytes 0, 2, 4, 5 and 8. Expects at least 9 bytes.
   */
  public static boolean isScrHeader(byte[] data) {
    return (data[0] & 0xC4) == 0x44
        && (data[2] & 0x04) == 0x04
        && (data[4] & 0x04) == 0x04
        && (data[5] & 0x01) == 0x01
        && (data[8] & 0x03) == 0x03;
  }

  /**
   * Peeks 9 bytes at the buffer position and restores that position. It returns TIME_UNSET when
   * fewer than 9 bytes remain or the marker bits do not match.
   */
  public static long readScrUs(ParsableByteArray buffer) {
    int pos = buffer.getPosition();
    if (buffer.bytesLeft() < 9) {
      return TIME_UNSET;
    }
    byte[] data = new byte[9];
    buffer.readBytes(data, 0, 9);
    buffer.setPosition(pos);
    if (!isScrHeader(data)) {
      return TIME_UNSET;
    }
    return parseScrValue(data);
  }

  /**
   * Gathers the 33-bit SCR base from the bits between the markers. For example, the bytes 44 00 04
   * 01 0C give (0x01 << 5) | (0x08 >> 3), which is 33.
   */
  public static long parseScrValue(byte[] data) {
    return (((long) data[0] & 0x38) >> 3) << 30
        | (((long) data[0] & 0x03) << 28)
        | (((long) data[1] & 0xFF) << 20)
        | (((long) data[2] & 0xF8) >> 3) << 15
        | (((long) data[2] & 0x03) << 13)
        | (((long) data[3] & 0xFF) << 5)
        | (((long) data[4] & 0xF8) >> 3);
  }

  /**
   * Dropping the scratch array frees up to SCAN_LIMIT bytes. Resetting the peek position leaves
   * the input ready for its next reader.
   */
  public int finishRead(ExtractorInput input) {
    scratchBuffer.reset(Util.EMPTY_BYTE_ARRAY);
    finished = true;
    input.resetPeekPosition();
    return RESULT_CONTINUE;
  }

  public long getDurationUs() {
    return durationUs;
  }

  /**
   * Returns the {@link TimestampAdjuster} for the stream.
   */
  public TimestampAdjuster getTimestampAdjuster() {
    return timestampAdjuster;
  }

  public boolean isFinished() {
    return finished;
  }

  /**
   * Example: the bytes 00 00 01 BA give 0x000001BA. The caller must ensure that offset + 3 is in
   * range.
   */
  public int readBigEndianInt(byte[] data, int offset) {
    int b0 = data[offset] & 0xFF;
    int b1 = data[offset + 1] & 0xFF;
    int b2 = data[offset + 2] & 0xFF;
    int b3 = data[offset + 3] & 0xFF;
    return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
  }

  /**
   * The end is scanned before the start. If the end has no SCR, the start is never read and the
   * duration stays unset.
   */
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    if (!endScanned) {
      return scanEnd(input, seekPosition);
    } else if (lastScrUs == TIME_UNSET) {
      return finishRead(input);
    } else if (!startScanned) {
      return scanStart(input, seekPosition);
    } else if (firstScrUs == TIME_UNSET) {
      return finishRead(input);
    } else {
      // The first SCR goes through the adjuster before the last one. The last SCR is then adjusted
      // as a later value, so a 33-bit wraparound between the two still yields a positive
      // difference.
      long lastAdjustedTimestampUs = timestampAdjuster.adjustTsTimestamp(firstScrUs);
      durationUs = timestampAdjuster.adjustTsTimestampGreaterThanPreviousTimestamp(lastScrUs) - lastAdjustedTimestampUs;
      return finishRead(input);
    }
  }

  public int scanStart(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    final int bytesToSearch = (int) Math.min(SCAN_LIMIT, input.getLength());
    // The bytes are peeked from offset 0, so the input must be there first. Otherwise the caller
    // is asked to seek and call again.
    if (input.getPosition() != 0) {
      seekPosition.position = 0;
      return RESULT_SEEK;
    }

    scratchBuffer.reset(bytesToSearch);
    input.resetPeekPosition();
    input.peekFully(scratchBuffer.getData(), 0, bytesToSearch);
    firstScrUs = scanForwardScr(scratchBuffer);
    startScanned = true;
    return RESULT_CONTINUE;
  }

  public long scanForwardScr(ParsableByteArray buffer) {
    int startPos = buffer.getPosition();
    // Stops 3 bytes short of the limit so that the 4-byte read at pos stays inside the data.
    int endPos = buffer.limit() - 3;
    for (int pos = startPos; pos < endPos; pos++) {
      if (readBigEndianInt(buffer.getData(), pos) != PACK_START_CODE) {
        continue;
      }
      // Found the pack start code.
      buffer.setPosition(pos + 4);
      // A start code too close to the end, or one without valid marker bits, yields TIME_UNSET,
      // and the search moves on to the next byte.
      long scrValueUs = readScrUs(buffer);
      if (scrValueUs != TIME_UNSET) {
        return scrValueUs;
      }
    }
    return TIME_UNSET;
  }

  public int scanEnd(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    long inputLength = input.getLength();
    final int bytesToSearch = (int) Math.min(SCAN_LIMIT, inputLength);
    // Example: a length of 50000 gives bytesToSearch 20000 and startPos 30000. A length of 8000
    // gives 8000 and 0.
    long startPos = inputLength - bytesToSearch;
    if (input.getPosition() != startPos) {
      seekPosition.position = startPos;
      return RESULT_SEEK;
    }

    scratchBuffer.reset(bytesToSearch);
    input.resetPeekPosition();
    input.peekFully(scratchBuffer.getData(), 0, bytesToSearch);
    lastScrUs = scanBackwardScr(scratchBuffer);
    endScanned = true;
    return RESULT_CONTINUE;
  }

  public long scanBackwardScr(ParsableByteArray buffer) {
    int startPos = buffer.getPosition();
    int endPos = buffer.limit();
    // Searches from the last possible 4-byte start toward the front, so the SCR found is the
    // latest complete one in the window.
    for (int pos = endPos - 4; pos >= startPos; pos--) {
      if (readBigEndianInt(buffer.getData(), pos) != PACK_START_CODE) {
        continue;
      }
      // Found the PSH. Set to the position of the SCR within this PSH.
      buffer.setPosition(pos + 4);
      long scrValueUs = readScrUs(buffer);
      if (scrValueUs != TIME_UNSET) {
        return scrValueUs;
      }
    }
    return TIME_UNSET;
  }
}
