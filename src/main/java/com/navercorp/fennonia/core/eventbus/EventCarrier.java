package com.navercorp.fennonia.core.eventbus;

/**
 * Implemented by types that carry an event payload of type T.
 */
public interface EventCarrier<T> {
    T getEvent();
}
