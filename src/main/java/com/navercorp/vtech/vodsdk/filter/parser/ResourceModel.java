/*
 * Pairs a resource kind with its sprite and a display scale; the scale stays 0 until setScale is
 * called, and it is the only field with a setter.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

class ResourceModel {

    public enum Type {
        SPRITE,
        PARTICLE
    }

    private Type type;
    private SpriteModel sprite;
    private float scale;

    public ResourceModel(Type type, SpriteModel sprite) {
        this.type = type;
        this.sprite = sprite;
    }

    public float getScale() {
        return scale;
    }

    public SpriteModel getSprite() {
        return sprite;
    }

    public Type getType() {
        return type;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
