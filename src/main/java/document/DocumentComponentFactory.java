/*
 * Places and builds editor document components. clampInsertIndex turns a requested or sentinel
 * position into an index between the adapter's fixed header and footer. createComponent makes a
 * component of a given type, then may assign an id, a layout and text converted from a Spannable.
 * The two methods share no state and can be called in any order.
 */
package document;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.QuotationComponent;
import app.document.component.SectionTitleComponent;
import app.document.component.TextComponent;

import android.text.Spannable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.document.component.base.ComponentGsonsKt;
import com.navercorp.android.fennonia.document.utils.DocumentGsonKt;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.fennonia.core.span.converters.SpannableToParagraphsConverterKt;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class DocumentComponentFactory {
    /**
     * These are sentinel values for clampInsertIndex. Only POSITION_AFTER_CURSOR is handled
     * specially; any other value, including -999 or -1, is simply clamped into range.
     */
    public static final int POSITION_UNSPECIFIED = -999;
    public static final int POSITION_AFTER_CURSOR = -3;
    public static final int NO_POSITION = -1;
    public static final int POSITION_START = 0;
    @NonNull
    public static final String TYPE_TEXT = "text";
    @NonNull
    public static final String TYPE_DEFAULT = "default";

    public static int clampInsertIndex(int position, @NonNull SEEditorDocumentAdapter adapter) {
        // This is the upper bound of the result, the first footer slot, so an insert lands just
        // before the fixed footer. Example: 10 items with a 1-item footer give 9.
        int lastIndex = adapter.getItemCount() - adapter.getFixedFooterSize();
        int currentPosition = adapter.getCurrentPosition();

        // After-cursor means the slot right after the current item, or the end of the body when no
        // item is current.
        if (currentPosition != NO_POSITION && position == POSITION_AFTER_CURSOR) {
            position = currentPosition + 1;
        } else if (position == POSITION_AFTER_CURSOR) {
            position = lastIndex;
        }

        // Clamps into [header size, lastIndex], so with a 1-item header -999 becomes 1. The header
        // size must not exceed lastIndex, because coerceIn rejects an empty range.
        return RangesKt.coerceIn(position, new IntRange(adapter.getFixedHeaderSize(), lastIndex));
    }

    @NonNull
    public static Component createComponent(@NonNull String type, @Nullable String layout, @Nullable Spannable spannable, @Nullable String componentId) {
        Component component = Component.Factory.createComponent(type);
        // A blank id is ignored, just like null.
        if (componentId != null && !StringsKt.isBlank(componentId)) {
            // The id is applied by a JSON round trip through plainGson, so a new instance replaces
            // the one made by createComponent.
            JsonObject json = component.toJson();
            json.addProperty("id", componentId);
            Gson plainGson = ComponentGsonsKt.getPlainGson();
            DocumentGsonKt.checkDocumentClass(Component.class);
            component = plainGson.fromJson(json, Component.class);
        }

        if (layout != null) {
            component.setLayout(layout);
        }

        // Component types other than the three below ignore the Spannable.
        if (spannable != null) {
            // 데이터(Value) 설정: 컴포넌트 타입에 따라 SpannableToParagraphsConverterKt 사용
            if (component instanceof TextComponent) {
                ((TextComponent)component).setValue(SpannableToParagraphsConverterKt.toParagraphs(spannable));
            } else if (component instanceof QuotationComponent) {
                ((QuotationComponent)component).setValue(SpannableToParagraphsConverterKt.toParagraphs(spannable));
            } else if (component instanceof SectionTitleComponent) {
                ((SectionTitleComponent)component).setTitle(SpannableToParagraphsConverterKt.toParagraphs(spannable));
            }
        }

        return component;
    }
}
