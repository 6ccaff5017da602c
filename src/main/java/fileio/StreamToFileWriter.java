package fileio;

import util.StreamUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * InputStream에 대한 File 처리.
 * <p>
 * API
 * <p>
 * {@link #setOnFileListener(OnFileListener)}<br>
 * {@link #writeStreamToFile(InputStream, File)}<br>
 */
public class StreamToFileWriter {

    /**
     * 파일처리 callback.
     */
    public interface OnFileListener {
        void onFileWritten(@NonNull File saveFile);

        void onError(Exception error);
    }

    /**
     * Public and unsynchronized; when it is null, both success and error results are dropped
     * without notice.
     */
    public OnFileListener listener;

    /**
     * 파일에 대한 Result Callback 설정.
     */
    public void setOnFileListener(OnFileListener listener) {
        this.listener = listener;
    }

    /**
     * InputStram을 통해 {@param saveFile}에 대한 저장 시작.<br>
     * {@param saveFile} 결과에 대해 {@link #listener}를 통해 반환횜
     */
    public void writeStreamToFile(@NonNull InputStream inputStream, @Nullable File saveFile) {
        FileOutputStream fos = null;
        try {
            // A null saveFile makes this constructor throw NullPointerException, which reaches
            // onError rather than the caller.
            fos = new FileOutputStream(saveFile);
            StreamUtils.copyToInt(inputStream, fos);
            //파일 작성 후 체크.
            if (listener != null) {
                // This runs inside the try, so an exception thrown by onFileWritten is also
                // reported through onError.
                listener.onFileWritten(saveFile);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            // Both streams are closed on every path, so the caller's inputStream is always
            // consumed and closed here.
            StreamUtils.closeQuietly(fos);
            StreamUtils.closeQuietly(inputStream);
        }

    }
}
