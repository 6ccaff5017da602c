package app.compose;

import androidx.annotation.NonNull;

import app.document.component.VideoComponent;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * ValueHolder 클래스는 VideoComponent 값을 보관합니다.
 */
@StabilityInferred(parameters = 0)
public final class ValueHolder {
    public static final int STABILITY_BITS = 8; // 스태빌리티 값

    /**
     * The holder is immutable: state is final, assigned once in the constructor, and getState
     * always returns that same reference.
     */
    @NonNull
    public final VideoComponent state; // 비디오 컴포넌트의 상태 저장

    // 생성자: ValueHolder 인스턴스를 초기화합니다.
    public ValueHolder(@NonNull VideoComponent state) {
        this.state = state;
    }

    // 현재 상태를 반환합니다.
    @NonNull
    public final VideoComponent getState() {
        return this.state;
    }
}
