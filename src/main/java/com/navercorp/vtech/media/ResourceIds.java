/*
 * Holds an integer string resource identifier under the name app_name.
 */
package com.navercorp.vtech.media;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class string {
        public static int app_name = 2132017184;

        private string() {
        }
    }
}
