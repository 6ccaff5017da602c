/*
 * Holds three state flags for an effect whose application subclasses define in applyEffect.
 * enabled starts true, while changed and applied start false. Each can be read and written through
 * final accessors or directly as a public field.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx;

public abstract class AbstractVfxModel {
    public boolean enabled = true;
    public boolean changed;
    public boolean applied;

    public abstract void applyEffect();

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isChanged() {
        return changed;
    }

    public final boolean isApplied() {
        return applied;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final void setApplied(boolean applied) {
        this.applied = applied;
    }
}
