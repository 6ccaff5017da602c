/*
 * Toolbar customisation rules with a public enabled flag and a hook for extra toolbar items. By
 * default the flag is false and no items are added.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 1)
public class ToolbarCustomRules {
    public static final int $stable = 0;
    
    /**
     * Public and mutable, with a default of false. isEnabled reads this field directly.
     */
    public boolean enabled;
    
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull SEBaseViewModel<?> viewModel) {
        // Returns an empty list for any view model. Subclasses supply items by overriding this
        // method.
        return CollectionsKt.emptyList();
    }
    
    public boolean isEnabled() {
        return enabled;
    }
}
