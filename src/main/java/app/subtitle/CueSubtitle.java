package app.subtitle;

import java.util.Collections;
import java.util.List;

import text.Cue;

import subtitle.CueProvider;

/**
 * Exposes a single event at time 0; the cue list is returned as given.
 */
public final class CueSubtitle implements CueProvider {
    public final List<Cue> cues;

    public CueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public long getEventTime(int index) {
        com.naver.prismplayer.media3.common.util.a_2.a(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Negative times point to the only event; from 0 on there is no later event.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // The same cues apply from time 0 onward; earlier times get an empty list.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
