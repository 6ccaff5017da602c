package com.navercorp.vtech.vodsdk.filter.engine;

/**
 * Controls the activation and visibility of a filter.
 */
public interface IFilterControl {
    /**
     * Filter.WeakFilterControl forwards these to setVisible and setEnabled.
     */
    void setVisible2(boolean visible);
    void setEnabled2(boolean enabled);
}
