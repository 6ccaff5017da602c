package app.auth.nid;

/**
 * Broadcast actions
 */
public class NidAuthBroadcastActions {

    /**
     * Broadcast sent when login starts
     */
    public static final String LOGIN_STARTED = "com.nhn.android.nid.login.started";

    /**
     * Broadcast sent when completed login
     */
    public static final String LOGIN_FINISHED = "com.nhn.android.nid.login.finished";

    /**
     * Broadcast sent when logout starts
     */
    public static final String LOGOUT_STARTED = "com.nhn.android.nid.logout.started";

    /**
     * Broadcast sent when completed logout
     */
    public static final String LOGOUT_FINISHED = "com.nhn.android.nid.logout.finished";

}
