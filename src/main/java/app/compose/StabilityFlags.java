package app.compose;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 스태빌리티 값만 가진 클래스입니다.
 */
@StabilityInferred(parameters = 1)
public final class StabilityFlags {
    /**
     * A compile-time constant, so code that reads it gets the value inlined when it is compiled.
     */
    public static final int STABILITY_PARAMETERS = 0; // 스태빌리티 매개변수
}
