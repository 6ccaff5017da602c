/*
 * Contract returning one non-null path per aspect ratio, with extra Alt getters for 2:3 and 3:2.
 */
package app.garroto;

import androidx.annotation.NonNull;

public interface GarroToPaths {
    @NonNull
    String getPath2On3();
    @NonNull
    String getPath3On2();
    @NonNull
    String getPath2On3Alt();
    @NonNull
    String getPath3On2Alt();
    @NonNull
    String getPath9On16();
    @NonNull
    String getPath1On1();
    @NonNull
    String getPath16On9();
}
