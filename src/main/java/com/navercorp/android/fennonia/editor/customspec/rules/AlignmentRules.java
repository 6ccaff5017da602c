package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.customspec.rules.ListSpecRules;
import com.navercorp.fennonia.core.utils.SEAlignment;

@StabilityInferred(parameters = 1)
public class AlignmentRules extends ListSpecRules {
    public static final int $stable = 0;
    
    /**
     * 기본 alignment 정보. 해당 값을 바꾸면 기본 alignment 정보를 바꿀 수 있습니다.
     */
    @Nullable
    public SEAlignment alignment;
    
    /**
     * The field is never assigned in this class, so this returns null unless a caller sets
     * alignment.
     */
    @Nullable
    public SEAlignment getAlignment() {
        return alignment;
    }
}
