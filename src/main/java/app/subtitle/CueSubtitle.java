/*
 * Subtitle with a single event at time zero: the same cue list is returned for every non-negative
 * time, and an empty list before it.
 */
package app.subtitle;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.text.Subtitle;

public final class CueSubtitle implements Subtitle {
    public final List<Cue> cues;

    public CueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 exists because getEventTimeCount is 1; any other index fails the argument
        // check.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Negative times see event 0 as still ahead; from 0 onward none remains, hence -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
