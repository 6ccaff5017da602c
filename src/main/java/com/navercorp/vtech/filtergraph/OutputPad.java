/*
 * An output pad holds the fixed set of capabilities it can produce. It delegates format setting
 * and format checks to the link joined to it on a given node, so the pad must be linked on that
 * node first.
 */
package com.navercorp.vtech.filtergraph;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public final class OutputPad implements FilterPad{
    /**
     * Orders by hash code, so two capabilities with the same hashCode count as one and the
     * first added is kept.
     */
    private static final Comparator HASH_COMPARATOR =
            (Comparator<FilterCapabilities>) (o1, o2) -> Integer.compare(o1.hashCode(), o2.hashCode());

    private final Set<FilterCapabilities> capabilities;

    public OutputPad(FilterCapabilities capabilities, FilterCapabilities... capabilities1) {
        Set<FilterCapabilities> capabilitySet = new TreeSet<>(HASH_COMPARATOR); // Ordered and deduplicated by hash code
        capabilitySet.add(capabilities);
        // A call with only the first argument passes an empty array. A null element inside the
        // array throws NullPointerException in the comparator.
        if (capabilities1 != null && capabilities1.length > 0) {
            capabilitySet.addAll(Arrays.asList(capabilities1));
        }
        this.capabilities = Collections.unmodifiableSet(capabilitySet);
    }

    public Set<FilterCapabilities> getCapabilities() {
        return capabilities;
    }

    public void setFormat(FilterNode filter, FilterFormat format) {
        // Throws IllegalArgumentException when this pad has no link on the given node.
        FilterUtils.getOutputLink(filter, this).setFormat(format);
    }

    /**
     * Asks the downstream link whether any capability it accepts matches the format.
     */
    public boolean acceptsFormat(FilterNode filter, FilterFormat format) {
        return FilterUtils.getOutputLink(filter, this).acceptsFormat(format);
    }
}
