/*
 * Font size toolbar item for rich text: key, value, display text and action callback go to the
 * base item, and the event pairs the value with TextRange.Selection. The event is built once, so
 * getEvent always returns the same instance.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext;

import androidx.annotation.NonNull;

import androidx.compose.runtime.Stable;

import com.navercorp.android.fennonia.editor.event.toolbar.TextSpanToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarFontSizeItem;
import com.navercorp.fennonia.core.span.TextRange;

import kotlin.jvm.functions.Function2;

@Stable
public class RichTextFontSizeItem extends SEToolbarFontSizeItem<TextSpanToolbarEvent> {
    @NonNull
    public final TextSpanToolbarEvent event;

    public RichTextFontSizeItem(@NonNull String key, @NonNull String value, @NonNull String text, @NonNull Function2 actionCallback) {
        super(key, value, text, actionCallback);
        event = new TextSpanToolbarEvent(value, TextRange.Selection.INSTANCE);
    }

    @NonNull
    @Override
    public TextSpanToolbarEvent getEvent() {
        return event;
    }
}
