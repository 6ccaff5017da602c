// Stand-in for the NPush push SDK's dispatch service (the push host is not available here): a push
// intent (registration result or message) is handed to the app's own service that declares the
// intent's action in the manifest, as the SDK would.
package com.navercorp.npush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public final class NPushService {
    public static final String EXTRA_FLAGS = "npush_flags";

    private NPushService() {
    }

    /**
     * Starts the app's service for the intent's action with the intent; false when the app declares
     * none.
     */
    public static boolean runIntentInService(Context context, Intent intent, int flags) {
        Intent query = new Intent(intent.getAction()).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            Log.w(NPush.TAG, "no service of the app handles " + intent.getAction());
            return false;
        }
        ResolveInfo target = services.get(0);
        Intent explicit = new Intent(intent)
                .setComponent(new ComponentName(target.serviceInfo.packageName, target.serviceInfo.name))
                .putExtra(EXTRA_FLAGS, flags);
        if ((flags & Logger2.FLAG_LOG) != 0) {
            NPush.log("dispatch " + intent.getAction() + " to " + target.serviceInfo.name);
        }
        return context.startService(explicit) != null;
    }
}
