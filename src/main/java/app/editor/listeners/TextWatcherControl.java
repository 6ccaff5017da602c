package app.editor.listeners;

import com.navercorp.android.fennonia.commons.InternalSeApi;

/**
 * Lets text change callbacks be switched off for a while.
 */
public interface TextWatcherControl {

    /**
     * Sets whether {@link android.text.TextWatcher} callbacks are disabled.
     *
     * @param disabled true if it should disable callbacks
     */
    void setTextWatcherDisabled(boolean disabled);

    /**
     * Gets whether text change dispatch is disabled.
     */
    boolean getTextWatcherDisabled();

    /**
     * Holder for defaults of text watcher control.
     */
    final class TextWatcherControlDefaults {

        /**
         * Does nothing; there are no defaults to apply.
         */
        @InternalSeApi
        public static void applyDefaults() {
        }
    }
}
