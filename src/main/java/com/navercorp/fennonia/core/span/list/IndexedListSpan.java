package com.navercorp.fennonia.core.span.list;

import androidx.annotation.NonNull;

import android.text.style.LeadingMarginSpan;

/**
 * A leading margin span for list items that carries an index and a type.
 */
public interface IndexedListSpan extends LeadingMarginSpan {

    int getIndex();

    void setIndex(int idx);

    void setLevel(int level);

    int getLevel();

    int getMargin();

    @NonNull
    IndexedListSpan copy();

    @NonNull
    String getType();

    final class ListSpanUtils {

        public static void reset() {

        }

        public ListSpanUtils() {
            super();
        }
    }

    public static final class Companion {
        public static final int DEFAULT_TYPE = LIST_TYPE;

        public static final Companion INSTANCE = new Companion();
    }

    /**
     * Companion.DEFAULT_TYPE is defined as this value, so changing LIST_TYPE changes the default
     * too.
     */
    public static final int LIST_TYPE = 0x33;

    /**
     * DEFAULT is the single Companion instance.
     */
    @NonNull
    public static final Companion DEFAULT = Companion.INSTANCE;

}
