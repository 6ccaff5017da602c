/*
 * Routes accordion bus events to the accordion spec of the document adapter. Each subscriber
 * starts from the adapter's current view model. Title focus, release and any focus other than
 * Selected take effect only when that model is an accordion view model, and otherwise return
 * without doing anything. Expanding first posts a scroll event when the current item cannot
 * expand, then changes the open state of the event's target. The spec is captured once in the
 * constructor and shared by every handler except expandAccordion, which reads it from the adapter
 * again.
 */
package com.navercorp.android.fennonia.editor.event.handlers;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import accordionaction.AccordionExpandEvent;
import accordionevent.AccordionFocusEvent;
import accordionevent.TitleFocusEvent;
import eventhandler.BaseAdapterEventHandler;
import app.editor.state.ScrollLiterals;
import app.editor.event.ToolbarDefaultEvent;

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.android.fennonia.editor.accordion.AccordionEditorSpec;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.eventbus.Subscribe;
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

@StabilityInferred(parameters = 0)
public final class AccordionEventHandler extends BaseAdapterEventHandler<SEEditorDocumentAdapter> {

    /**
     * Taken from the adapter once at construction, so a spec the adapter hands out later is not
     * seen by the handlers that use this field.
     */
    @NonNull
    public final AccordionEditorSpec accordionSpec;

    public AccordionEventHandler(
            @NonNull SEEditorDocumentAdapter documentAdapter,
            @NonNull SEEventBus bus
    ) {
        super(documentAdapter, bus);

        this.accordionSpec = documentAdapter.getAccordionSpec();
    }

    @Subscribe(targetEvent = AccordionExpandEvent.class)
    public final void expandAccordion(@NonNull AccordionExpandEvent checkBoxEvent) {
        final SEBaseViewModel currentViewModel = getAdapter().getCurrentViewModel();

        // A null current model skips the scroll post. Only a non-null item that is not an
        // ExpandableViewModel triggers ScrollLiterals, and that happens before the open state
        // changes.
        if (currentViewModel != null && !(currentViewModel instanceof ExpandableViewModel)) {
            getEventBus().post(new ScrollLiterals());
        }

        // Fetched from the adapter on each call rather than through the cached accordionSpec
        // field; sets the target's open state to the event's value.
        getAdapter().getAccordionSpec().setAccordionOpen(
                checkBoxEvent.getTarget(),
                checkBoxEvent.getValue()
        );
    }

    @Subscribe(targetEvent = TitleFocusEvent.class)
    public final void onFocusTitle(@NonNull TitleFocusEvent event) {
        SEBaseViewModel currentViewModel = getAdapter().getCurrentViewModel();
        SEEditorAccordionViewModel accordionViewModel = (currentViewModel instanceof SEEditorAccordionViewModel) ? (SEEditorAccordionViewModel) currentViewModel : null;
        if (accordionViewModel == null) {
            return;
        }

        // Title focus always applies to the current accordion, not to any view model carried by
        // the event.
        accordionSpec.setFocus(accordionViewModel, AccordionEditorSpec.Focus.Title);
    }

    @Subscribe(targetEvent = ToolbarDefaultEvent.class)
    public final void releaseAccordion(@NonNull ToolbarDefaultEvent toolbarEvent) {
        SEBaseViewModel currentViewModel = getAdapter().getCurrentViewModel();
        SEEditorAccordionViewModel accordionViewModel = (currentViewModel instanceof SEEditorAccordionViewModel) ? (SEEditorAccordionViewModel) currentViewModel : null;
        if (accordionViewModel == null) {
            return;
        }
        // A toolbar default event releases the current accordion. The handler does nothing when
        // the focused item is some other kind of view model.
        accordionSpec.release(accordionViewModel);
    }

    /**
     * Rapid focus events are throttled by the event bus according to these annotation settings, so
     * a burst does not call setFocus once per event.
     */
    @Subscribe(
            targetEvent = AccordionFocusEvent.class,
            throttleType = Subscribe.ThrottleType.FIRST,
            throttleOn = 400,
            cancelPreviousAction = true
    )
    public final void selectAccordion(@NonNull AccordionFocusEvent accordionFocusEvent) {
        final AccordionEditorSpec.Focus focus = accordionFocusEvent.getFocus();

        // Selected focus targets the event's own view model, so it works even when the current
        // item is not an accordion. Every other focus value applies only to the current accordion
        // view model.
        if (focus == AccordionEditorSpec.Focus.Selected) {
            accordionSpec.setFocus(
                    accordionFocusEvent.getViewModel(),
                    AccordionEditorSpec.Focus.Selected
            );
        } else {
            SEBaseViewModel currentViewModel = getAdapter().getCurrentViewModel();
            SEEditorAccordionViewModel accordionViewModel = (currentViewModel instanceof SEEditorAccordionViewModel) ? (SEEditorAccordionViewModel) currentViewModel : null;
            if (accordionViewModel == null) {
                return;
            }
            accordionSpec.setFocus(
                    accordionViewModel,
                    accordionFocusEvent.getFocus()
            );
        }
    }
}
