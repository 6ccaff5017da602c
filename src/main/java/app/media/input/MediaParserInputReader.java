/*
 * Adapts a media3 DataReader to the SeekableInputReader that Android's MediaParser pulls bytes
 * from. The owner calls open with the source and its length, and setPosition to say where that
 * source currently stands. read forwards to the source and advances position by the count
 * returned. Seeks are not performed here: seekToPosition only records the target, and the owner
 * collects it with consumeSeekPosition, which also clears it.
 */
package app.media.input;

import android.annotation.SuppressLint;
import android.media.MediaParser.SeekableInputReader;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

/** A {@link SeekableInputReader} based on {@link DataReader}. */
@SuppressLint("Override")
@UnstableApi
@RequiresApi(30)
public final class MediaParserInputReader implements SeekableInputReader {

    public long position;
    /**
     * Requested seek target, or -1 when none is pending; open and consumeSeekPosition both reset
     * it to -1.
     */
    public long pendingSeek;
    public long length;
    public @Nullable DataReader dataSource;

    public MediaParserInputReader() {
        // Do nothing.
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long consumeSeekPosition() {
        long seekTo = pendingSeek;
        pendingSeek = -1L;
        return seekTo;
    }

    /**
     * Leaves position untouched, so an owner reusing this reader for a new source should also call
     * setPosition.
     */
    public void open(DataReader dataSource, long length) {
        this.dataSource = dataSource;
        this.length = length;
        this.pendingSeek = -1L;
    }

    // Implementation of the public MediaParser.SeekableInputReader ---------------------------------

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        int bytesRead = Util.castNonNull(dataSource).read(buffer, offset, size);
        position += bytesRead;
        return bytesRead;
    }

    @Override
    public void seekToPosition(long position) {
        pendingSeek = position;
    }

}
