package com.navercorp.fennonia.gifeditor.editor;

import Nullability.NonNull2;

import android.graphics.Bitmap;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.navercorp.fennonia.gifeditor.editor.model.Frame2;
import com.navercorp.fennonia.gifeditor.editor.model.FrameStream;
import com.navercorp.fennonia.gifeditor.editor.options.GifOption;

import annotations.ColorInt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds one GIF editing session: the frames built from the source bitmaps, ratio, quality and
 * speed options, and observable loading and processing flags.
 */
public final class GifEditor {
    @NonNull2
    public final FrameStream frameStream;
    @NonNull2
    public final GifOption.BoomerangOptions quality;
    @NonNull2
    public final GifOption.Speed speed;
    @NonNull2
    public final MutableLiveData<GifOption> gifOption;
    @NonNull2
    public final GifOption.Ratio ratio;
    @NonNull2
    public final ObservableField<Boolean> loading;
    @NonNull2
    public final MutableStateFlow<Boolean> processing = StateFlowKt.MutableStateFlow(false);

    /**
     * The szDrawCnvsBgClr color goes only to FrameStream. gifOption stays empty until setOption is
     * called.
     */
    public GifEditor(@NonNull2 List<Bitmap> bitmaps,
                     @ColorInt int szDrawCnvsBgClr) {
        this.gifOption = new MutableLiveData<>();
        this.ratio = new GifOption.Ratio();
        this.quality = new GifOption.BoomerangOptions();
        this.speed = new GifOption.Speed();
        this.frameStream = new FrameStream(bitmaps, szDrawCnvsBgClr);
        this.loading = new ObservableField<>(false);
    }

    /**
     * prepare() runs before the option is handed to gifOption, so observers never receive an
     * unprepared option.
     */
    public final void setOption(@NonNull2 GifOption gifOption) {
        gifOption.prepare();
        this.gifOption.r(gifOption);
    }

    @NonNull2
    public final List<Bitmap> collectBitmaps() {
        // Frames are picked by the current ratio and quality. The speed setting plays no part in
        // this list.
        Iterable<Frame2> frames = frameStream.framesForRatio(ratio, quality);
        // collectionSizeOrDefault uses the real size when frames is a Collection, otherwise 10 as
        // the initial capacity.
        ArrayList<Bitmap> bitmaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frames, 10));
        for (Frame2 frame : frames) {
            // Only the first component of each frame is kept, giving one bitmap per frame in
            // stream order.
            bitmaps.add(frame.component1());
        }

        return bitmaps;
    }

    @NonNull2
    public final FrameStream getFrameStream() {
        return this.frameStream;
    }

    @NonNull2
    public final GifOption.BoomerangOptions getQuality() {
        return this.quality;
    }

    @NonNull2
    public final MutableLiveData<GifOption> getGifOption() {
        return this.gifOption;
    }

    @NonNull2
    public final GifOption.Ratio getRatio() {
        return this.ratio;
    }

    @NonNull2
    public final ObservableField<Boolean> getLoading() {
        return this.loading;
    }

    @NonNull2
    public final GifOption.Speed getSpeed() {
        return this.speed;
    }

    @NonNull2
    public final MutableStateFlow<Boolean> getProcessing() {
        return this.processing;
    }
}
