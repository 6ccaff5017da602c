/*
 * Immutable chat editor event that carries a single int position. Equality, hashCode and toString
 * depend only on that field, so two events with the same position are interchangeable. The event
 * passes null to its ChatEditorEvent parent, and copy always builds a new instance rather than
 * changing this one.
 */
package com.navercorp.android.fennonia.editor.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Event for guide line position change
 */

@StabilityInferred(parameters = 1)
public final class GuideLinePositionEvent extends ChatEditorEvent {
    public static final int $stable = 0;
    
    public final int position;
    
    public GuideLinePositionEvent(int position) {
        super(null);
        this.position = position;
    }
    
    // Applies the default value for each parameter whose bit is set in mask.
    public static GuideLinePositionEvent copy$default(GuideLinePositionEvent event, int position, int mask, Object marker) {
        // Bit 1 of mask selects the existing value. For example, mask 1 with position 9 keeps
        // event.position, while mask 0 uses 9.
        return event.copy((mask & 1) != 0 ? event.position : position);
    }
    
    public final int getPosition() {
        return position;
    }
    
    @NonNull
    public final GuideLinePositionEvent copy(int position) {
        return new GuideLinePositionEvent(position);
    }
    
    public final int component1() {
        return position;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        // A null argument fails this instanceof test, so equals(null) returns false.
        if (!(other instanceof GuideLinePositionEvent)) return false;
        
        GuideLinePositionEvent guideLinePositionEvent = (GuideLinePositionEvent) other;
        return position == guideLinePositionEvent.position;
    }
    
    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so equal positions always give equal hashes,
        // matching equals.
        return Integer.hashCode(position);
    }
    
    @NonNull
    @Override
    public String toString() {
        return "GuideLinePositionEvent(position=" + position + ")";
    }
}
