/*
 * Holds an unmodifiable, ordered set of filter capabilities, built from one required capability
 * plus any extra ones and exposed through getCapabilities.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.FilterCapabilities;
import com.navercorp.vtech.filtergraph.FilterPad;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public final class FilterCapabilitySet implements FilterPad {

    private final Set capabilities;

    public FilterCapabilitySet(FilterCapabilities pCaps, FilterCapabilities... pAddit) {
        // The TreeSet uses CAPABILITY_ORDER, so a capability whose hash code equals one already
        // added counts as a duplicate and is left out.
        final Set capsSet = new TreeSet<FilterCapabilities>(CAPABILITY_ORDER);
        capsSet.add(pCaps);
        // A null or empty varargs array adds nothing beyond pCaps.
        if (pAddit != null && pAddit.length > 0) {
            capsSet.addAll(Arrays.asList(pAddit));
        }
        capabilities = Collections.unmodifiableSet(capsSet);
    }

    public Set getCapabilities() {
        return capabilities;
    }

    private static final Comparator CAPABILITY_ORDER = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareCapabilities((FilterCapabilities) o1, (FilterCapabilities) o2);
        }

        public int compareCapabilities(FilterCapabilities o1, FilterCapabilities o2) {
            // Hash codes are compared with relational operators, which cannot overflow the way
            // subtracting them could.
            final int h1 = o1.hashCode(), h2 = o2.hashCode();
            return h1 < h2 ? -1 : (h1 == h2 ? 0 : 1); //orders by hash code only
        }
    };
}
