package com.navercorp.android.fennonia.editor.toolbar.item;

import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource;
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource;
import com.navercorp.fennonia.core.span.FontFamilySpan;
import com.navercorp.fennonia.core.utils.SpanInfo;

import app.editor.SpanInfoListener;
import app.editor.TextOptionBarItemProvider;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Text-option bar item that mirrors the font family at the cursor into fontFamilyFlow. The flow
 * starts at the base font family, so collectors never see null before the first span update.
 */
public class FontFamilyToolbarItem extends SEToolbarBaseItem implements SpanInfoListener, TextOptionBarItemProvider {
    public final String itemKey;
    public final EditorFontFamilyResource fontFamilyResource;
    public final SETextOptionBarItemRules.SETextOptionBarItemType itemType;
    public final MutableStateFlow<SEFontFamilyResource.FontFamily> fontFamilyFlow;

    public FontFamilyToolbarItem(String itemKey, EditorFontFamilyResource fontFamilyResource) {
        // Every base parameter keeps its default.
        super();
        this.itemKey = itemKey;
        this.fontFamilyResource = fontFamilyResource;
        this.itemType = SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_FAMILY;
        this.fontFamilyFlow = StateFlowKt.MutableStateFlow(fontFamilyResource.getBaseFontFamily());
    }

    @Override
    public void onSpanInfo(SpanInfo spanInfo) {
        // A span value that is not a String counts as absent, so the flow falls back to the base
        // font family just as when no span is applied.
        boolean isApplied = spanInfo.isSpanApplied(FontFamilySpan.class);
        Object spanValue = spanInfo.getSpanValue(FontFamilySpan.class);
        String fontFamilyName = (spanValue instanceof String) ? (String) spanValue : null;
        // Falls back to the base font family when no font family span is applied
        SEFontFamilyResource.FontFamily resolved = (isApplied && fontFamilyName != null)
                ? fontFamilyResource.getFontFamily(fontFamilyName)
                : fontFamilyResource.getBaseFontFamily();
        fontFamilyFlow.setValue(resolved);
    }

    @Override
    public Object getEvent() {
        // Same object as getEvent_2, so both entry points hand out the same event.
        return getEvent_2();
    }

    @Override
    public String getNclickCode() {
        // itemKey must not be null, because switching on a null String throws
        // NullPointerException. Keys other than these three use the base code.
        switch (itemKey) {
            case "documentTitle":
                return "rpt.font";
            case "sectionTitle":
                return "rts.font";
            case "text":
                return "rty.font";
            default:
                return super.getNclickCode();
        }
    }

    @Override
    public ToolbarEvent getEvent_2() {
        return new ToolbarEvent();
    }

    @Override
    public SETextOptionBarItemRules.SETextOptionBarItemType getItemType() {
        return itemType;
    }

    public final String getItemKey2() {
        return this.itemKey;
    }

    public final MutableStateFlow<SEFontFamilyResource.FontFamily> getFontFamilyFlow() {
        return this.fontFamilyFlow;
    }

    public final EditorFontFamilyResource getFontFamilyResource() {
        return this.fontFamilyResource;
    }

}
