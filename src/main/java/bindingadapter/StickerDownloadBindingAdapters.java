/*
 * Static setters for a sticker page's download views, each deciding visibility from the pack's
 * sticker list and the download progress. The helpers downloading() and empty() feed every
 * decision. The button, the bar with its byte count, and the title each show a different phase of
 * the download.
 */
package bindingadapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.ui.model.StickerDownloadProgress;

/**
 * A sticker page's download views: shown while its pack holds no stickers; the button before the
 * download starts, the bar and byte count during it.
 */
public final class StickerDownloadBindingAdapters {

    private StickerDownloadBindingAdapters() {
    }

    private static boolean downloading(@Nullable StickerDownloadProgress progress) {
        return StickerDownloadProgress.getState(progress) == StickerDownloadProgress.STATE_DOWNLOADING;
    }

    private static boolean empty(@Nullable List<?> stickers) {
        // A null list counts as empty, so a pack not yet loaded shows the download views too.
        return stickers == null || stickers.isEmpty();
    }

    public static void setDownloadButtonState(Button button, @Nullable List<?> stickers, @Nullable StickerDownloadProgress progress) {
        // Visible only when the pack is empty and no download is running. An empty list while the
        // state is downloading hides the button.
        button.setVisibility(empty(stickers) && !downloading(progress) ? View.VISIBLE : View.GONE);
    }

    public static void setDownloadProgress(ProgressBar bar, @Nullable StickerDownloadProgress progress) {
        bar.setVisibility(downloading(progress) ? View.VISIBLE : View.GONE);
        // The percent is clamped into 0..100, so 130 shows as 100 and -5 as 0. A null progress
        // shows 0.
        bar.setProgress(progress == null ? 0 : Math.max(0, Math.min(100, progress.getPercent())));
    }

    public static void setDownloadingBytesText(TextView text, @Nullable StickerDownloadProgress progress) {
        if (!downloading(progress)) {
            text.setVisibility(View.GONE);
            return;
        }
        text.setVisibility(View.VISIBLE);
        text.setText(Formatter.formatShortFileSize(text.getContext(), progress.getBytesRead()) + " / "
                + Formatter.formatShortFileSize(text.getContext(), Math.max(0, progress.getContentLength())));
    }

    public static void setDownloadTitle(TextView title, @Nullable List<?> stickers, @Nullable StickerDownloadProgress progress,
                                        boolean isNetworkAvailable) {
        // Shown for an empty or null list whatever the download state.
        title.setVisibility(empty(stickers) ? View.VISIBLE : View.GONE);
        // The network check comes first, so going offline during a download shows the
        // check-connection text instead of the downloading one.
        title.setText(!isNetworkAvailable ? R.string.sticker_download_check_network_connection
                : downloading(progress) ? R.string.sticker_downloading : R.string.sticker_download_title);
    }
}
