package composition;

import frame.GifFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * One output image per change of any animated layer over the longest layer's loop (shorter ones
 * loop). Images that would be shown for less than MIN_DELAY_MS once divided by the scale are
 * merged into the next one: GIF viewers slow such delays down.
 */
public class DefaultFrameSelector implements FrameSelector {

    public static final int MIN_DELAY_MS = 20;

    @Override
    public List<Integer> selectTimings(List<GifFrame> gifFrames, int startTime, double scale) {
        int length = 0;
        for (GifFrame gifFrame : gifFrames) {
            length = Math.max(length, gifFrame.duration);
        }
        TreeSet<Integer> changes = new TreeSet<>();
        for (GifFrame gifFrame : gifFrames) {
            if (gifFrame.duration <= 0) {
                continue;
            }
            // Ends of this layer's images on the output's clock, looping from startTime.
            int loopStart = -(startTime % gifFrame.duration);
            while (loopStart < length) {
                int end = loopStart;
                for (int delay : gifFrame.delays) {
                    end += delay;
                    if (end > 0 && end <= length) {
                        changes.add(end);
                    }
                }
                loopStart += gifFrame.duration;
            }
        }
        if (length > 0) {
            changes.add(length);
        }
        List<Integer> timings = new ArrayList<>();
        int previous = 0;
        for (int timing : changes) {
            if ((timing - previous) / scale >= MIN_DELAY_MS) {
                timings.add(timing);
                previous = timing;
            }
        }
        // The loop's end always stays, taking over a last image that was too short.
        if (length > 0 && (timings.isEmpty() || timings.get(timings.size() - 1) != length)) {
            if (!timings.isEmpty()) {
                timings.remove(timings.size() - 1);
            }
            timings.add(length);
        }
        return timings;
    }
}
