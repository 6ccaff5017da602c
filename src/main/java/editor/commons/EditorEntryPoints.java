/*
 * Holds a single empty static initialize method tagged with EditorTarget.
 */
package editor.commons;

import com.navercorp.android.fennonia.commons.EditorTarget;

public final class EditorEntryPoints {
    
    @EditorTarget
    public static void initialize() {
    }
}
