/*
 * Lays a non-empty sequence of movie clips out on one time axis and answers lookups by time or
 * label. Construction validates the list, then walks it once. Each ClipEntry gets its index, its
 * start time, and wrapped copies of its own transition and the preceding clip's transition. Each
 * clip starts where the previous one ends minus that previous clip's transition duration, so
 * neighbours overlap by the transition length. Entries are inner objects that reach back into the
 * outer entry list for next, previous and isLast.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.view.animation.Interpolator;

import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.filtergraph.components.multiclip.Transition;
import com.navercorp.vtech.filtergraph.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public class Timeline {
    private final List clips;
    private final List entries;
    private final long totalDuration;

    public List getEntries() {
        return this.entries;
    }

    public long getTotalDuration() {
        return this.totalDuration;
    }

    public static Timeline create(MovieClip[] movieClipArr) {
        // A null array throws NullPointerException and an empty one throws
        // IllegalArgumentException, before any layout work.
        Objects.requireNonNull(movieClipArr);
        if (movieClipArr.length < 1) {
            throw new IllegalArgumentException();
        }
        return new Timeline(Arrays.asList(movieClipArr));
    }

    private Timeline(List list) {
        // Validation runs first, so no entries are built for a rejected list.
        validate(list);
        List entryList = new ArrayList();
        int index = 0;
        long startTime = 0;
        for (MovieClip movieClip : (List<MovieClip>) list) {
            Transition previousTransition;
            if (index == 0) {
                previousTransition = null;
            } else {
                // The previous transition is read from the prior entry's clip, which is the
                // transition leading into this clip.
                previousTransition = ((ClipEntry) entryList.get(index - 1)).getClip().getTransition();
            }
            entryList.add(new ClipEntry(index, startTime, movieClip, previousTransition));
            index++;
            // Example: clip A has 100 frames and a transition of 20, and B has 50 frames and none.
            // A starts at 0, B starts at 80, and totalDuration becomes 130, which is B's end.
            startTime = (startTime + movieClip.getFrameCount()) - (movieClip.getTransition() == null ? 0 : movieClip.getTransition().getDurationUs());

        }
        // Copies the list so later writes to the caller's array do not change clips. Both lists
        // are read-only.
        this.clips = Collections.unmodifiableList(new ArrayList(list));
        this.entries = Collections.unmodifiableList(entryList);
        this.totalDuration = startTime;
    }

    private void validate(List list) {
        // The last clip must not carry a transition, since no clip follows it to overlap. Every
        // label must also be unique; the first repeat throws with that label in the message.
        if (((MovieClip) CollectionUtils.last(list)).getTransition() != null) {
            throw new IllegalArgumentException("Last clip with transition effect!!!");
        }
        Set hashSet = new HashSet();
        for (MovieClip movieClip : (List<MovieClip>) list) {
            if (hashSet.contains(movieClip.getLabel())) {
                throw new IllegalArgumentException("Duplicated UUID: " + movieClip.getLabel());
            }
            hashSet.add(movieClip.getLabel());
        }
    }


    public List getClips() {
        return this.clips;
    }

    /**
     * Scans entries in order over half-open ranges [start, start + duration), so during an overlap
     * the earlier clip wins. With A at 0–100 and B at 80–130, time 90 gives A, 100 gives B, and
     * 130 gives B because the last entry also accepts its exact end. Negative times and times past
     * the end throw NoSuchElementException.
     */
    public ClipEntry entryAt(long time) {
        for (ClipEntry clipEntry : (List<ClipEntry>) this.entries) {
            long startTime = clipEntry.getStartTime();
            long endTime = clipEntry.getStartTime() + clipEntry.getDuration();
            if (startTime <= time && time < endTime) {
                return clipEntry;
            }
            if (clipEntry.isLast() && time == endTime) {
                return clipEntry;
            }
        }
        throw new NoSuchElementException();
    }

    public ClipEntry findByUuid(String uuid) {
        // Returns the first entry whose clip label has the same characters as uuid; labels are
        // unique, so at most one matches. A null uuid throws NullPointerException when
        // contentEquals is called on it.
        ClipEntry clipEntry = (ClipEntry) CollectionUtils.find(this.entries, new CollectionUtils.Predicate() {
            @Override
            public boolean test(Object obj) {
                return matchesUuid((ClipEntry) obj);
            }

            public boolean matchesUuid(ClipEntry clipEntry) {
                return uuid.contentEquals(clipEntry.getClip().getLabel());
            }

        });
        if (clipEntry != null) {
            return clipEntry;
        }
        throw new NoSuchElementException();
    }

    public final class ClipEntry {
        private final MovieClip clip;
        private final Transition transition;
        private final Transition previousTransition;
        private final int index;
        private final long startTime;

        public MovieClip getClip() {
            return this.clip;
        }

        /**
         * The duration is the clip's frame count, the same unit used to advance start times.
         */
        public long getDuration() {
            return this.clip.getFrameCount();
        }

        public Transition getTransition() {
            return this.transition;
        }

        public int getIndex() {
            return this.index;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public Transition getPreviousTransition() {
            return this.previousTransition;
        }

        private ClipEntry(int index, long startTime, MovieClip movieClip, Transition previousTransition) {
            this.index = index;
            this.startTime = startTime;
            this.clip = movieClip;
            this.transition = copyTransition(movieClip.getTransition());
            this.previousTransition = copyTransition(previousTransition);
        }

        /**
         * Null stays null. Otherwise the wrapper delegates every getter to the given transition on
         * each call, except getStartUs. That getter reports (start + duration) / 2 with integer
         * division; for example, start 0 and duration 21 give 10.
         */
        private Transition copyTransition(Transition transition) {
            if (transition == null) {
                return null;
            }
            return new Transition(){

                @Override
                public Interpolator getInterpolator() {
                    return transition.getInterpolator();
                }

                @Override
                public int getDirection() {
                    return transition.getDirection();
                }

                @Override
                public long getStartUs() {
                    return (transition.getStartUs() + transition.getDurationUs()) / 2;
                }

                @Override
                public long getDurationUs() {
                    return transition.getDurationUs();
                }

                @Override
                public boolean isReversed() {
                    return transition.isReversed();
                }

                @Override
                public int getType() {
                    return transition.getType();
                }

            };
        }

        public boolean isLast() {
            // True only for the entry whose index is the final position in the outer entry list.
            return this.index + 1 == Timeline.this.getEntries().size();
        }

        public ClipEntry next() {
            // next throws at the last entry and previous throws at the first, rather than
            // returning null.
            if (this.index + 1 == Timeline.this.getEntries().size()) {
                throw new NoSuchElementException();
            }
            return (ClipEntry) Timeline.this.getEntries().get(this.index + 1);
        }

        public ClipEntry previous() {
            if (this.index - 1 < 0) {
                throw new NoSuchElementException();
            }
            return (ClipEntry) Timeline.this.getEntries().get(this.index - 1);
        }
    }
}
