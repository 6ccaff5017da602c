package app.crop;

import java.util.Objects;

public final class ObjectUtils {
    /**
     * 주어진 객체가 null이 아닌 경우 해당 객체를 반환하고, null인 경우 기본값을 반환합니다.
     *
     * @param obj 검사할 객체
     * @param defaultObj 기본값
     * @return obj가 null이 아닌 경우 obj, 그렇지 않은 경우 defaultObj
     * @throws NullPointerException obj와 defaultObj가 모두 null인 경우 발생
     */
    public static Object firstNonNull(Object obj, Object defaultObj) {
        if (obj != null) {
            return obj;
        }
        // Reached only when obj is null; a null default then throws NullPointerException with the
        // message "defaultObj".
        Objects.requireNonNull(defaultObj, "defaultObj");
        return defaultObj;
    }
}
