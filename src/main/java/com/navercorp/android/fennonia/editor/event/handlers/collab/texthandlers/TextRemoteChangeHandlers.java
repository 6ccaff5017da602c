/*
 * Collects one instance of each of nineteen remote change handlers into a single static list,
 * built once when the class initialises. getHandlers hands back that same list on every call, so
 * all callers share the same handler instances. The list mixes handlers whose isChanged is
 * unconditional with others defined elsewhere in this package, and its order is the order in which
 * callers iterate them.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TextRemoteChangeHandlers {
    /**
     * Built from a raw TextRemoteChangeHandler array passed to Kotlin's listOf, which makes the
     * element type an unchecked conversion to the wildcard type. The result is a read-only List,
     * so adding a handler means adding a constructor call to this array.
     */
    @NonNull
    public static final List<TextRemoteChangeHandler<? extends Component, ? extends BaseViewHolder<? extends SEBaseViewModel<?>>>> handlers = CollectionsKt.listOf(
        (new TextRemoteChangeHandler[] {
            new AudioRemoteChangeHandler(),
            new CodeTextChangeHandler(),
            new DocumentTitleTextChangeHandler(),
            new FileRemoteChangeHandler(),
            new CoreViewHolderRemoteChangeHandler(),
            new SecondViewHolderRemoteChangeHandler(),
            new ImageTextChangeHandler(),
            new ImageGroupTextChangeHandler(),
            new ImageStripTextChangeHandler(),
            new ThirdViewHolderRemoteChangeHandler(),
            new FourthViewHolderRemoteChangeHandler(),
            new OglinkRemoteChangeHandler(),
            new PlacesMapRemoteChangeHandler(),
            new QuotationTextChangeHandler(),
            new FifthViewHolderRemoteChangeHandler(),
            new SectionTitleTextChangeHandler(),
            new TableTextChangeHandler(),
            new PlainTextChangeHandler(),
            new VideoTextChangeHandler()
        })
    );

    @NonNull
    public static final List<TextRemoteChangeHandler<? extends Component, ? extends BaseViewHolder<? extends SEBaseViewModel<?>>>> getHandlers() {
        // Returns the shared static list itself, not a copy, so every caller sees the same
        // instances in the same order.
        return handlers;
    }
}
