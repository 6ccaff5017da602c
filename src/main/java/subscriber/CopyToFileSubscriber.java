/*
 * Copies the bytes of a finished image fetch into a file. Once the data source holds its final
 * result, the pooled buffer is read through an input stream and written to the target, after its
 * parent directories are created. An I/O error deletes the partly written file.
 */
package subscriber;

import androidx.annotation.NonNull;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a fetched (encoded) image into the target file, e.g. a sticker pack's tab icon. */
public class CopyToFileSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    private final File target;

    public CopyToFileSubscriber(@NonNull File target) {
        this.target = target;
    }

    @Override
    protected void onNewResultImpl(@NonNull DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // Intermediate results are skipped, so only the last, complete image is written.
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        if (ref == null) {
            return;
        }
        // The reference is closed in finally, so the buffer goes back to its pool whether or not
        // the write succeeded.
        try (InputStream in = new PooledByteBufferInputStream(ref.get())) {
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // Removes whatever part of the image was written, so no truncated file is left at the
            // target path.
            target.delete();
        } finally {
            CloseableReference.closeSafely(ref);
        }
    }

    @Override
    protected void onFailureImpl(@NonNull DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // nothing copied; the icon is fetched again next time
    }
}
