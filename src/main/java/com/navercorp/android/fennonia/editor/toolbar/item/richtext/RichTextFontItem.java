/*
 * Text link button in the rich text option bar, tied to one target type string. It listens for
 * span info to mark itself selected when the selection has a link, reports TEXT_LINK as its option
 * bar item type, and uses the target type for both the link event and the click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.Stable;

import app.editor.SpanInfoListener;
import app.editor.TextOptionBarItemProvider;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.LinkTextToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.fennonia.core.span.SELinkSpan;
import com.navercorp.fennonia.core.utils.SpanInfo;

@Stable
public final class RichTextFontItem extends SEToolbarBaseItem implements SpanInfoListener, TextOptionBarItemProvider {
    @NonNull
    public final String targetType;
    @NonNull
    public final SETextOptionBarItemRules.SETextOptionBarItemType itemType;

    public RichTextFontItem(@NonNull String targetType) {
        super(EditorResources.drawable.se_optionbar_btn_selector_url, null, CommonResources.string.se_accessbility_btn_toolbar_richtext_text_link);
        this.targetType = targetType;
        itemType = SETextOptionBarItemRules.SETextOptionBarItemType.TEXT_LINK;
    }

    @NonNull
    @Override
    public SETextOptionBarItemRules.SETextOptionBarItemType getItemType() {
        return itemType;
    }

    @Override
    public void onSpanInfo(@NonNull SpanInfo selectedSpanInfo) {
        // The item is selected only when a link span is applied and its value is a String; a
        // missing or non-String value leaves it unselected even if the span is applied.
        boolean isSpanApplied = selectedSpanInfo.isSpanApplied(SELinkSpan.class);
        Object spanValue = selectedSpanInfo.getSpanValue(SELinkSpan.class);
        setSelected(((spanValue instanceof String ? (String) spanValue : null) != null) && isSpanApplied);
    }

    @NonNull
    public final String getTargetType() {
        return targetType;
    }

    @NonNull
    @Override
    public LinkTextToolbarEvent getEvent() {
        // A new event is created on every call rather than stored in a field, so callers get
        // distinct instances carrying the same target type.
        return new LinkTextToolbarEvent(targetType);
    }
    
    @Nullable
    @Override
    public String getNclickCode() {
        String code;
        // Each known target type maps to its own code, for example "imageStrip" gives
        // "rtc*p.link"; an unknown type such as "audio" falls to the base class result.
        switch (targetType) {
            case "image": 
                code = "rtc*i.link";
                break;
            case "imageGroup":
                code = "rtc*g.link";
                break;
            case "video":
                code = "rtc*v.link";
                break;
            case "imageStrip": 
                code = "rtc*p.link";
                break;
            case "sectionTitle": 
                code = "rts.link";
                break;
            case "text": 
                code = "rty.link";
                break;
            default:
                code = super.getNclickCode();
        }
        return code;
    }
}
