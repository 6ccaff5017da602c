/*
 * Builds a picture-in-picture RemoteAction in one call; the platform sends pendingIntent when the
 * user taps the action, and the class exists from API 26.
 */
package com.naver.prismplayer.ui.pip;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public final class PipActionFactory {

    public static RemoteAction createRemoteAction(Icon icon,
                                                  CharSequence title,
                                                  CharSequence contentDescription,
                                                  PendingIntent pendingIntent) {
        return new RemoteAction(icon, title, contentDescription, pendingIntent);
    }
}
