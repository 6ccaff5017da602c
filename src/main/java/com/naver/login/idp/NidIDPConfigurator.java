/*
 * Holds process-wide static settings: a Facebook permission list kept free of duplicates, and a
 * flag that starts true.
 */
package com.naver.login.idp;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the login screens show the social sign-in buttons, and the permissions asked of
 * Facebook.
 */
public class NidIDPConfigurator {
    private static final List<String> facebookPermissions = new ArrayList<>();
    private static boolean showing = true;

    public static void addFacebookPermission(String permission) {
        // Adding a permission that is already present is ignored, so the list keeps its first
        // insertion order.
        if (!facebookPermissions.contains(permission)) {
            facebookPermissions.add(permission);
        }
    }

    public static void removeFacebookPermission(String permission) {
        facebookPermissions.remove(permission);
    }

    public static List<String> getFacebookPermissions() {
        // Callers get a copy, so changing it leaves the stored list as it was.
        return new ArrayList<>(facebookPermissions);
    }

    public static void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    public static boolean isShowing() {
        return showing;
    }
}
