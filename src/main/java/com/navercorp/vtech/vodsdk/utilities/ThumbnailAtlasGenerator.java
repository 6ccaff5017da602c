package com.navercorp.vtech.vodsdk.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws evenly spaced frames of a video, side by side and row by row, into one bitmap (the atlas),
 * on its own worker thread. The atlas is at most maxWidth x maxHeight: frames that do not fit are
 * left out.
 */
public class ThumbnailAtlasGenerator {

    public interface OnThumbnailAtlasGeneratorListener {
        /**
         * bitmap: the atlas; count: frames drawn; columns and rows of the atlas; index: the last
         * frame's index (count - 1).
         */
        void onResult(Bitmap bitmap, int count, int columns, int rows, int index);

        void onError(Exception error);

        void onProgress(int done, int total);
    }

    private final int maxWidth;
    private final int maxHeight;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private ThumbnailAtlasGenerator(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public static ThumbnailAtlasGenerator createThumbnailAtlasGenerator(int maxWidth, int maxHeight) {
        return new ThumbnailAtlasGenerator(maxWidth, maxHeight);
    }

    /**
     * Queues one atlas of count frames of thumbWidth x thumbHeight; the listener is called on the
     * worker thread.
     */
    public void generateAsync(final Uri fileUri, final int thumbWidth, final int thumbHeight, final int count,
                              final OnThumbnailAtlasGeneratorListener listener) {
        worker.execute(() -> {
            try {
                generate(fileUri, thumbWidth, thumbHeight, count, listener);
            } catch (Exception e) {
                listener.onError(e);
            }
        });
    }

    private void generate(Uri fileUri, int thumbWidth, int thumbHeight, int count,
                          OnThumbnailAtlasGeneratorListener listener) throws Exception {
        int maxColumns = Math.max(1, maxWidth / thumbWidth);
        int maxRows = Math.max(1, maxHeight / thumbHeight);
        int total = Math.max(1, Math.min(count, maxColumns * maxRows));
        int columns = Math.min(total, maxColumns);
        int rows = (total + columns - 1) / columns;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (ParcelFileDescriptor fd = PrismFileManager.openParcelFileDescriptor(fileUri, "r")) {
            retriever.setDataSource(fd.getFileDescriptor());
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = durationText == null ? 0 : Long.parseLong(durationText) * 1000;

            Bitmap atlas = Bitmap.createBitmap(columns * thumbWidth, rows * thumbHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(atlas);
            Rect target = new Rect();
            for (int i = 0; i < total; i++) {
                // The frame at the middle of each of the total equal slices of the video.
                long timeUs = durationUs * (2L * i + 1) / (2L * total);
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    int left = (i % columns) * thumbWidth;
                    int top = (i / columns) * thumbHeight;
                    target.set(left, top, left + thumbWidth, top + thumbHeight);
                    canvas.drawBitmap(frame, centerCrop(frame, thumbWidth, thumbHeight), target, null);
                    frame.recycle();
                }
                listener.onProgress(i + 1, total);
            }
            listener.onResult(atlas, total, columns, rows, total - 1);
        } finally {
            retriever.release();
        }
    }

    /**
     * The largest part of the frame, around its centre, with the thumbnail's aspect ratio.
     */
    private static Rect centerCrop(Bitmap frame, int thumbWidth, int thumbHeight) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        if ((long) width * thumbHeight > (long) height * thumbWidth) {
            int cropWidth = (int) ((long) height * thumbWidth / thumbHeight);
            int left = (width - cropWidth) / 2;
            return new Rect(left, 0, left + cropWidth, height);
        } else {
            int cropHeight = (int) ((long) width * thumbHeight / thumbWidth);
            int top = (height - cropHeight) / 2;
            return new Rect(0, top, width, top + cropHeight);
        }
    }

    /**
     * Lets queued atlases finish, then stops the worker thread.
     */
    public void release() {
        worker.shutdown();
    }
}
