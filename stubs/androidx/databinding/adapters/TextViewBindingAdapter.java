// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapters for TextView attributes used by the generated bindings: android:text (with
 * its two-way listener), maxLength, lineSpacingExtra and compound drawables.
 *
 * <p>The one- and two-letter methods at the end are the shrunk (obfuscated) names some
 * generated bindings in this tree still call; each forwards to the named method.
 */
public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows the same characters (for Spanned text: an
     * equal Spanned), so that two-way binding does not reset the cursor or loop.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current) {
            return;
        }
        if (text == null && current.length() == 0) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(current)) {
                return;
            }
        } else if (text != null && sameCharacters(text, current)) {
            return;
        }
        view.setText(text);
    }

    private static boolean sameCharacters(CharSequence a, CharSequence b) {
        if (b == null || a.length() != b.length()) {
            return false;
        }
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** The text as a String (used by two-way android:text). */
    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /** Replaces any length filter with one of {@code value} characters (negative: none). */
    public static void setMaxLength(TextView view, int value) {
        InputFilter[] filters = view.getFilters();
        List<InputFilter> kept = new ArrayList<InputFilter>();
        if (filters != null) {
            for (InputFilter filter : filters) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    kept.add(filter);
                }
            }
        }
        if (value >= 0) {
            kept.add(new InputFilter.LengthFilter(value));
        }
        view.setFilters(kept.toArray(new InputFilter[0]));
    }

    public static void setLineSpacingExtra(TextView view, float value) {
        view.setLineSpacing(value, view.getLineSpacingMultiplier());
    }

    public static void setDrawableLeft(TextView view, Drawable drawable) {
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2],
                drawables[3]);
    }

    public static void setDrawableStart(TextView view, Drawable drawable) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2],
                drawables[3]);
    }

    /**
     * Installs one TextWatcher built from the given callbacks (replacing the one a previous call
     * installed); {@code textAttrChanged}, the two-way listener, runs on every text change. With
     * all arguments null the previous watcher is just removed.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before,
            final OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, after2);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before2, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, before2, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher previous = ListenerUtil.trackListener(view, watcher,
                ListenerUtil.TEXT_WATCHER_KEY);
        if (previous != null) {
            view.removeTextChangedListener(previous);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    /** android:beforeTextChanged */
    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    /** android:onTextChanged */
    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /** android:afterTextChanged */
    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    // ---- shrunk names still used by some generated bindings ----

    /** Shrunk name of {@link #setText}. */
    public static void A(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** Shrunk name of {@link #setTextWatcher}. */
    public static void C(TextView view, BeforeTextChanged before, OnTextChanged on,
            AfterTextChanged after, InverseBindingListener textAttrChanged) {
        setTextWatcher(view, before, on, after, textAttrChanged);
    }

    /** Shrunk name of {@link #setDrawableLeft} (the payment icon before a mall name). */
    public static void h(TextView view, Drawable drawable) {
        setDrawableLeft(view, drawable);
    }

    /** Shrunk name of {@link #setDrawableStart} (the icon before a location name). */
    public static void k(TextView view, Drawable drawable) {
        setDrawableStart(view, drawable);
    }

    /** Shrunk name of {@link #setLineSpacingExtra}. */
    public static void q(TextView view, float value) {
        setLineSpacingExtra(view, value);
    }

    /** Shrunk name of {@link #setLineSpacingExtra}. */
    public static void r(TextView view, float value) {
        setLineSpacingExtra(view, value);
    }
}
