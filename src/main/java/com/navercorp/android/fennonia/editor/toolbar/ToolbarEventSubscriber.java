/*
 * Bridges editor bus events to the toolbar. Item, reset and component events become ToolbarEvent
 * values for the toolbar view model. Text bounds events become span info for the focused text
 * field. Sticker events show or hide the sticker toolbar through the controller. Selected items
 * are logged and their own events are reposted on the same bus, so this class both consumes and
 * produces bus traffic. The document adapter's current view model is read on demand, and handlers
 * that need it return early when it is null.
 */
package com.navercorp.android.fennonia.editor.toolbar;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.state.ComponentData;
import app.editor.state.ToolbarViewModelEvent;
import app.sticker2.EditTextBounds;
import app.sticker2.HideStickerToolbarAction;
import app.sticker2.ToolbarItemHolder;

import editor.clickcode.ClickCodes;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarItemEvent;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarQuoteEvent;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarResetEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentDeleteItem;
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.eventbus.Subscribe;
import com.navercorp.fennonia.core.utils.SpanInfo;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler;

import kotlin.ranges.RangesKt;

import com.navercorp.fennonia.core.utils.SpannableUtilsKtKt;

/**
 * Subscribes to editor bus events and turns them into ToolbarEvent calls on the toolbar view
 * model, or into showing and hiding the sticker toolbar.
 */
@StabilityInferred(parameters = 0)
public final class ToolbarEventSubscriber extends SEBaseEventHandler{
    public static final int STABILITY_BITS = 8;

    @NonNull
    public final StickerToolbarManager toolbarController;
    @NonNull
    public final ToolbarViewModel toolbarViewModel;
    @NonNull
    public final SEFocusAction focusAction;
    @NonNull
    public final EditorKey editorKey;
    @NonNull
    public final SEEditorDocumentAdapter documentAdapter;

    public ToolbarEventSubscriber(
            @NonNull StickerToolbarManager aToolbarController,
            @NonNull ToolbarViewModel aToolbarViewModel,
            @NonNull SEFocusAction aFocusAction,
            @NonNull EditorKey aEditorKey,
            @NonNull SEEditorDocumentAdapter documentAdapter,
            @NonNull SEEventBus aEventBus) {
        // The bus goes to the base handler, and getEventBus later returns it for reposting item
        // events.
        super(aEventBus);

        this.toolbarController = aToolbarController;
        this.toolbarViewModel = aToolbarViewModel;
        this.focusAction = aFocusAction;
        this.editorKey = aEditorKey;
        this.documentAdapter = documentAdapter;
    }

    @Subscribe(targetEvent = ToolbarItemEvent.class)
    public final void onReceivedAddNewToolbarItemEvent(@NonNull ToolbarItemEvent event) {
        // Wraps the item carried by the event so the view model adds it as a default toolbar item.
        toolbarViewModel.handleEvent(new ToolbarEvent.AddDefaultToolbarItem(event.getItem()));
    }

    @Subscribe(targetEvent = SEToolbarResetEvent.class)
    public final void onReceivedToolbarResetEvent(@NonNull SEToolbarResetEvent event) {
        toolbarViewModel.handleEvent(new ToolbarEvent.Reset(event.getTopToolbar(), event.getMainToolbar(), event.getBottomToolbar()));
    }

    @Subscribe(targetEvent = EditTextBounds.class)
    public final void onSetTextToolbarStatusEvent(@NonNull EditTextBounds event) {
        SEBaseViewModel<?> currentViewModel = documentAdapter.getCurrentViewModel();
        // With no focused view model there is nothing to attach span info to, so the event is
        // dropped.
        if (currentViewModel == null) {
            return;
        }

        // Only SEEditText fields are handled; any other edit text, or null, ends the handler.
        SEEditText editText = event.getEditText() instanceof SEEditText
                ? ((SEEditText) event.getEditText())
                : null;
        if (editText == null) {
            return;
        }

        CharSequence editable = editText.getText();
        // A null text counts as length zero, so both bounds below clamp to 0.
        int length = editable != null ? editable.length() : 0;
        // Width and height are each clamped into 0..length and used as the range to collect spans
        // from; with length 10, a width of 12 and a height of 3 give the range 10 to 3.
        SpanInfo spanInfo = SpannableUtilsKtKt.collectSpanInfo(editText.getText(),
                RangesKt.coerceIn(event.getWidth(), 0, length),
                RangesKt.coerceIn(event.getHeight(), 0, length));
        boolean onRemoveMediaSpan = editText.hasPermittedSpan();
        // The last flag compares the unclamped width and height. With length 10, a width of 12 and
        // a height of 15 both clamp to 10, yet the flag is still true; equal raw values give
        // false.
        toolbarViewModel.handleEvent(new ToolbarEvent.UpdateToolbarSpanInfo(currentViewModel, onRemoveMediaSpan, spanInfo, event.getWidth() != event.getHeight()));
    }

    /**
     * The Subscribe settings ask the bus to throttle this handler with a value of 100 in FIRST
     * mode.
     */
    @Subscribe(targetEvent = ToolbarItemHolder.class, throttleOn = 100, throttleType = Subscribe.ThrottleType.FIRST)
    public final void onReceivedToolbarItemSelectedEvent(@NonNull ToolbarItemHolder holder) {
        SEToolbarBaseItem<com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent> selectedItem = holder.getItem();
        // The item's click code is logged for every selection, before its event is posted.
        ClickCodes.sendClickLog(selectedItem.getNclickCode());

        // This ToolbarEvent is the event.toolbar type, not the model ToolbarEvent that the other
        // handlers send to the view model.
        com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent toolbarEvent = holder.getItem().getEvent();
        // Reposting the item's own event hands the actual action to whichever subscriber handles
        // that event type.
        getEventBus().post(toolbarEvent);

        // Only a delete item whose event is a ToolbarViewModelEvent gets this second log, such as
        // the one DefaultToolbarController builds. The event has already been posted whatever
        // happens here.
        if (selectedItem instanceof SEToolbarComponentDeleteItem
                && toolbarEvent instanceof ToolbarViewModelEvent) {
            SEBaseViewModel<?> currentViewModel = documentAdapter.getCurrentViewModel();
            if (currentViewModel == null) {
                return;
            }

            // The delete code is chosen from the editor config and the focused component.
            ClickCodes.sendClickLog(ClickCodes.deleteCode(editorKey.getConfig(), currentViewModel.getComponent()));
        }
    }

    @Subscribe(targetEvent = HideStickerToolbarAction.class)
    public final void onHideStickerToolbar(@NonNull HideStickerToolbarAction event) {
        toolbarController.hideStickerToolbar();
    }

    @Subscribe(targetEvent = ToolbarQuoteEvent.class)
    public final void onClickToolbarStickerEvent(@NonNull ToolbarQuoteEvent event) {
        toolbarController.showStickerToolbar();

        // 스티커 툴바를 올릴 때 키보드 숨기기
        focusAction.hideKeyboard();
    }

    @Subscribe(targetEvent = ComponentData.class)
    public final void onAddComponent(@NonNull ComponentData event) {
        // Unlike the SEToolbarResetEvent handler, this uses the no-argument Reset with no
        // per-toolbar flags.
        toolbarViewModel.handleEvent(new ToolbarEvent.Reset());
    }
}
