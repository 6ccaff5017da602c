package composition;

import frame.Frame;
import frame.GifFrame;

import java.util.List;

/**
 * Every animated layer starts at its first image.
 */
public class DefaultFrameSource implements FrameSource {
    @Override
    public int getStartTime(Frame baseFrame, List<GifFrame> gifFrames) {
        return 0;
    }
}
