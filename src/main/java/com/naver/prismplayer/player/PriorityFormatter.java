/*
 * Turns a focus priority into a readable label, used by the focus requests' toString output.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

public final class PriorityFormatter {

    @NonNull
    public final static String format(int priority) {
        String name;
        switch (priority) {
            case Integer.MAX_VALUE:
                name = "EMPTY";
                break;
            case Integer.MIN_VALUE:
                name = "MAX_PRIORITY";
                break;
            case 2147482647:
                name = "MIN_PRIORITY";
                break;
            default:
                // Values above 2147482647 print their offset, so 2147482650 gives MIN_PRIORITY[3].
                // Integer.MAX_VALUE is matched earlier as EMPTY.
                if (priority > 2147482647) {
                    name = "MIN_PRIORITY[" + (priority - 2147482647) + "]";
                } else {
                    // Other values use the name registered in PriorityNameRegistry and fall back
                    // to the plain number, so an unregistered 42 prints as 42.
                    name = PriorityNameRegistry.getNames().get(priority);
                    if (name == null) {
                        name = String.valueOf(priority);
                    }
                }
                break;
        }
        return name;
    }
}
