package com.navercorp.android.vfx.lib;

/**
 * Holds constants shared by the library, including the built-in transitions for the start and end
 * of an animation.
 */
public class VfxConstant {

    public static final int DEFAULT = 0;

    /**
     * 미리 준비되어 있는 애니메이션 시작과 끝의 필터 전환 방식
     */
    public enum VfxTransition {
        /** 사라지기 */
        FADE,
        /** 녹아서 사라지기 */
        DISSOLVE,
        /** 크게 퍼지기 */
        IRIS_EXPAND,
        /** 작게 수축 */
        IRIS_CONTRACT,
        /** 왼쪽으로 넘기기 */
        WIPE_LEFT,
        /** 오른쪽으로 넘기기 */
        WIPE_RIGHT,
        /** 위로 넘기기 */
        WIPE_UP,
        /** 아래로 넘기기 */
        WIPE_DOWN
    }
}
