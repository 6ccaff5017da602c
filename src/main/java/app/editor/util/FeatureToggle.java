/*
 * A single flag fixed to on: isEnabled returns true on every call.
 */
package app.editor.util;

public class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
