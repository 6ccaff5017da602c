package app.garroto;

import annotations.NonNull2;

/**
 * Each getter returns a non-null asset path for one aspect ratio, written as width on height.
 */
public interface GarroToPaths {
    @NonNull2
    String getPath2On3();
    @NonNull2
    String getPath3On2();
    @NonNull2
    String getPath2On3Alt();
    @NonNull2
    String getPath3On2Alt();
    @NonNull2
    String getPath9On16();
    @NonNull2
    String getPath1On1();
    @NonNull2
    String getPath16On9();
}
