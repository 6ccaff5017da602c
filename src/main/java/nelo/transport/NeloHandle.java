/*
 * Plain holder of per-client reporting state: project identity, server, user and session
 * identifiers, timeout, log type and source, custom fields, an Android context and a send mode.
 * toString prints every field except context, one per line.
 */
package nelo.transport;

import android.content.Context;

import com.navercorp.nelo2.android.NeloSendMode;

import java.util.HashMap;

public class NeloHandle {

    public String projectName = null;
    public String projectVersion = null;
    public String appDisplayName = null;
    public String reportServer = null;
    public String userId = null;
    public String sessionId = null;
    public String neloInstallId = null;
    public int timeOut = 10000;
    public String logType = null;
    public String logSource = null;
    /**
     * Null until assigned; toString then prints "null" for it.
     */
    public HashMap<String, String> customMessage = null;
    public Context context = null;
    /**
     * Starts as ALL, the same value as NeloConstants.DEFAULT_SEND_MODE.
     */
    public NeloSendMode sendMode = NeloSendMode.ALL;

    @Override
    public String toString() {
        // The sessionId line is labelled sessiodID and sendMode is labelled neloSendMode, so
        // anyone searching this output must match those labels.
        return "NeloHandle{" +
                "projectName='" + projectName + '\'' +
                "\n, projectVersion='" + projectVersion + '\'' +
                "\n, appDisplayName='" + appDisplayName + '\'' +
                "\n, reportServer='" + reportServer + '\'' +
                "\n, userId='" + userId + '\'' +
                "\n, sessiodID='" + sessionId + '\'' +
                "\n, neloInstallId='" + neloInstallId + '\'' +
                "\n, timeOut=" + timeOut +
                "\n, logType='" + logType + '\'' +
                "\n, logSource='" + logSource + '\'' +
                "\n, customMessage=" + customMessage +
                "\n, neloSendMode=" + sendMode +
                '\n' + '}';
    }
}
