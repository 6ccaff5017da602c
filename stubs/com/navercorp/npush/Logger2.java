// Stand-in for the NPush push SDK's logging settings (the push host is not available here): the
// flags handed along with each push intent say whether the app logs push traffic (debuggable).
package com.navercorp.npush;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class Logger2 {
    /** Set in the flags when push traffic is logged. */
    public static final int FLAG_LOG = 1;

    private Logger2() {
    }

    public static int getFlags(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? FLAG_LOG : 0;
    }
}
