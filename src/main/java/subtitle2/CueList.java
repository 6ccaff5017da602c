package subtitle2;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * {@link Subtitle}의 구현체로, 생성 시 {@link WebvttCueInfo} 리스트를 주입 받음.
 * event time은 cue의 시작/끝 시간을 모두 포함하고, 조회시에는 이분탐색으로 nextEvent index를 반환함
 *
 */
public final class CueList implements Subtitle {
    /**
     *  WebvttCueInfo 리스트
     */
    public final List<WebvttCueInfo> cues;

    /**
     * cues의 start/end time pair를 순서대로 저장한 array
     */
    public final long[] rangeTimes;

    /**
     * 이벤트가 발생하는 시간을 ASC로 정렬한 시간 배열
     */
    public final long[] sortedTimes;

    /**
     * CueList 생성
     * @param entries WebvttCueInfo 목록
     */
    public CueList(List<WebvttCueInfo> entries) {
        // The list is copied before being wrapped, so later changes to the caller's list do not
        // reach cues.
        this.cues = Collections.unmodifiableList(new ArrayList<>(entries));

        // calc range times
        rangeTimes = new long[entries.size() * 2];
        // Cue k's start goes to slot 2k and its end to slot 2k+1, so the third cue (k = 2) fills
        // slots 4 and 5. getCues reads the pairs back by the same index.
        for (int k = 0; k < entries.size(); k++) {
            WebvttCueInfo entry = entries.get(k);
            rangeTimes[k * 2] = entry.startTimeUs;
            rangeTimes[k * 2 + 1] = entry.endTimeUs;
        }

        // sort event time
        sortedTimes = Arrays.copyOf(rangeTimes, rangeTimes.length);
        // Shared boundaries stay as duplicates, so two cues meeting at 5000 add two equal events
        // and getEventTimeCount counts both.
        Arrays.sort(sortedTimes);
    }

    @Override
    public long getEventTime(int eventIndex) {
        Assertions.checkArgument(eventIndex >= 0);
        Assertions.checkArgument(eventIndex < sortedTimes.length);
        return sortedTimes[eventIndex];
    }

    @Override
    public int getEventTimeCount() {
        return sortedTimes.length;
    }

    @Override
    public int getNextEventTimeIndex(long mediaTimeUs) {
        int i = Util.binarySearchCeil(sortedTimes, mediaTimeUs, false, false);
        // -1 means no event remains after mediaTimeUs.
        return i >= sortedTimes.length ? -1 : i;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> activeCues = new ArrayList<>();

        List<WebvttCueInfo> unsetLineCues = new ArrayList<>();

        // phase1. 현재 시간에 따른 활성 cue 선별
        for (int i = 0; i < cues.size(); i++) {
            // The interval is half-open: a cue is active at its start time and already inactive at
            // its end time.
            boolean isActivate = rangeTimes[(i * 2)] <= timeUs && timeUs < rangeTimes[(i * 2) + 1];
            if (isActivate) {
                WebvttCueInfo entry = cues.get(i);

                Cue cue = entry.cue;

                // 값이 지정되지 않은(-Float.MAX_VALUE) cue는 따로 모음
                if (cue.line == -3.4028235E38F) {
                    unsetLineCues.add(entry);
                    continue;
                }

                activeCues.add(cue);
            }
        }

        // phase2. line값이 지정되지 않은 cue 처리
        Collections.sort(unsetLineCues, (o1, o2) -> Long.compare(o1.startTimeUs, o2.startTimeUs));
        for (int i = 0; i < unsetLineCues.size(); i++) {
            // 변환하여 활성 cue로 마킹
            Cue cue = unsetLineCues.get(i).cue;
            // The i-th unset cue in start order gets -1 - i, so the earliest gets -1 and the next
            // -2. Ties keep list order because Collections.sort is stable.
            activeCues.add(cue.buildUpon().setLine(-1 - i, 1).build());
        }

        return activeCues;
    }
}
