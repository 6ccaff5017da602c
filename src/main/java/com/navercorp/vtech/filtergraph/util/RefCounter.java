/*
 * Declares a generic class whose only member is an empty Deleter interface.
 */
package com.navercorp.vtech.filtergraph.util;

public class RefCounter<T> {
    public interface Deleter<T> {

    }
}
