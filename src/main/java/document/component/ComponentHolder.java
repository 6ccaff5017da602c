/*
 * Wraps a single non-null Component in an immutable holder. The reference is set once in the
 * constructor and only read back through getComponent.
 */
package document.component;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.document.component.base.Component;

@StabilityInferred(parameters = 0)
public final class ComponentHolder {
    public static final int stability = 8;
    @NonNull
    private final Component component;

    public ComponentHolder(@NonNull Component component) {
        this.component = component;
    }

    @NonNull
    public final Component getComponent() {
        return component;
    }
}
