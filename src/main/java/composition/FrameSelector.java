package composition;

import frame.GifFrame;

import java.util.List;

/**
 * The output's image times: each one ends an output image, in ms from the output's start, rising.
 */
public interface FrameSelector {
    List<Integer> selectTimings(List<GifFrame> gifFrames, int startTime, double scale);
}
