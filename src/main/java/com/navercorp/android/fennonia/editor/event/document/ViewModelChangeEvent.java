/*
 * Wraps a single view model as a toolbar event that also counts as a collab event, always
 * reporting a CHANGE. The constructor fixes the view model, the change type and a one-element item
 * list. Alignment starts as LEFT and is the only state that can be changed through a setter, while
 * enabled stays false until a caller assigns the public field directly.
 */
package com.navercorp.android.fennonia.editor.event.document;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.fennonia.core.utils.SEAlignment;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import collab.CollabEvent;

@StabilityInferred(parameters = 0)
public final class ViewModelChangeEvent extends ToolbarEvent implements CollabEvent {

    public final @NonNull SEBaseViewModel<?> viewModel;
    public final @NonNull SEDataChangedEvent.Type changeType;
    public final @NonNull List<SEBaseViewModel<?>> viewModels;

    /**
     * No constructor assignment, so this starts false and isEnabled reports false until a caller
     * sets the field.
     */
    public boolean enabled;
    public @NonNull SEAlignment alignment;

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public @NonNull List<SEBaseViewModel<?>> getItems() {
        return this.viewModels;
    }

    public ViewModelChangeEvent(@NonNull SEBaseViewModel<?> viewModel) {
        this.viewModel = viewModel;
        this.alignment = SEAlignment.LEFT;
        this.changeType = SEDataChangedEvent.Type.CHANGE;
        // Built once from the constructor argument, so getItems always returns exactly this one
        // view model, the same object getViewModel returns.
        this.viewModels = CollectionsKt.listOf(viewModel);
    }

    public final @NonNull SEAlignment getAlignment() {
        return alignment;
    }

    public final @NonNull SEBaseViewModel<?> getViewModel() {
        return viewModel;
    }

    public final void setAlignment(@NonNull SEAlignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Always CHANGE, because changeType is final and assigned only in the constructor.
     */
    @Override
    public @NonNull SEDataChangedEvent.Type getType() {
        return changeType;
    }

}
