/*
 * Base for objects that own a filter used with a shared EffectPipeline; subclasses free it in
 * release().
 */
package com.navercorp.vtech.vodsdk.previewer;

public abstract class FilterHolder {

    public FilterHolder(EffectPipeline filterChain) {
        this.filterChain = filterChain;
    }

    protected EffectPipeline filterChain;

    public abstract void release();
}
