/*
 * Exposes the shared logger held by NeloLogUtil through a getter and a setter, and declares
 * connect and read timeouts of 5000 ms.
 */
package nelo.util;

import com.naver.nelo.sdk.android.logger.InternalLogger;

public final class LoggerProvider {

    public static final int CONNECT_TIMEOUT_MS = 5000;

    public static final int READ_TIMEOUT_MS = 5000;

    public static final InternalLogger getLogger() {
        return NeloLogUtil.getLogger();
    }

    public static final void setLogger(InternalLogger logger) {
        NeloLogUtil.setInnerLogger(logger);
    }
}
