/*
 * Immutable wrapper around one nullable ImageComponent, set at construction and exposed both as
 * the public final field state and through getState.
 */
package editor.state;

import androidx.annotation.Nullable;

import app.document.component.ImageComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StateHolder {
    public static final int $stable = 8;

    @Nullable
    public final ImageComponent state;

    public StateHolder(@Nullable ImageComponent state) {
        this.state = state;
    }

    @Nullable
    public final ImageComponent getState() {
        return this.state;
    }
}
