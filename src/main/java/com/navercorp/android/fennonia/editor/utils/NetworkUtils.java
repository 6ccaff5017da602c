/*
 * Singleton helpers that check connectivity through the system ConnectivityManager obtained from
 * the application context. Both checks log any thrown error through SEOneLogger and then answer
 * false, but when the service itself cannot be obtained they answer true.
 */
package com.navercorp.android.fennonia.editor.utils;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.navercorp.android.fennonia.commons.logging.SEOneLogger;

@StabilityInferred(parameters = 1)
public final class NetworkUtils {
    public static final int STABILITY_FLAG = 0;
    @NotNull
    public static final NetworkUtils INSTANCE = new NetworkUtils();

    public final boolean isNetworkConnected(@NotNull Context context) {
        try {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(context.getApplicationContext(), ConnectivityManager.class);
            if (connectivityManager == null) {
                // With no connectivity service available the device is treated as online rather
                // than offline.
                return true;
            }
            // From Android 10 on, connectivity is judged by the active network's internet
            // capability; older versions fall back to the deprecated NetworkInfo state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return false;
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // A missing capability set counts as offline, the same as lacking NET_CAPABILITY_INTERNET.
                if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return false;
                }
                return true;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // On older versions a network that is still connecting already counts as connected.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            SEOneLogger.INSTANCE.errorThrowable("NetworkUtils.isNetworkConnected", throwable, true);
            return false;
        }
    }

    /**
     * Answers whether the active network is unmetered, not which transport it uses: true when it
     * is not metered or when no connectivity service exists, false on a metered network or after a
     * thrown error.
     */
    public final boolean isWifiConnected(@NotNull Context context) {
        boolean isUnmetered;
        try {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(context.getApplicationContext(), ConnectivityManager.class);
            boolean metered = false;
            if (connectivityManager != null && connectivityManager.isActiveNetworkMetered()) {
                metered = true;
            }
            isUnmetered = true ^ metered;
        } catch (Throwable throwable) {
            SEOneLogger.INSTANCE.errorThrowable("NetworkUtils.isWifiConnected", throwable, true);
            isUnmetered = false;
        }
        return isUnmetered;
    }
}
