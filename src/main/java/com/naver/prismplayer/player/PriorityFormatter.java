package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

public final class PriorityFormatter {

    @NonNull
    public final static String format(int priority) {
        String str;
        switch (priority) {
            case Integer.MAX_VALUE:
                str = "EMPTY";
                break;
            case Integer.MIN_VALUE:
                str = "MAX_PRIORITY";
                break;
            case 2147482647:
                str = "MIN_PRIORITY";
                break;
            default:
                // Values above 2147482647 print as an offset; 2147482650 gives MIN_PRIORITY[3].
                if (priority > 2147482647) {
                    str = "MIN_PRIORITY[" + (priority - 2147482647) + "]";
                } else {
                    // Priorities with no registered name fall back to their decimal value.
                    str = PriorityNameRegistry.getNames().get(priority);
                    if (str == null) {
                        str = String.valueOf(priority);
                    }
                }
                break;
        }
        return str;
    }
}
