/*
 * Holds one sticker pack page's state: the stickers loaded from disk and the download progress,
 * both exposed as LiveData and posted from callbacks. requestDownload marks a download as
 * requested, fetches the pack's zip through a client whose network interceptor reports progress,
 * and unzips the body into the pack's directory. It then calls finish, which loads the sticker
 * list on success, posts completed or not-started progress, clears the requested flag and notifies
 * the listener. getDownloadProgress reads this state to pick the value to show.
 */
package viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import listener.DownloadCompleteListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sticker.naver.com.nsticker.GlobalContext;
import sticker.naver.com.nsticker.download.StickerDownloadManager;
import sticker.naver.com.nsticker.network.ProgressResponseBody;
import sticker.naver.com.nsticker.network.RetrofitClient;
import sticker.naver.com.nsticker.network.interceptor.DownloadProgressInterceptor;
import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.ui.model.StickerDownloadProgress;
import util.StickerFileUtils;
import util.StickerLoader;

/**
 * One sticker pack's page: its download (the pack's zip, unzipped into the pack directory) with its
 * progress, and the stickers it then holds.
 */
public class StickerPageViewModel extends ViewModel {

    private final MutableLiveData<List<Sticker>> stickerListData = new MutableLiveData<>();
    private final MutableLiveData<StickerDownloadProgress> downloadProgressData = new MutableLiveData<>();
    /**
     * Set by requestDownload and cleared in finish; while it is true, getDownloadProgress reports
     * the posted progress instead of not-started.
     */
    private volatile boolean downloadRequested;
    @Nullable
    private DownloadCompleteListener downloadCompleteListener;

    public LiveData<List<Sticker>> getStickerListData() {
        return stickerListData;
    }

    public LiveData<StickerDownloadProgress> getDownloadProgressData() {
        return downloadProgressData;
    }

    public boolean isDownloadRequested() {
        return downloadRequested;
    }

    public void setDownloadCompleteListener(@Nullable DownloadCompleteListener listener) {
        this.downloadCompleteListener = listener;
    }

    /** Queues the pack with the shared download manager (one download at a time). */
    public void downloadStickerPack(@NonNull StickerPack pack) {
        StickerDownloadManager.INSTANCE.requestDownload(pack);
    }

    /**
     * A pack that already has stickers is complete. While a download is requested, the latest
     * progress is shown, or zero before any value lands. Otherwise the pack is not started.
     * postValue applies later on the main thread, so getValue can still return an older value
     * right after a post.
     */
    public StickerDownloadProgress getDownloadProgress(@NonNull StickerPack pack, boolean hasSticker) {
        if (hasSticker) {
            return StickerDownloadProgress.COMPLETED_PROGRESS;
        }
        StickerDownloadProgress current = downloadProgressData.getValue();
        if (downloadRequested) {
            return current != null ? current : StickerDownloadProgress.create(0, 0, false);
        }
        return StickerDownloadProgress.NOT_STARTED_PROGRESS;
    }

    public void requestDownload(@NonNull final StickerPack pack) {
        downloadRequested = true;
        // Zero progress is posted before any bytes arrive, so the page shows the download as
        // begun.
        downloadProgressData.postValue(StickerDownloadProgress.create(0, 0, false));
        ProgressResponseBody.ProgressListener progress = new ProgressResponseBody.ProgressListener() {
            @Override
            public void update(StickerDownloadProgress value) {
                downloadProgressData.postValue(value);
            }
        };
        // Progress reaches downloadProgressData through the interceptor added to this builder
        // while the body is read.
        RetrofitClient.getApiService(new RetrofitClient.RetrofitBuilder()
                        .addNetworkInterceptor(new DownloadProgressInterceptor(progress)))
                .downloadFile(pack.getFileUrl())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Context context = GlobalContext.INSTANCE.getContext();
                        ResponseBody body = response.body();
                        boolean done = false;
                        if (response.isSuccessful() && body != null) {
                            try (InputStream in = body.byteStream()) {
                                // GlobalContext must be set before a download finishes, because
                                // getPackDirectory reads the files directory from this context.
                                unzip(in, StickerFileUtils.getPackDirectory(context, pack.getPack()));
                                done = true;
                            } catch (IOException ignored) {
                                // the pack stays not downloaded
                            }
                        }
                        // finish runs for both a good and a bad response, and also from onFailure,
                        // so the requested flag is cleared and the listener is told either way.
                        finish(context, pack, done);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        finish(GlobalContext.INSTANCE.getContext(), pack, false);
                    }
                });
    }

    private void finish(Context context, StickerPack pack, boolean done) {
        if (done) {
            // Stickers are loaded from the unzipped files only after the whole archive was written
            // without error.
            stickerListData.postValue(StickerLoader.loadStickers(context, pack.getPack()));
        }
        downloadProgressData.postValue(done ? StickerDownloadProgress.COMPLETED_PROGRESS
                : StickerDownloadProgress.NOT_STARTED_PROGRESS);
        // Cleared after the final progress is posted, so getDownloadProgress then falls back to
        // not-started unless the pack has stickers.
        downloadRequested = false;
        if (downloadCompleteListener != null) {
            downloadCompleteListener.onDownloadComplete();
        }
    }

    /**
     * Throws when the directory can't be created, when an entry resolves outside it, or on any
     * read or write error. Files written before the error stay on disk.
     */
    static void unzip(InputStream in, File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // Every entry's canonical path must start with this prefix. The trailing separator stops a
        // sibling such as pack2 from passing as inside pack, and canonical paths make an entry
        // like "../x" resolve outside and be rejected.
        String root = directory.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the pack: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created because an entry can name a file inside a folder
                // that has no directory entry of its own.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The zip stream's read returns only the current entry's bytes and stops at
                    // its end, so this loop copies exactly one file.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
