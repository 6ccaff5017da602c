package com.navercorp.vtech.vodsdk.storyboard;

import android.view.animation.Interpolator;

import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.CustomInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.InterpolatorValueModel;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link Interpolator}를 상속하고 사용자가 정의한 custom interpolator 클래스를 등록 및 관리하는 클래스.
 */
public final class CustomInterpolatorFactory {
    /**
     * 추가한 {@link Interpolator}의 클래스 객체와 이름을 매핑 하여 저장하는 멤버.
     */
    private final Map<String, Class<?>> registry = new HashMap<>();

    /**
     * {@link Interpolator}를 상속하는 custom interpolator 클래스를 추가한다.
     *
     * @param name custom interpolator의 클래스 이름.
     * @param type {@link Interpolator}를 상속하는 custom interpolator 클래스 정보.
     */
    public void register(String name, Class<?> type) {
        // A repeated name replaces the class registered earlier, so the last registration wins.
        registry.put(name, type);
    }

    /**
     * {@link Interpolator}를 상속하는 custom interpolator 클래스를 제거한다.
     *
     * @param name custom interpolator의 클래스 이름.
     */
    public void unregister(String name) {
        registry.remove(name);
    }

    /**
     * 클래스 이름에 매핑되어 저장된 클래스 객체를 사용하여 {@link Interpolator}를 생성한다.
     * 리플렉션을 사용하여 {@link InterpolatorValueModel} 배열의 타입과 값을 custom interpolator '생성자'의 파라미터에 맞춰 넘겨 custom interpolator 객체를 반환한다.
     *
     * @param customInterpolatorModel custom interpolator 이름과 '생성자'의 파라미터 값을 포함하고 있는 model.
     * @return custom interpolator 객체.
     */
    public Interpolator create(CustomInterpolatorModel customInterpolatorModel) throws Exception {
        // An unknown name fails here, before any reflection is attempted.
        if (!registry.containsKey(customInterpolatorModel.getCustomInterpolatorName()))
            throw new Exception(customInterpolatorModel.getCustomInterpolatorName() + " is not registered.");

        Class<?> foundType = registry.get(customInterpolatorModel.getCustomInterpolatorName());
        InterpolatorValueModel[] args = customInterpolatorModel.getArgs();

        // When there are parameters, set the type and value of each constructor's parameter.
        Class<?>[] parameterTypes = null;
        Object[] initargs = null;
        Constructor<?> constructor = null;

        // With no args, parameterTypes and initargs stay null, which reflection treats as an empty
        // list, so the no-argument constructor is used.
        if (args.length > 0) {
            parameterTypes = new Class<?>[args.length];
            initargs = new Object[args.length];

            for (int i = 0; i < args.length; i++) {
                // The lookup needs exactly these types in this order, because
                // getDeclaredConstructor applies no widening or boxing.
                parameterTypes[i] = args[i].getPrimitiveType();
                initargs[i] = args[i].getValue();
            }
        }

        // A missing constructor is only logged here. The null check below turns it into an
        // exception that lists every declared constructor.
        try {
            constructor = foundType.getDeclaredConstructor(parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (constructor == null) {
            StringBuilder builder = new StringBuilder();
            for (Constructor c : foundType.getDeclaredConstructors()) {
                builder.append(c.toString()).append("\n");
            }

            throw new Exception(customInterpolatorModel.getCustomInterpolatorName() + " the number or type of parameters in the constructor does not match. constructors : " + builder.toString());
        }

        // The cast throws ClassCastException if the registered class is not an Interpolator.
        return (Interpolator) constructor.newInstance(initargs);
    }
}
