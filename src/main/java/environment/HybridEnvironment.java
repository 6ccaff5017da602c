package environment;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * An account of a host app that signs in by itself: it names its MYBOX service type and can start
 * its login screen or log out.
 */
public interface HybridEnvironment extends AccountInfo {
    @NonNull
    String getMyboxServiceType();

    void logout(@NonNull Context context);

    void startLoginActivity(@NonNull Context context);
}
