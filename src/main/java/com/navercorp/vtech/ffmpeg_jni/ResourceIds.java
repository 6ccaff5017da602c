/*
 * Holds an integer id for a string resource named app_name, inside a nested class that cannot be
 * instantiated.
 */
package com.navercorp.vtech.ffmpeg_jni;

public final class ResourceIds {

    private ResourceIds() {
    }

    public final static class string {
        private string() {
        }

        public static int app_name = 2132017184;
    }
}
