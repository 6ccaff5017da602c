/*
 * Null-safe emptiness check for lists, treating a null list the same as an empty one.
 */
package com.naver.login.core.permission;

import java.util.List;

class PermissionUtils {
    static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
