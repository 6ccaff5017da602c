package composition;

import frame.Frame;
import frame.GifFrame;

import java.util.List;

/**
 * Where the output's first image stands on the animated layers' clock, in ms.
 */
public interface FrameSource {
    int getStartTime(Frame baseFrame, List<GifFrame> gifFrames);
}
