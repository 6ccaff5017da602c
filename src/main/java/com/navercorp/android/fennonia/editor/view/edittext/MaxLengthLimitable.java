/*
 * Lets an EditText carry its own length cap, a supplier of the room left in the whole document,
 * and a listener for when either cap cuts input. The nested filter reads these values from its
 * target on every edit. It applies the component cap first when that cap is nonzero, and applies
 * the document cap only if the component cap did not shorten the input. Either step truncates the
 * inserted text and reports which limit acted. A failure while truncating is logged and rejects
 * the input, and a failing supplier counts as no document limit.
 */
package com.navercorp.android.fennonia.editor.view.edittext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.logging.SEOneLogger;
import com.navercorp.fennonia.core.span.helpers.SpanHelpers;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * Marks an [EditText] that may have a per-component max-length
 * and may be limited by the remaining length of the document.
 */
public interface MaxLengthLimitable {

    /**
     * Maximum length for this specific component, or 0 when unlimited.
     *
     * @see #setComponentMaxLength(int)
     */
    int getComponentMaxLength();

    /**
     * Sets the component-specific max length. Pass 0 to remove the limit.
     *
     * @see #getComponentMaxLength()
     */
    void setComponentMaxLength(int maxLength);

    /**
     * Supplies the remaining length allowed in the document, or null when there is none.
     *
     * @see #setRemainedLengthInDocument(Function0)
     */
    @Nullable
    Function0<Integer> getRemainedLengthInDocument();

    /**
     * Sets the remaining-length provider.
     *
     * @see #getRemainedLengthInDocument()
     */
    void setRemainedLengthInDocument(@Nullable Function0<Integer> supplier);

    /**
     * Listener invoked when a limit is reached, or null to disable notifications.
     *
     * @see #setOnReachMaxLengthListener(OnReachMaxLengthListener)
     */
    @Nullable
    OnReachMaxLengthListener getOnReachMaxLengthListener();

    /**
     * Sets the limit-notification listener, or null to disable it.
     *
     * @see #getOnReachMaxLengthListener()
     */
    void setOnReachMaxLengthListener(@Nullable OnReachMaxLengthListener listener);

    /**
     * An [InputFilter] that truncates over-limit input.
     */
    @StabilityInferred(parameters = 0)
    final class MaxLengthInputFilter implements InputFilter {

        @NonNull
        public final MaxLengthLimitable target;

        public MaxLengthInputFilter(@NonNull MaxLengthLimitable target) {
            this.target = target;
        }

        public final CharSequence truncateToFit(
            CharSequence source, int sourceStart, int sourceEnd,
            Spanned dest, int destStart, int destEnd,
            int allowedCharCount
        ) {
            // Holds the room left: the allowed count minus the dest text kept outside the replaced
            // range, plus the zero-width characters, which therefore do not count. For example,
            // allowed 10, dest length 8, an empty replaced range and no zero-width characters give
            // 2. The long cast keeps Integer.MAX_VALUE plus these counts from overflowing.
            long excess = (long) allowedCharCount + measureLength(source, dest) - (dest.length() - (destEnd - destStart));
            // With no room left, returning an empty string drops the whole insertion.
            if (excess <= 0) return "";
            // When everything fits, null tells the framework to keep the source unchanged. With
            // room 2, inserting "a" stops here, while "abcd" continues and is cut to "ab".
            if (excess >= sourceEnd - sourceStart) return null;

            Object result;
            try {
                // If the last kept char is a high surrogate, the cut steps back by one. If that
                // leaves nothing, the insertion is dropped.
                int cutPosition = sourceStart + (int) excess;
                // Avoid splitting a surrogate pair
                if (Character.isHighSurrogate(source.charAt(cutPosition - 1)) && --cutPosition == sourceStart) {
                    return "";
                }
                result = source.subSequence(sourceStart, cutPosition);
            } catch (Throwable e) {
                // Any exception becomes a Kotlin failure value, so it is logged below and the edit
                // is rejected instead of escaping the filter.
                result = ResultKt.createFailure(e);
            }
            Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (throwable != null) {
                SEOneLogger.INSTANCE.errorThrowable(
                    "SELengthFilter.filterInternal", throwable, true
                );
                return "";
            }
            return (CharSequence) result;
        }

        /**
         * Counts zero-width characters over the whole dest and over the whole source. The source
         * is passed only when it is Spanned; otherwise null is passed in its place.
         */
        public final int measureLength(CharSequence source, Spanned dest) {
            Spanned spannedSource = null;
            if (source instanceof Spanned) {
                spannedSource = (Spanned) source;
            }
            return SpanHelpers.Companion.getZeroWidthCount(dest) +
                SpanHelpers.Companion.getZeroWidthCount(spannedSource);
        }

        /**
         * Calls the listener only when the target is itself an EditText and a listener is set. The
         * component max length is passed even when the document limit acted.
         */
        public final void notifyLimitReached(OnReachMaxLengthListener.LimitedBy limitedBy) {
            EditText editText = null;
            if (target instanceof EditText) {
                editText = (EditText) target;
            }
            if (editText != null) {
                OnReachMaxLengthListener listener = this.target.getOnReachMaxLengthListener();
                if (listener != null) {
                    listener.onReachMaxLength(editText, target.getComponentMaxLength(), limitedBy);
                }
            }
        }

        @Override
        @Nullable
        public CharSequence filter(
            @NonNull
            CharSequence source, int sourceStart, int sourceEnd,
            @NonNull
            Spanned dest, int destStart, int destEnd) {

            CharSequence filtered = null;
            // A component max length of 0 means no cap, so this step is skipped and filtered stays
            // null.
            if (target.getComponentMaxLength() != 0) {
                filtered = truncateToFit(
                    source, sourceStart, sourceEnd,
                    dest, destStart, destEnd, target.getComponentMaxLength()
                );
            }
            // If the component cap shortened or rejected the input, that result is final and the
            // document cap is not consulted.
            if (filtered != null && filtered.length() < source.length()) {
                notifyLimitReached(OnReachMaxLengthListener.LimitedBy.COMPONENT);
                return filtered;
            }
            Object remainedOrFailure;
            // A missing supplier yields null, and a throwing one becomes a failure that is then
            // turned into null; both mean no document cap.
            try {
                Function0<Integer> remainedLengthInDocument = target.getRemainedLengthInDocument();
                remainedOrFailure = remainedLengthInDocument != null
                        ? remainedLengthInDocument.invoke() : null;
            } catch (Throwable e) {
                remainedOrFailure = ResultKt.createFailure(e);
            }
            if (remainedOrFailure instanceof Result.Failure) {
                remainedOrFailure = null;
            }
            Integer result = (Integer) remainedOrFailure;
            // Integer.MAX_VALUE stands for unlimited, so truncateToFit returns null and the input
            // passes unchanged.
            int limit = result != null ? result.intValue() : Integer.MAX_VALUE;
            filtered = truncateToFit(source, sourceStart, sourceEnd, dest, destStart, destEnd, limit);
            // Any non-null result here means the document cap truncated or rejected the input.
            if (filtered != null) {
                notifyLimitReached(OnReachMaxLengthListener.LimitedBy.DOCUMENT);
            }
            return filtered;
        }
    } // End of MaxLengthInputFilter
} // End of MaxLengthLimitable
