/*
 * Receives Firebase messages and forwards each message's data map, copied into a bundle, to
 * NPushService inside an intent that carries the receive action.
 */
package com.navercorp.npush.fcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.navercorp.npush.Logger2;
import com.navercorp.npush.NPushService;

import java.util.Map;
import java.util.Set;

public class FcmService extends FirebaseMessagingService {

    /**
     * Copies the message data into a bundle and hands it, wrapped in a receive intent,
     * to the push service.
     */
    private void dispatchMessageIntent(Map<String, String> data) {
        Bundle extra = new Bundle();
        Set<String> keys = data.keySet();
        // Every entry is copied as a string; an empty data map gives an empty bundle, which is
        // still sent.
        for (String key : keys) {
            extra.putString(key, data.get(key));
        }
        Intent sendIntent = new Intent();

        sendIntent.setAction(FcmConstants.ACTION_RECEIVE);
        sendIntent.putExtra(FcmConstants.BUNDLE_EXTRA_KEY, extra);
        // The flags for this context come from Logger2.getFlags.
        NPushService.runIntentInService(this, sendIntent, Logger2.getFlags(this));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        // Only the data payload is forwarded; no other part of the RemoteMessage is read here.
        dispatchMessageIntent(remoteMessage.getData());
    }

}
