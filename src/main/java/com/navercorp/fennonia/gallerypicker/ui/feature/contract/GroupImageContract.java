package com.navercorp.fennonia.gallerypicker.ui.feature.contract;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class GroupImageContract extends MyBoxBaseResultContract {

    public static final int $stable = 0;
    public final boolean enabled;

    public GroupImageContract(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public int getPermissionFileType() {
        // File type code passed to the permission check. getUseNaverMyBox() just returns the flag given at
        // construction.
        return 4;
    }

    @Override
    public boolean getUseNaverMyBox() {
        return this.enabled;
    }
}
