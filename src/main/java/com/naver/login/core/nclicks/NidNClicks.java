/*
 * Forwards click-statistics send calls to a delegate supplied through init, behind one
 * process-wide instance. Until init has run, every send overload returns false and does nothing.
 */
package com.naver.login.core.nclicks;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

import com.navercorp.nid.nclicks.INidNClicks;

@Keep
public class NidNClicks implements INidNClicks {

    private static final String TAG = "NidNClicks";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NidNClicks mInstance = null;
    private INidNClicks mNidNClickInterface = null;

    private NidNClicks() {
    }

    /**
     * The unlocked check skips synchronization once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static NidNClicks getInstance() {
        if (mInstance == null) {
            synchronized (NidNClicks.class) {
                if (mInstance == null) {
                    mInstance = new NidNClicks();
                }
            }
        }
        return mInstance;
    }

    private boolean isEnabled() {
        return (mNidNClickInterface != null) ? true : false;
    }

    /**
     * Replaces any earlier delegate, so a later init redirects all sends made after it.
     */
    public void init(@NonNull INidNClicks nclick) {
        mNidNClickInterface = nclick;
    }

    /**
     * Each send overload returns false while no delegate is set; otherwise it passes its arguments
     * unchanged to the delegate and returns the delegate's result.
     */
    @Override
    public boolean send(String abtest) {
        return isEnabled() ? mNidNClickInterface.send(abtest) : false;
    }

    @Override
    public boolean send(String abtest, int resultCode) {
        return isEnabled() ? mNidNClickInterface.send(abtest, resultCode) : false;
    }

    @Override
    public boolean send(String abtest, String detailed_resultCode) {
        return isEnabled() ? mNidNClickInterface.send(abtest, detailed_resultCode) : false;
    }

    @Override
    public boolean sendWithParam(String param, String query) {
        return isEnabled() ? mNidNClickInterface.sendWithParam(param, query) : false;
    }

    @Override
    public boolean sendWithParamAndUrl(String param, String query, String url) {
        return isEnabled() ? mNidNClickInterface.sendWithParamAndUrl(param, query, url) : false;
    }

    @Override
    public boolean sendWithTheme(String param, String query, String theme) {
        return isEnabled() ? mNidNClickInterface.sendWithTheme(param, query, theme) : false;
    }
}
