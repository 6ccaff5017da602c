/*
 * Stand-in for the LINE SDK (a sign-in host that is not available here): the channel a sign-in is for.
 */
package com.linecorp.linesdk.auth;

public class LineAuthenticationConfig {
    final String channelId;

    private LineAuthenticationConfig(String channelId) {
        this.channelId = channelId;
    }

    public static class Builder {
        private final String channelId;

        public Builder(String channelId) {
            this.channelId = channelId;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(channelId);
        }
    }
}
