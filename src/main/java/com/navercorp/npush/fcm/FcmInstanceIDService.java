/*
 * Registers with the push service again each time Firebase reports a refreshed instance token,
 * passing the senderId value that FcmManager.getMetaData returns.
 */
package com.navercorp.npush.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.navercorp.npush.NPush;

public class FcmInstanceIDService extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        NPush.log("FCM TokenRefresh");
        //Push Register
        FcmManager.register(this, FcmManager.getMetaData(this, "senderId"));
    }
}
