package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.navercorp.nelo2.android.NeloSendMode;

import nelo.util.NetworkUtil2;

/**
 * Network checks of the legacy NELO transport: whether the send mode lets an event go out now.
 */
public class NetworkUtils {

    /** The device's address on the active network (the event's host). */
    public static String getNetworkHost(Context context) {
        return NetworkUtil2.INSTANCE.getCurrentNetworkIPAddress(context);
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil2.INSTANCE.getCurrentNetwork(context);
    }

    /** Connected, and on WiFi for the ONLY_WIFI modes. */
    public static boolean isSendAllowed(Context context, NeloSendMode sendMode) {
        if (!NetworkUtil2.INSTANCE.isNetworkConnected(context)) {
            return false;
        }
        if (sendMode == NeloSendMode.ONLY_WIFI_WITH_FILE_SAVE || sendMode == NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifi != null && wifi.isConnected();
        }
        return true;
    }
}
