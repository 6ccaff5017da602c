/*
 * Provides preview images for a live stream. startTicking ignores null media and acts only on live
 * media. For live media it picks the live thumbnail with the biggest size hint, sets the position
 * to the current time minus that thumbnail's time hint, and starts the parent's ticking.
 * setPosition asks Picasso for a new image only when the whole second changes. The loadCallback
 * target passes the result to the listener and updates the prepared flag.
 */
package com.naver.prismplayer.ui.thumbnail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.naver.prismplayer.LiveThumbnail;
import com.naver.prismplayer.Media;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Iterator;

public final class LiveThumbnailPreview extends ThumbnailProvider {
    /**
     * Second of the last requested image. Its value of -1, both at start and after release, makes
     * the next setPosition load an image.
     */
    public int currentSecond = -1;

    public long positionMs;

    public long windowEnd = Long.MAX_VALUE;

    @Nullable
    public LiveThumbnail currentThumbnail;


    public long stepMs = 1000;

    @Override
    public long getMaxPosition() {
        return windowEnd;
    }

    @Override
    public long getDuration() {
        return stepMs;
    }

    @Override
    public long getPosition() {
        return positionMs;
    }

    @Override
    public void startTicking(@Nullable Media media) {
        if (media == null) {
            return;
        }

        setMedia(media);

        // Non-live media is stored by setMedia, but no position is set and the parent's ticking is
        // not started.
        if (media.isLive()) {
            setPrepared(false);
            // pick the live thumbnail with the largest size
            LiveThumbnail biggest = null;
            Iterator<LiveThumbnail> iterator = media.getMediaResource().getLiveThumbnails().iterator();
            if (iterator.hasNext()) {
                biggest = iterator.next();
                int biggestSize = biggest.getSizeHint();
                while (iterator.hasNext()) {
                    LiveThumbnail candidate = iterator.next();
                    int candidateSize = candidate.getSizeHint();
                    // Only a strictly larger size hint replaces the current pick, so among sizes
                    // 2, 5, 5 the first 5 wins; an empty list leaves biggest null.
                    if (biggestSize < candidateSize) {
                        biggest = candidate;
                        biggestSize = candidateSize;
                    }
                }
            }

            currentThumbnail = biggest;

            // For example, a current time of 1,000,000 and a time hint of 400,000 give 600,000;
            // with no thumbnail, the raw current time is used.
            long position = System.currentTimeMillis() - (biggest == null ? 0L : biggest.getTimeHint());

            setPosition(position);

            super.startTicking(media);
        }
    }

    @Override
    public void release() {
        super.release();
        currentSecond = -1;
    }

    @Override
    public void seekTo(long position) {
        windowEnd = position;
    }

    @Override
    public void seekPreview(long position) {
        stepMs = position;
    }

    @Override
    public void setPosition(long position) {
        // Positions 12,000 and 12,999 both map to second 12, so only the first one loads; 13,000
        // loads again.
        if (currentSecond != ThumbnailTimeUtils.toSeconds(position)) {
            currentSecond = ThumbnailTimeUtils.toSeconds(position);
            getRequests().add(this.loadCallback);

            final Picasso picasso = getPicasso();
            final LiveThumbnail currentThumbnail = this.currentThumbnail;

            // Falls back to Uri.EMPTY when there is no thumbnail or toUri returns null, so Picasso
            // never receives null.
            final Uri uri = currentThumbnail == null ? Uri.EMPTY : currentThumbnail.toUri(ThumbnailTimeUtils.toSeconds(position));
            picasso
                    .load(uri == null ? Uri.EMPTY : uri)
                    .into(this.loadCallback);
        }

        // Updated on every call, even when no new image is requested.
        this.positionMs = position;
    }


    @NonNull
    public final Target loadCallback = new Target() {
        @Override
        public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(@Nullable Bitmap bitmap, @Nullable Picasso.LoadedFrom from) {
            final EventListener listener = getListener();
            if (listener != null) {
                listener.onBitmapLoaded(bitmap, false);
            }
            setPrepared(true);
        }

        @Override
        public void onBitmapFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
            setPrepared(false);
            final EventListener listener = getListener();
            if (listener != null) {
                listener.onError(e);
            }

        }
    };

    @NonNull
    public final Target getLoadCallback() {
        return this.loadCallback;
    }
}
