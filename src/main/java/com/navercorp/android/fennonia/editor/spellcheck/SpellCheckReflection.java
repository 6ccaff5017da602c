/*
 * Reflection helpers that tell whether a view model class carries SpellCheckable and whether a
 * method carries SpellCheckPriority, and read that priority.
 */
package com.navercorp.android.fennonia.editor.spellcheck;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.lang.reflect.Method;

public final class SpellCheckReflection {

    public static final boolean isModelAnnotated(@NonNull SEBaseViewModel<?> viewModel) {
        // Looks at the runtime class and its direct superclass only; an annotation two levels up
        // is not found.
        return isClassAnnotated((Class) viewModel.getClass()) ||
                (viewModel.getClass().getSuperclass() != null && isClassAnnotated((Class) viewModel.getClass().getSuperclass()));
    }

    public static final boolean isClassAnnotated(Class<? super SEBaseViewModel<?>> aClass) {
        return aClass.isAnnotationPresent(SpellCheckable.class);
    }

    public static final boolean isAnnotated(@NonNull Method method) {
        return method.isAnnotationPresent(SpellCheckPriority.class);
    }

    public static final int getPriority(@NonNull Method method) {
        SpellCheckPriority annotation = method.getAnnotation(SpellCheckPriority.class);
        // A method without the annotation yields 0, the same value as the annotation's default.
        return annotation != null ? annotation.priority() : 0;
    }
}
