/*
 * View model for an AccordionComponent that tracks whether it is expanded and picks its layout and
 * margins from the component's open flag. The expanded state lives in a MutableStateFlow, seeded
 * from the component and exposed read-only. toggleExpanded does not change that state: it logs a
 * click and posts an AccordionExpandEvent carrying the target state to the editor's event bus.
 * setExpanded writes a new value to both the flow and the component.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.Spannable;

import androidx.databinding.ObservableField;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.InternalSeApi;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.fennonia.core.eventbus.EventBusRegistry;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.stylizer.ComponentMeta;
import com.navercorp.fennonia.logging.nlog.ClickLogSenderKt;

import app.document.component.AccordionComponent;
import accordionaction.AccordionExpandEvent;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@StabilityInferred(parameters = 0)
public abstract class ExpandableViewModel extends SEBaseViewModel<AccordionComponent> {
    /**
     * Event bus fetched from the registry for this view model's editor key when it is constructed.
     */
    @NonNull
    public final SEEventBus eventBus;
    @NonNull
    public final MutableStateFlow<Boolean> expandedState;
    /**
     * Read-only view of expandedState, so collectors can observe the value but not change it.
     */
    @NonNull
    public final StateFlow<Boolean> expandedFlow;

    public ExpandableViewModel(
            @NonNull EditorKey editorKey,
            @NonNull AccordionComponent component
    ) {
        super(editorKey, component);
        this.eventBus = EventBusRegistry.INSTANCE.getEventBus(editorKey);
        this.expandedState = StateFlowKt.MutableStateFlow(component.get_expanded());
        this.expandedFlow = FlowKt.asStateFlow(this.expandedState);
    }

    /**
     * Ignores the key passed in. It asks the base for the layout named "open" or "close", chosen
     * by the component's open flag, and passes defaultStr and meta through unchanged.
     */
    @Nullable
    @Override
    public LayoutResAndHolder getLayoutResAndHolder(
            @NonNull String s,
            @NonNull String defaultStr,
            @Nullable ComponentMeta meta
    ) {
        return super.getLayoutResAndHolder(this.getComponent().getOpen() ? "open" : "close", defaultStr, meta);
    }

    /**
     * An open accordion uses the base rules with both neighbours.
     */
    @NonNull
    @Override
    public LayoutSpec getMarginRules(
            @Nullable  SEBaseViewModel<?> prev,
            @Nullable SEBaseViewModel<?> next
    ) {
        // A closed accordion uses the default spacing.
        if (this.getComponent().getOpen()) {
            return super.getMarginRules(prev, next);
        }
        return LayoutSpec.defaultSpec();
    }

    @NonNull
    public final SEEventBus getEventBus() {
        return this.eventBus;
    }

    /**
     * Sets the flow first, then the component's _expanded value, keeping the two in step.
     * Collectors of expandedFlow receive the new value.
     */
    @InternalSeApi
    public final void setExpanded(boolean expanded) {
        this.expandedState.setValue(expanded);
        this.getComponent().set_expanded(expanded);
    }

    @NonNull
    public final StateFlow<Boolean> getExpandedFlow() {
        return this.expandedFlow;
    }

    /**
     * Takes the opposite of the current flow value, logs "rcacc.open" or "rcacc.close", and posts
     * the event with that target state; the flow itself is left unchanged here. Example: with the
     * flow at false, open becomes true, "rcacc.open" is logged and the event carries true.
     */
    public final void toggleExpanded() {
        boolean open = !this.expandedState.getValue();
        String action = open ? "rcacc.open" : "rcacc.close";
        ClickLogSenderKt.logClick(action);
        this.eventBus.post(new AccordionExpandEvent(this, open));
    }

    @NonNull
    public abstract ObservableField<Spannable> getTitle();

    public static final int $stable = 8;
}
