/*
 * Supplies logging identity values. It gives a fixed NeloProject and a user id taken from an
 * optional LoginInfoService.
 */
package app.log.local;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.navercorp.nid.nelo.NeloProject;
import com.navercorp.nid.nelo.base.LoginInfoService;

public final class NeloLogin {

    //==============================================================================================
    // Variables
    //==============================================================================================
    @Nullable
    public final LoginInfoService loginInfoService;

    //==============================================================================================
    // Methods
    //==============================================================================================
    public NeloLogin(@Nullable LoginInfoService loginInfoService) {
        this.loginInfoService = loginInfoService;
    }

    @NonNull
    public static NeloProject getProject() {
        // The same constant every time, whatever the instance.
        return NeloProject.NID_SDK_ANDROID_REAL;
    }

    /**
     * Returns the logged-in user's id number, or the text "null" when it is not available.
     */
    @NonNull
    public final String getUserId() {
        // The text "null" comes back in two cases: there is no service, or idNo() returns null.
        // The result is therefore never a null reference.
        String userId = loginInfoService == null ? "null" : loginInfoService.idNo();
        if (userId == null) {
            userId = "null";
        }
        return userId;
    }

}
