package com.navercorp.vtech.vodsdk.util.pool;

/**
 * Tells whether an idle pooled object may still be handed out; one that fails is destroyed.
 */
public interface Validator<T> {
    boolean validate(T obj);
}
