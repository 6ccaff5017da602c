/*
 * Holds the intent actions, extra keys and status strings shared by the push messaging classes,
 * plus an enum of failure types with integer codes.
 */
package com.navercorp.npush.fcm;

/**
 * Contains constants for use in the
 * Firebase Cloud Messaging integration.
 */
public class FcmConstants {

    public static final String SDK_TAG = "NPUSH_FCM";
    public static final String ACTION_REGISTRATION = "com.navercorp.npush.fcm.intent.REGISTRATION";
    public static final String REGISTRATION_ID_KEY = "registration_id";
    public static final String UNREGISTERED_STATUS = "unregistered";
    /**
     * FcmService sends incoming messages with this action, with the data bundle stored under
     * BUNDLE_EXTRA_KEY.
     */
    public static final String ACTION_RECEIVE = "com.navercorp.npush.fcm.intent.RECEIVE";
    public static final String BUNDLE_EXTRA_KEY = "fcm_bundle";

    public static final String FAIL_STATUS = "fail";
    public static final String EXCEPTION_KEY = "exception";
    public static final String TYPE_KEY = "type";

    /**
     * Integer codes for the failed step: -1 for default, 0 for register and 1 for unregister, read
     * through getValue.
     */
    public static enum FailType {

        DEFAULT(-1),
        REGISTER(0),
        UNREGISTER(1);

        private final int value;

        FailType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final String CONTENT_KEY = "content";
}
