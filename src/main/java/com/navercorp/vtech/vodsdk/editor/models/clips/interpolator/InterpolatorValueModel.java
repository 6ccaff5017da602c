/*
 * Tagged holder for one int or float constructor argument. primitiveType says which of intValue
 * and floatValue is meaningful, and getPrimitiveType and getValue return the reflective type and
 * the boxed value for that tag.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.models.BaseModel;


public class InterpolatorValueModel extends BaseModel {

    public enum PrimitiveTypes {
        INT,
        FLOAT
    }

    @SerializedName(value = "IntValue")
    @Expose
    private int intValue;

    @SerializedName(value = "FloatValue")
    @Expose
    private float floatValue;

    @SerializedName(value = "PrimitiveType")
    @Expose
    private PrimitiveTypes primitiveType;

    public InterpolatorValueModel(float v) {
        super();
        this.setFloatValue(v);
    }

    private void setFloatValue(float v) {
        primitiveType = PrimitiveTypes.FLOAT;
        floatValue = v;
    }

    public InterpolatorValueModel(int v) {
        super();
        this.setIntValue(v);
    }

    private void setIntValue(int v) {
        primitiveType = PrimitiveTypes.INT;
        intValue = v;
    }

    /**
     * Chosen when the static type is Object, as in InterpolatorBaseModel. getClass() gives Integer
     * or Float for boxed numbers, and the casts unbox them. Any other type sets neither field and
     * leaves primitiveType null.
     */
    public InterpolatorValueModel(Object val) {
        if (val.getClass().isAssignableFrom(int.class) || val.getClass().isAssignableFrom(Integer.class)) {
            setIntValue((int) val);
        }

        if (val.getClass().isAssignableFrom(float.class) || val.getClass().isAssignableFrom(Float.class)) {
            setFloatValue((float) val);
        }
    }

    public float getFloatValue() {
        return floatValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public Class<?> getPrimitiveType() {
        switch (primitiveType) {
            case INT:
                return int.class;
            case FLOAT:
                return float.class;
        }

        return null;
    }

    /**
     * Example: a model built from 2.0f returns Float 2.0 here and float.class from
     * getPrimitiveType, while intValue stays 0.
     */
    public Object getValue() {
        switch (primitiveType) {
            case INT:
                return getIntValue();
            case FLOAT:
                return getFloatValue();
        }

        return null;
    }
}
