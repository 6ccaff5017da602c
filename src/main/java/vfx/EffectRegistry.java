/*
 * Typed wrappers over EffectManager's lookup, add and remove calls that cast results to VfxEffect,
 * plus clear, which releases everything.
 */
package vfx;

import effect.EffectManager;

public class EffectRegistry extends EffectManager {

    public VfxEffect getEffect2(String key) {
        return (VfxEffect) getEffect(key);
    }

    public VfxEffect putEffect(String key, VfxEffect effect) {
        return (VfxEffect) addEffect(key, effect);
    }

    public VfxEffect removeEffect2(String key) {
        return (VfxEffect) removeEffect(key);
    }

    public void clear() {
        releaseAll();
    }
}
