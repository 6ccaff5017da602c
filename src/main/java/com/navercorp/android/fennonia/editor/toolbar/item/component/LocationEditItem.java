/*
 * Toolbar button for editing a location component, with a fixed map-edit icon, a fixed
 * accessibility string and null as the second base argument. Its clear event is created when the
 * item is constructed and returned by getEvent, and its click code is always "rcct.edit".
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.Stable;

import app.editor.event.ToolbarClearEvent;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

@Stable
public final class LocationEditItem extends SEToolbarBaseItem {
    @NonNull
    public ToolbarClearEvent event = new ToolbarClearEvent();

    public LocationEditItem() {
        super(EditorResources.drawable.se_toolbar_btn_selector_places_map_edit, null, CommonResources.string.se_accessbility_btn_component_toolbar_location_edit);
    }

    @NonNull
    @Override
    public ToolbarClearEvent getEvent() {
        return event;
    }

    @Nullable
    @Override
    public String getNclickCode() {
        return "rcct.edit";
    }
}
