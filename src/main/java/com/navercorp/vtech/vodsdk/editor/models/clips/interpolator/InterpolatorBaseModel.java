/*
 * Records which Interpolator to build and with what int or float arguments, in a form Gson can
 * serialize. The argument constructor maps each boxed argument to int or float, asks reflection
 * for a constructor with exactly those parameter types, and only then wraps each argument in an
 * InterpolatorValueModel. If the check fails, nothing is added. Subclasses fix the class and the
 * argument shapes, and typeName is set to the simple name of the class that getClass(this)
 * returns.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.view.animation.Interpolator;

import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public abstract class InterpolatorBaseModel extends BaseModel implements Serializable {
    @SerializedName(value = "TypeName")
    @Expose
    protected String typeName = "InterpolatorBaseModel";

    @SerializedName(value = "PrimitiveArgs")
    @Expose
    protected List<InterpolatorValueModel> primitiveArgs = new ArrayList<>();

    /**
     * Example: new Object[]{1.5f} gives parameterTypes {float.class}, so interpolator must declare
     * a (float) constructor. A null element fails at getClass().
     */
    public InterpolatorBaseModel(Class<? extends Interpolator> interpolator, Object[] constructorArgs) throws NoSuchMethodException {
        super();
        typeName = getClass(this).getSimpleName();

        Class[] parameterTypes = new Class[constructorArgs.length];

        int parameterTypeIndex = 0;
        for (Object val : constructorArgs) {
            Class primitiveClass = toPrimitiveClass(val.getClass());
            parameterTypes[parameterTypeIndex++] = primitiveClass;
        }

        // 인자 타입에 맞는 생성자가 없으면 NoSuchMethodException
        interpolator.getDeclaredConstructor(parameterTypes);

        for (Object val : constructorArgs) {
            addArg(val);
        }
    }

    public InterpolatorBaseModel() {
        super();
        typeName = getClass(this).getSimpleName();
    }

    /**
     * Returns a new array on each call, but the value models inside it are shared with this model.
     */
    public InterpolatorValueModel[] getArgs() {
        return primitiveArgs.toArray(new InterpolatorValueModel[0]);
    }

    private void addArg(Object val) {
        InterpolatorValueModel value = new InterpolatorValueModel(val);
        primitiveArgs.add(value);
    }

    private Class toPrimitiveClass(Class clazz) {

        if (clazz.isAssignableFrom(Integer.class)) {
            return int.class;
        } else if (clazz.isAssignableFrom(Float.class)) {
            return float.class;
        } else {
            return null;
        }
    }

}
