/*
 * Holds resource identifiers as static int fields, grouped by resource kind.
 */
package com.navercorp.vtech.vodsdk.editor;

public final class EditorResources {

    private EditorResources() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2132017184;
    }
}
