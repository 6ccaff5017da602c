/*
 * Contract for capabilities that can be intersected with each other, matched against a format and
 * named.
 */
package com.navercorp.vtech.filtergraph;

public interface FilterCapabilities {
    FilterCapabilities intersect(FilterCapabilities capabilities);

    boolean matches(FilterFormat format);

    String getName();

    @Override int hashCode();
}
