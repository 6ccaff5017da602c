/*
 * Touch-triggered effect made of a fixed touch type and an ordered list of actions appended
 * through addAction. getType always reports TOUCH, whichever TouchType the effect was built with.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import java.util.ArrayList;
import java.util.List;

class TouchEffectModel implements EffectModel {

    public enum TouchType {
        TOUCH,
        TOUCH_PRESS,
        TOUCH_DRAG,
        LONG_PRESS
    }

    private final TouchType touchType;
    private final List<ActionModel> actions = new ArrayList<>();

    public TouchEffectModel(TouchType touchType) {
        this.touchType = touchType;
    }
    public void addAction(ActionModel actionModel) {
        actions.add(actionModel);
    }

    /**
     * Returns the internal list itself, so a caller's changes to it change this model.
     */
    public List<ActionModel> getActions() {
        return actions;
    }

    public TouchType getTouchType() {
        return this.touchType;
    }

    @Override
    public Type getType() {
        return Type.TOUCH;
    }

}
