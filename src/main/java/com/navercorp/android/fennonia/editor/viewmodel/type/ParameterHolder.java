/*
 * Contract for view models holding a string-keyed parameter map. By default isValid is true and
 * restoreParams only forwards to setParams through the helper, so both paths store params the same
 * way.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 파라미터를 보관할 수 있는 ViewModel에 대한 인터페이스
 */
public interface ParameterHolder {

    // 구현부 메서드
    default boolean isValid() {
        return true;
    }
    void setParams(@Nullable Map<String, Object> params);
    @Nullable
    Map<String, Object> getParams();
    default void restoreParams(@Nullable Map<String, Object> params) {
        ParameterHolderHelper.applyParams(this, params);
    }

    final class ParameterHolderHelper {

        public static boolean hasParams(@NonNull ParameterHolder viewModel) {
            Map<String, Object> params = viewModel.getParams();
            // Null and empty maps both count as having no parameters.
            return !(params == null || params.isEmpty());
        }

        public static void applyParams(@NonNull ParameterHolder viewModel, @Nullable Map<String, Object> params) {
            viewModel.setParams(params);
        }

    }

}
