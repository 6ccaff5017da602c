/*
 * Wraps an OkHttp response body so every read of its content reports the download progress to a
 * listener. The length and media type come from the wrapped body. source() builds one buffered
 * source around a ForwardingSource whose read adds up the bytes and sends a
 * StickerDownloadProgress after each read. Progress is therefore reported on whatever thread
 * consumes the body, as often as it reads.
 */
package sticker.naver.com.nsticker.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import sticker.naver.com.nsticker.ui.model.StickerDownloadProgress;

public class ProgressResponseBody extends ResponseBody {
    /**
     * Created on the first source() call and reused, so the byte counter is not reset by later
     * calls.
     */
    private BufferedSource bufferedSource;
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;

    public interface ProgressListener {
        void update(StickerDownloadProgress progress);
    }

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    // Wraps the source so every read reports the accumulated progress
    private Source source(Source source) {
        return new ForwardingSource(source) {
            // One counter per wrapped source, holding the bytes read so far across all reads.
            long totalBytesRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and adds nothing to the total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // With a content length of 1000 and reads of 400, 600 and then -1, the listener
                // gets 400/1000 not done, 1000/1000 not done, then 1000/1000 done; an unknown
                // length is passed on as the body reports it.
                StickerDownloadProgress downloadProgress = StickerDownloadProgress.create(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                progressListener.update(downloadProgress);
                return bytesRead;
            }
        };
    }
}
