/*
 * Sends the selected text of the focused editor item to a translator activity and writes the
 * translation back in place of that selection. onClickTranslatorEvent gathers the adapter
 * position, selection bounds, full text length and a length limit, then launches the contract.
 * handleTranslatorResult finds the edit text at the returned position and focuses it. It strips
 * spans that should not extend into the new text, replaces the selection, and stretches the
 * remaining spans over the inserted text. It then posts a data-change event, a toolbar reset when
 * the more toolbar is showing, and the edited bounds. If no edit text is found, it posts the
 * translated text as an EditTextTarget instead of editing.
 */
package com.navercorp.android.fennonia.editor.event.handlers;

import androidx.annotation.NonNull;

import callbacks.ViewModelCallbacks;

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler;

import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker2.EditTextBounds;
import app.state.EditTextTarget;

import com.navercorp.android.fennonia.commons.logging.SEOneLogger;
import com.navercorp.android.fennonia.commons.ui.SelectionUtilsKt;
import com.navercorp.android.fennonia.editor.SEBaseFragment;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.android.fennonia.editor.SEEditorDocumentView;
import com.navercorp.android.fennonia.editor.SELifecycleHelpersKt;
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.android.fennonia.editor.event.toolbar.TranslatorToolbarEvent;
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarResetEvent;
import com.navercorp.android.fennonia.editor.list.ListTextExtKt;
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel;
import com.navercorp.android.fennonia.editor.translator.TranslatorResultContract;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.android.fennonia.editor.viewmodel.type.TextEditorViewModel;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.eventbus.Subscribe;
import com.navercorp.fennonia.core.span.SELinkSpan;
import com.navercorp.fennonia.core.span.SpanValue;
import com.navercorp.fennonia.core.span.list.SEListSpan;
import com.navercorp.fennonia.core.utils.SpannableUtilsKtKt;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

@StabilityInferred(parameters = 0)
public final class TranslatorEventHandler extends SEBaseEventHandler {

    @NonNull
    public final SEBaseFragment fragment;
    @NonNull
    public final SEEditorDocumentView documentView;
    @NonNull
    public final SEEditorDocumentAdapter adapter;
    @NonNull
    public final ActivityResultLauncher<TranslatorResultContract.Param> translatorLauncher;
    /**
     * Kept as a field and handed to the registration. It forwards results to the static handler
     * together with this instance and the constructor's bus.
     */
    @NonNull
    public final ActivityResultCallback<TranslatorResultContract.Result> translatorCallback;

    public TranslatorEventHandler(
            @NonNull SEBaseFragment fragment,
            @NonNull SEEditorDocumentView documentView,
            @NonNull SEEditorDocumentAdapter adapter,
            @NonNull SEEventBus bus
    ) {
        super(bus);

        this.fragment = fragment;
        this.documentView = documentView;
        this.adapter = adapter;
        this.translatorCallback = result -> handleTranslatorResult(this, bus, result);
        this.translatorLauncher =
                SELifecycleHelpersKt.registerForActivityResultWithState(
                        fragment,
                        new TranslatorResultContract(),
                        Lifecycle.State.STARTED,
                        translatorCallback
                );
    }

    public static final void handleTranslatorResult(
            TranslatorEventHandler translatorEventHandler,
            SEEventBus bus,
            TranslatorResultContract.Result result
    ) {
        // Either a null result or a null translated text leaves the document unchanged.
        if (result == null) {
            return;
        }
        String replaceText = result.getTranslatedText();
        if (replaceText == null) {
            return;
        }
        Integer position = result.getFocusedPosition();
        EditText targetEditText = translatorEventHandler.findEditText(position);
        if (targetEditText != null) {
            targetEditText.requestFocus();
        } else {
            targetEditText = null;
        }
        // No edit text is bound at that position, for example when its row is not laid out. The
        // text is then handed to the bus with the fixed arguments shown instead of being inserted
        // here.
        if (targetEditText == null) {
            bus.post(new EditTextTarget(
                    -3, replaceText , -1, false
            ));
            return;
        }
        boolean isTruncated = result.getResultOverflowed();
        // An overflowed result shows the length message only for a title item. Other items get no
        // message, and the text is inserted in every case.
        if (isTruncated) {
            SEEditText seEditText = (targetEditText instanceof SEEditText)? (SEEditText) targetEditText : null;
            if (null != seEditText) {
                SEBaseViewModel viewModel = translatorEventHandler.adapter.getCurrentViewModel();
                SEEditorDocumentTitleViewModel viewModelAsTitle =
                        (viewModel instanceof SEEditorDocumentTitleViewModel ? (SEEditorDocumentTitleViewModel) viewModel : null);
                if (null != viewModelAsTitle) {
                    viewModelAsTitle.showLengthOverflowMessage(seEditText, seEditText.getComponentMaxLength(), OnReachMaxLengthListener.LimitedBy.COMPONENT);
                }
            }
        }
        int minSelection = result.getSelectionStart();
        int maxSelection = result.getSelectionEnd();
        try {
            Editable targetEditable = targetEditText.getText();
            // Removes link spans overlapping the selection, and any other span that starts inside
            // it after minSelection, from max(spanStart, minSelection) to maxSelection. Example:
            // with selection 5..10, a bold span starting at 7 loses 7..10, while one starting at 2
            // is kept so it can be stretched below. List spans go through removeListSpans instead.
            for (Object spanValueObj : targetEditable.getSpans(minSelection, maxSelection, SpanValue.class)) {
                SpanValue span = (SpanValue) spanValueObj;
                int spanStart = targetEditable.getSpanStart(span);
                if ((span instanceof SELinkSpan) || spanStart > minSelection)  {
                    if ( span instanceof SEListSpan) {
                        ListTextExtKt.removeListSpans(targetEditable, RangesKt.coerceAtLeast(spanStart, minSelection), maxSelection );
                    } else {
                        SpannableUtilsKtKt.removeSpansInRange(targetEditable, (Class<? extends SpanValue<?>>) span.getClass(), RangesKt.coerceAtLeast(spanStart, minSelection), maxSelection);
                    }
                }
            }
            targetEditable.replace(minSelection, maxSelection, replaceText);
            // Queries the old range minSelection..maxSelection after the replace. For each span,
            // the end becomes at least minSelection plus the new length, capped at the text
            // length. Example: selection 5..10 replaced by 8 characters, and a span ending at 7
            // now ends at 13.
            for (Object spanValueObj : targetEditable.getSpans(minSelection, maxSelection, SpanValue.class)) {
                SpanValue spanValue = (SpanValue) spanValueObj;
                int updatedStart = RangesKt.coerceAtMost(targetEditable.getSpanStart(spanValue), targetEditable.length());
                int updatedEnd = RangesKt.coerceAtMost(RangesKt.coerceAtLeast(minSelection + replaceText.length(), targetEditable.getSpanEnd(spanValue)), targetEditable.length());
                // List spans are skipped here and keep the range that replace left them.
                if (spanValue instanceof SEListSpan) {
                    continue;
                }

                int flags = targetEditable.getSpanFlags(spanValue);

                // Re-apply the span over the replaced text with its point/mark mode and priority bits.
                int pointMark;
                // Each check is a bit-mask test, and the order matters. An exclusive-exclusive
                // span matches none of the three checks and is skipped, so it keeps the range that
                // replace gave it.
                if ((flags & Spannable.SPAN_EXCLUSIVE_INCLUSIVE) == Spannable.SPAN_EXCLUSIVE_INCLUSIVE) {
                    pointMark = Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
                } else if ((flags & Spannable.SPAN_INCLUSIVE_INCLUSIVE) == Spannable.SPAN_INCLUSIVE_INCLUSIVE) {
                    pointMark = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
                } else if ((flags & Spannable.SPAN_INCLUSIVE_EXCLUSIVE) == Spannable.SPAN_INCLUSIVE_EXCLUSIVE) {
                    pointMark = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
                } else {
                    continue;
                }
                // Keeps the span's original priority bits alongside the chosen point/mark mode.
                targetEditable.setSpan(spanValue, updatedStart, updatedEnd, pointMark | (flags & Spannable.SPAN_PRIORITY));
            }
            // Announces a change only for the view model at the result's position, not for the
            // adapter's current item.
            bus.post(new SEDataChangedEvent(
                    SEDataChangedEvent.Type.CHANGE,
                    CollectionsKt.listOf(translatorEventHandler.adapter.getViewModels().get(position))
            ));
            // The reset is posted only when the toolbar UI state reports the more toolbar as
            // shown.
            if (ToolbarViewModel.Companion.isMoreToolbarShown(translatorEventHandler.fragment.getToolbarViewModel$main().getReadOnlyUiState().getValue())) {
                bus.post(new SEToolbarResetEvent());
            }
            // Reports the original selection bounds, whose end is the pre-replacement
            // maxSelection, not the end of the inserted text.
            bus.post(new EditTextBounds(
                    targetEditText,
                    minSelection,
                    maxSelection
            ));
        } catch (Exception exception) {
            // Any failure during the edit is logged and swallowed, and edits made before the
            // failure stay in the text.
            SEOneLogger.INSTANCE.errorThrowable("SETranslatorEventHandler", exception, true);
        }
    }

    // Looks up the EditText tagged "SEEditText" in the item view at the given position.
    public final EditText findEditText(int position) {
        EditText result = null;
        Integer safePosition = position;
        // Negative positions, such as the -1 sent when nothing was focused, return null without a
        // lookup. A position with no bound view holder also gives null.
        if (safePosition.intValue() < 0) {
            safePosition = null;
        }
        if (safePosition != null) {
            RecyclerView.ViewHolder vh = documentView.findViewHolderForAdapterPosition(safePosition.intValue());
            if (vh != null) {
                View itemView = vh.itemView;
                if (itemView != null) {
                    result = (EditText) itemView.findViewWithTag("SEEditText");
                }
            }
        }
        return result;
    }

    @Subscribe(targetEvent = TranslatorToolbarEvent.class)
    public final void onClickTranslatorEvent(@NonNull TranslatorToolbarEvent toolbarEvent) {
        // When the current model is not a ViewModelCallbacks, or no SEEditText is found, the
        // launch still happens with null text, position, start and end of -1, length 0 and an
        // unlimited length limit.
        final SEBaseViewModel viewModel = adapter.getCurrentViewModel();
        String selectedText = null;
        int position = -1;
        int start = -1;
        int end = -1;
        int contents_length = 0;
        int maxLengthLimit = Integer.MAX_VALUE;
        if (viewModel instanceof ViewModelCallbacks) {
            position = adapter.getCurrentPosition();
            EditText targetEditText = findEditText(position);
            SEEditText seEditText = (targetEditText instanceof SEEditText ? (SEEditText) targetEditText : null);
            if (null != seEditText) {
                CharSequence text = seEditText.getText();
                if (null == text) text = "";
                // Uses the min and max of the selection, so a backward selection still gives start
                // no greater than end for subSequence.
                start = SelectionUtilsKt.getMinSelection(seEditText);
                end = SelectionUtilsKt.getMaxSelection(seEditText);
                selectedText = text.subSequence(start, end).toString();
                contents_length = text.length();
                // Title and text-editor items are limited by the component's own max length. Other
                // callback items use the document-wide maximum text length from the fragment's
                // custom spec.
                maxLengthLimit = (
                        (
                                (viewModel instanceof SEEditorDocumentTitleViewModel) || (viewModel instanceof TextEditorViewModel)
                        )
                                ? seEditText.getComponentMaxLength() : this.fragment.getCustomSpec().getDocumentRules().getDocumentMaxTextLength()
                );
            }
        }

        // The result handler later reads a focused position and selection bounds from the result,
        // and uses them to find the edit text and the range to replace.
        translatorLauncher.launch(new TranslatorResultContract.Param(
                selectedText,
                maxLengthLimit,
                position,
                start,
                end,
                this.fragment.getEditorKey(),
                contents_length
        ));
    }
}
