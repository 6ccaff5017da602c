package com.navercorp.android.fennonia.editor.toolbar.item;

import com.navercorp.fennonia.core.customspec.resource.FontSizeMap;
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.fennonia.core.span.FontSizeSpan;
import com.navercorp.fennonia.core.utils.SpanInfo;

import app.editor.SpanInfoListener;
import app.editor.TextOptionBarItemProvider;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Text-option bar item that publishes the resolved font size for itemKey through fontSizeFlow.
 */
public class FontSizeToolbarItem extends SEToolbarBaseItem implements SpanInfoListener, TextOptionBarItemProvider {
    public final String itemKey;
    public final FontSizeMap fontSizeResource;
    public final SETextOptionBarItemRules.SETextOptionBarItemType itemType;
    public final MutableStateFlow<String> fontSizeFlow;

    public FontSizeToolbarItem(String itemKey, FontSizeMap fontSizeResource) {
        super();
        this.itemKey = itemKey;
        this.fontSizeResource = fontSizeResource;
        this.itemType = SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_SIZE;
        // The flow stays null until the first onSpanInfo, so collectors must handle null.
        this.fontSizeFlow = StateFlowKt.MutableStateFlow(null);
    }

    @Override
    public void onSpanInfo(SpanInfo spanInfo) {
        // The raw span value is passed on even when it is null or no span is applied. Resolving it
        // for this itemKey is left to fontSizeResource.
        Object spanValue = spanInfo.getSpanValue(FontSizeSpan.class);
        String resolved = fontSizeResource.resolveValue(itemKey, spanValue);
        fontSizeFlow.setValue(resolved);
    }

    @Override
    public Object getEvent() {
        return getEvent_2();
    }

    @Override
    public String getNclickCode() {
        // Unlike the font family item, this one also has a "quotation" key. A null itemKey throws
        // NullPointerException here.
        switch (itemKey) {
            case "documentTitle":
                return "rpt.fontsize";
            case "sectionTitle":
                return "rts.fontsize";
            case "text":
                return "rty.fontsize";
            case "quotation":
                return "rtq.fontsize";
            default:
                return super.getNclickCode();
        }
    }

    @Override
    public ToolbarEvent getEvent_2() {
        return new ToolbarEvent();
    }

    public final String getItemKey3() {
        return this.itemKey;
    }

    public final MutableStateFlow<String> getFontSizeFlow() {
        return this.fontSizeFlow;
    }

    public final FontSizeMap getFontSizeResource() {
        return this.fontSizeResource;
    }

    @Override
    public SETextOptionBarItemRules.SETextOptionBarItemType getItemType() {
        return itemType;
    }
}
