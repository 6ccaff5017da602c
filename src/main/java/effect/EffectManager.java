/*
 * Keeps effects by string id and drives their lifecycle as a group. Every bulk pass, add and
 * remove locks the map, so a pass never runs at the same time as a change made through these
 * methods. addEffect runs init before an effect joins the map. Every exit through these methods
 * releases the effect: replace, remove, updateAll and releaseAll.
 */
package effect;

import graphics.cache.CacheRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EffectManager {

    public CacheRegistry effectEngine;

    /**
     * Guarded by its own monitor. getEffect and getEffects read it without that lock.
     */
    public Map<String, Effect2> effects = new HashMap<>();

    public EffectManager() {
    }

    public void releaseAll() {
        synchronized (this.effects) {
            Iterator<Effect2> i = this.effects.values().iterator();
            while (i.hasNext()) {
                Effect2 effect = i.next();
                effect.release();
            }
            this.effects.clear();
        }
    }

    public void pauseAll() {
        synchronized (this.effects) {
            Iterator<Effect2> i = this.effects.values().iterator();
            while (i.hasNext()) {
                Effect2 effect = i.next();
                effect.pause2();
            }
        }
    }

    public Effect2 getEffect(String id) {
        return this.effects.get(id);
    }

    /**
     * Returns the live map, not a copy. Callers that iterate it should lock the map as well.
     */
    public Map<String, Effect2> getEffects() {
        return this.effects;
    }

    public void resumeAll() {
        synchronized (this.effects) {
            Iterator<Effect2> i = this.effects.values().iterator();
            while (i.hasNext()) {
                Effect2 effect = i.next();
                effect.resume2();
            }
        }
    }

    /**
     * Each effect is updated first. Any effect whose isEnabled then returns true is released and
     * dropped through the iterator, which avoids a ConcurrentModificationException.
     */
    public void updateAll() {
        synchronized (this.effects) {
            Iterator<Effect2> i = this.effects.values().iterator();
            while (i.hasNext()) {
                Effect2 effect = i.next();
                effect.update();
                if (effect.isEnabled()) {
                    effect.release();
                    i.remove();
                }
            }
        }
    }

    public void drawAll() {
        synchronized (this.effects) {
            Iterator<Effect2> i = this.effects.values().iterator();
            while (i.hasNext()) {
                Effect2 effect = i.next();
                effect.draw();
            }
        }
    }

    public void resizeAll() {
        synchronized (this.effects) {
            Iterator<Effect2> i = this.effects.values().iterator();
            while (i.hasNext()) {
                Effect2 effect = i.next();
                effect.resize();
            }
        }
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void setEngine(CacheRegistry engine) {
        this.effectEngine = engine;
    }

    public Effect2 addEffect(String id, Effect2 effect) {
        synchronized (this.effects) {
            // init runs before insertion. If init throws, the map is left unchanged.
            effect.init();
            Effect2 oldEffect = this.effects.put(id, effect);
            if (oldEffect != null) {
                // A replaced effect is already released when it is returned.
                oldEffect.release();
            }
            return oldEffect;
        }
    }

    public Effect2 removeEffect(String id) {
        Effect2 effect;
        synchronized (this.effects) {
            // Only the removal needs the lock. The release runs after the lock is dropped.
            effect = this.effects.remove(id);
        }
        if (effect != null) {
            effect.release();
            return effect;
        } else {
            return null;
        }
    }
}
