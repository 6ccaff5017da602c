/*
 * Acts as a wildcard capability: it matches every format, and intersecting it with a video, audio
 * or other wildcard capability gives back an equivalent copy of that other side, so the other
 * side's constraints win.
 */
package com.navercorp.vtech.filtergraph;

import java.util.ArrayList;

public class AnyCapabilities implements FilterCapabilities {
    @Override
    public boolean matches(FilterFormat format) {
        // Any format passes, including null, since the argument is never read.
        return true;
    }

    @Override
    public FilterCapabilities intersect(FilterCapabilities capabilities) {
        FilterCapabilities resultCaps = null;
        if (capabilities instanceof VideoCapabilities) {
            VideoCapabilities videoCaps = (VideoCapabilities) capabilities;
            // Rebuilds the video side through its builder, so the copy has the same name and fresh
            // ranges with the same bounds.
            resultCaps = new VideoCapabilities.VideoCapabilitiesBuilder().setName(videoCaps.getName()).setWidthRange(videoCaps.getWidthRange().getLower(), videoCaps.getWidthRange().getUpper()).setHeightRange(videoCaps.getHeightRange().getLower(), videoCaps.getHeightRange().getUpper()).setFrameRateRange(videoCaps.getFrameRateRange().getLower(), videoCaps.getFrameRateRange().getUpper()).build();
        } else if (capabilities instanceof  AudioCapabilities) {
            AudioCapabilities audioCaps = (AudioCapabilities) capabilities;
            // The channel and bit-depth lists are copied into new lists, because the builder keeps
            // the list it is given and build only wraps it.
            resultCaps = new AudioCapabilities.AudioCapabilitiesBuilder().setName(audioCaps.getName()).setChannelCounts(new ArrayList<Integer>(audioCaps.getChannelCounts())).setBitDepths(new ArrayList<Integer>(audioCaps.getBitDepths())).setSampleRateRange(audioCaps.getSampleRateRange().getLower(), audioCaps.getSampleRateRange().getUpper()).build();
        } else if (capabilities instanceof AnyCapabilities) {
            resultCaps = new AnyCapabilities();
        }
        // Null for any other implementation or a null argument, because instanceof is false for
        // null.
        return resultCaps;
    }

    @Override
    public String getName() {
        return "any";
    }

}
