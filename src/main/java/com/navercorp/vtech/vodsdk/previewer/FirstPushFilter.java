package com.navercorp.vtech.vodsdk.previewer;

/**
 * Pushes nothing until the secondary input has produced a non-negative timestamp. After that it
 * behaves exactly like AudioMixFilter.
 */
public class FirstPushFilter extends AudioMixFilter {
    private boolean started = false;

    public FirstPushFilter(String name) {
        this(name, false);
    }

    public FirstPushFilter(String name, boolean includeInit) {
        super(name, includeInit);

    }


    @Override
    public SyncAction computeSyncAction(long primaryTimestamp, long secondaryTimestamp) {
        if (!started) {
            if (secondaryTimestamp < 0) {
                return SyncAction.NOTHING_PUSH;
            }

            // Latched for good: a later negative secondary timestamp no longer blocks.
            started = true;
        }

        return super.computeSyncAction(primaryTimestamp, secondaryTimestamp);
    }


}
