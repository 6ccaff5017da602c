// Stand-in for the NPush push SDK's intent service, the base class of the app's push service (the
// push host is not available here): it reads the push intents that NPushService hands the app's
// service (a registration result or a received message) and calls the matching callback.
package com.navercorp.npush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.navercorp.npush.fcm.FcmConstants;

public abstract class NPushIntentService extends IntentService {

    public NPushIntentService() {
        super("NPushIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent, String payload);

    /** failType is a FcmConstants.FailType value: 0 register, 1 unregister. */
    protected abstract void onError(Context context, String message, int failType);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (FcmConstants.ACTION_REGISTRATION.equals(action)) {
            String fail = intent.getStringExtra(FcmConstants.FAIL_STATUS);
            String registrationId = intent.getStringExtra(FcmConstants.REGISTRATION_ID_KEY);
            if (fail != null) {
                onError(this, fail, intent.getIntExtra(FcmConstants.TYPE_KEY,
                        FcmConstants.FailType.DEFAULT.getValue()));
            } else if (intent.hasExtra(FcmConstants.UNREGISTERED_STATUS)) {
                onUnregistered(this, registrationId);
            } else if (registrationId != null) {
                onRegistered(this, registrationId);
            }
        } else if (FcmConstants.ACTION_RECEIVE.equals(action)) {
            Bundle bundle = intent.getBundleExtra(FcmConstants.BUNDLE_EXTRA_KEY);
            onMessage(this, intent, bundle != null ? bundle.getString(FcmConstants.CONTENT_KEY) : null);
        }
    }
}
