/*
 * Holds what a GIF edit works on: a FrameStream built from the input bitmaps and a background
 * color, the Ratio, Direction (kept as quality) and Speed option objects, and state for observers
 * (loading, processing and the current gifOption). collectBitmaps turns the frames that the stream
 * yields for the current ratio and quality into a new list of bitmaps. The option objects are
 * created once in final fields, so callers change them in place and the same instances are passed
 * on every collectBitmaps call.
 */
package com.navercorp.fennonia.gifeditor.editor;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.navercorp.fennonia.gifeditor.editor.model.Frame2;
import com.navercorp.fennonia.gifeditor.editor.model.FrameStream;
import com.navercorp.fennonia.gifeditor.editor.options.GifOption;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class GifEditor {
    @NonNull
    public final FrameStream frameStream;
    @NonNull
    public final GifOption.Direction quality;
    @NonNull
    public final GifOption.Speed speed;
    @NonNull
    public final MutableLiveData<GifOption> gifOption;
    @NonNull
    public final GifOption.Ratio ratio;
    @NonNull
    public final ObservableField<Boolean> loading;
    @NonNull
    public final MutableStateFlow<Boolean> processing = StateFlowKt.MutableStateFlow(false);

    public GifEditor(@NonNull List<Bitmap> bitmaps,
                     @ColorInt int szDrawCnvsBgClr) {
        this.gifOption = new MutableLiveData<>();
        this.ratio = new GifOption.Ratio();
        this.quality = new GifOption.Direction();
        this.speed = new GifOption.Speed();
        // The bitmaps and szDrawCnvsBgClr go straight to FrameStream; the editor keeps no other
        // reference to the list.
        this.frameStream = new FrameStream(bitmaps, szDrawCnvsBgClr);
        this.loading = new ObservableField<>(false);
    }

    /**
     * advance() runs before the option is handed to gifOption, so observers never receive an
     * option that has not moved on.
     */
    public final void setOption(@NonNull GifOption gifOption) {
        gifOption.advance();
        this.gifOption.setValue(gifOption);
    }

    @NonNull
    public final List<Bitmap> collectBitmaps() {
        Iterable<Frame2> frames = frameStream.framesForRatio(ratio, quality);
        // Presizes the list to the frame count when frames is a Collection, otherwise to 10.
        ArrayList<Bitmap> bitmaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frames, 10));
        for (Frame2 frame : frames) {
            // component1() is the first destructured value of each Frame2, added in the order the
            // stream yields them.
            bitmaps.add(frame.component1());
        }

        return bitmaps;
    }

    @NonNull
    public final FrameStream getFrameStream() {
        return this.frameStream;
    }

    @NonNull
    public final GifOption.Direction getQuality() {
        return this.quality;
    }

    @NonNull
    public final MutableLiveData<GifOption> getGifOption() {
        return this.gifOption;
    }

    @NonNull
    public final GifOption.Ratio getRatio() {
        return this.ratio;
    }

    @NonNull
    public final ObservableField<Boolean> getLoading() {
        return this.loading;
    }

    @NonNull
    public final GifOption.Speed getSpeed() {
        return this.speed;
    }

    @NonNull
    public final MutableStateFlow<Boolean> getProcessing() {
        return this.processing;
    }
}
