package sticker.naver.com.nsticker.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.List;

import sticker.naver.com.nsticker.configuration.StickerOptions;
import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;

/**
 * The preview above the sticker panel: the sticker last tapped, shown large. A tap on it picks it,
 * the close mark dismisses it; hidden until a sticker is shown.
 */
public class StickerPreview extends FrameLayout {

    public interface OnStickerPreviewListener {
        void onPreviewDismiss();

        void onPreviewStickerSelected(@Nullable Sticker sticker);
    }

    private final ImageView stickerImage;
    @Nullable
    private Sticker sticker;
    @Nullable
    private OnStickerPreviewListener listener;

    public StickerPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        stickerImage = new ImageView(context);
        stickerImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviewStickerSelected(sticker);
            }
        });
        addView(stickerImage, new LayoutParams(size, size, Gravity.CENTER));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviewDismiss();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setVisibility(View.GONE);
    }

    /** The panel's options change nothing in this plain preview. */
    public void setStickerOptions(@Nullable StickerOptions stickerOptions) {
    }

    public void setOnStickerPreviewListener(@Nullable OnStickerPreviewListener listener) {
        this.listener = listener;
    }

    @Nullable
    public Sticker getSticker() {
        return sticker;
    }

    /** Shows [sticker] (its animated image when it is animated); null hides the preview. */
    public void showSticker(@Nullable Sticker sticker) {
        if (sticker == null) {
            hide();
            return;
        }
        this.sticker = sticker;
        String url = sticker.isAnimated() && sticker.getAnimatedImageUrl() != null
                ? sticker.getAnimatedImageUrl() : sticker.getImageUrl();
        Glide.with(this).load(url).into(stickerImage);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        sticker = null;
        setVisibility(View.GONE);
    }

    /** False when the shown sticker's pack is none of [packs] (it was removed); true with nothing shown. */
    public boolean isStickerPackAvailable(@Nullable List<StickerPack> packs) {
        if (sticker == null) {
            return true;
        }
        if (packs == null) {
            return false;
        }
        for (StickerPack pack : packs) {
            if (pack.getPack() != null && pack.getPack().equals(sticker.getPackCode())) {
                return true;
            }
        }
        return false;
    }
}
