package com.navercorp.vtech.filtergraph;

import android.opengl.EGL14;
import android.util.Pair;

import com.navercorp.vtech.filtergraph.util.CollectionUtils;
import com.navercorp.vtech.vodsdk.exceptions.NotEnoughMemoryException;
import com.navercorp.vtech.vodsdk.exceptions.NotEnoughStorageException;
import com.navercorp.vtech.vodsdk.gles.EglCore;
import com.navercorp.vtech.vodsdk.gles.EglSurface;
import com.navercorp.vtech.vodsdk.gles.PbufferSurface;
import com.navercorp.vtech.vodsdk.previewer.ScalePreviewFilter;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.PreviewStateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;


/**
 * The manager class which consists of {@link FilterNode} which process the media.
 * After creating the instance, it has to be initialized by adding filters and calling {@link #start()}.
 *
 * If {@link PreviewException} is thrown from one of the functions, {@link #shutdownFilters()} MUST be called to release the all resources.
 */
public final class FilterGraph {
    /**
     * Filters in the order they were added; every traversal below starts its roots in this order.
     */
    private final List<FilterNode> filters = new ArrayList<>();

    /**
     * The list of connected components, where each component is a list of filters that GLContexts need to be shared and executed on same thread
     */
    private List<Pair<List<FilterNode>, ExecutorService>> filterChains = Collections.emptyList();

    /**
     * Points to the executor of the first entry in {@link #filterChains}. It runs the graph-wide tasks.
     */
    private ExecutorService executor = null;

    /**
     * This is a base of EGLContext for all threads created inside this class.
     */
    private EglCore eglCore;

    /**
     * Event listeners registered for individual filters.
     */
    private Map<FilterNode, EventListener> eventListeners = new ConcurrentHashMap<>();

    /**
     * Checks if there is a cycle between the filters. If a cycle is found, throws {@link PreviewStateException}.
     */
    public class CycleChecker {
        /**
         * Depth-first search. "visited" keeps each filter from being explored twice; "path" holds
         * only the filters on the current branch, so meeting one of those again means a back edge.
         */
        private boolean visitForCycle(Set<FilterNode> visited, Set<FilterNode> path,
                                      FilterNode src) {
            if (path.contains(src)) {
                return true;
            }
            if (visited.contains(src)) {
                return false;
            }
            visited.add(src);
            path.add(src);
            for (OutputPad o : src.getOutputPads()) {
                FilterLink l = src.getOutputLink(o);
                final FilterNode f = l.getDestFilter();
                if (visitForCycle(visited, path, f)) {
                    return true;
                }
            }
            // Taken off the branch only when no cycle was found below it; after a true result the
            // sets are not reused.
            path.remove(src);
            return false;
        }

        public void checkCycles(List<FilterNode> graph) throws PreviewStateException {
            final Set<FilterNode> visited = new HashSet<>();
            final Set<FilterNode> path = new HashSet<>();
            // Every filter is tried as a root so parts not reachable from the first filter are
            // also checked; the shared "visited" set keeps the total work linear.
            for (FilterNode f : graph) {
                if (visitForCycle(visited, path, f)) {
                    throw new PreviewStateException("There is a cycle in graph");
                }
            }
        }
    }

    /**
     * Must run before caps negotiation: negotiateCaps keeps no visited check, so a cycle would
     * make it recurse without end.
     */
    private void checkNoCycles() throws PreviewStateException {
        new CycleChecker().checkCycles(getFilterList());
    }

    /**
     * Traverses the filter graph so that each filter may finalize its initialisation.
     * This function is invoked by {@link #start()}, so the users of this class do not need to call it explicitly.
     */
    public class CapsNegotiator {
        /**
         * Root filters get a null pad and therefore a null format. There is no visited check, so a
         * filter with several incoming links gets onFormat once per link, each time with that
         * link's pad and format.
         */
        private void negotiateCaps(List<FilterNode> graph, Set<FilterNode> visited, FilterNode src,
                                   FilterCapabilitySet in) throws PreviewException {
            if (!src.onFormat(in, in != null ? src.getInputLink(in).getFormat() : null)) {
                throw new PreviewException("Filter : " + src.getClass().getSimpleName() +
                        " cannot handle the format");
            }
            visited.add(src);
            for (OutputPad o : src.getOutputPads()) {
                final FilterLink l = src.getOutputLink(o);
                final FilterNode dest = l.getDestFilter();
                // Links with no format yet, or leading outside the given list, are not followed.
                if (l.getFormat() != null && graph.contains(dest)) {
                    negotiateCaps(graph, visited, dest, l.getDestPad());
                }
            }
        }

        public void negotiateAll(List<FilterNode> graph) throws PreviewException {
            final Set<FilterNode> visited = new HashSet<>();
            for (FilterNode n : CollectionUtils.filter(graph,
                    FilterUtils::hasNoInputPads)) {
                negotiateCaps(graph, visited, n, null);
            }
            // Only fails when no filter without input pads exists, since every such filter is
            // visited before the check.
            if (visited.isEmpty()) {
                throw new PreviewException("There is a filter whose cap negotiation has never been invoked");
            }
        }
    }

    /**
     * Traverses the filter graph so that each filter can perform necessary initialization.
     * This function is invoked by {@link #start()}, so the users of this class do not need to call it explicitly.
     */
    public class FilterInitializer {
        /**
         * Each filter reachable from a root is initialised exactly once, after at least one of its
         * upstream filters. Filters not reachable from any filter without input pads are never
         * initialised.
         */
        private void initFilter(List<FilterNode> graph, Set<FilterNode> visited, FilterNode src)
                throws PreviewException {
            if (!src.init()) {
                throw new PreviewException("Filter : " + src.getClass().getSimpleName() + " has " +
                        "returned false from init phase");
            }
            visited.add(src);
            for (OutputPad o : src.getOutputPads()) {
                final FilterNode dest = src.getOutputLink(o).getDestFilter();
                if (!visited.contains(dest) && graph.contains(dest)) {
                    initFilter(graph, visited, dest);
                }
            }
        }

        public void initAll(List<FilterNode> graph) throws PreviewException {
            final Set<FilterNode> visited = new HashSet<>();
            for (FilterNode t : CollectionUtils.filter(graph,
                    FilterUtils::hasNoInputPads)) {
                initFilter(graph, visited, t);
            }
        }
    }

    /**
     * Traverses the filter graph so that each filter can perform necessary preparation.
     * This function is invoked by {@link #shutdownFilters()}, so the users of this class
     * do not need to call it explicitly.
     */
    public class FilterPreparer {
        private void visitPrepare(List<FilterNode> graph, Set<FilterNode> visited, FilterNode t)
                throws PreviewException {
            // Each reachable filter is reset once.
            t.reset();
            visited.add(t);
            for (OutputPad o : t.getOutputPads()) {
                final FilterNode dest = t.getOutputLink(o).getDestFilter();
                if (visited.contains(dest) || !graph.contains(dest)) {
                    continue;
                }
                visitPrepare(graph, visited, dest);
            }
        }

        public void prepareAll(List<FilterNode> graph) throws PreviewException {
            final Set<FilterNode> visited = new HashSet<>();
            for (FilterNode t : CollectionUtils.filter(graph,
                    FilterUtils::hasNoInputPads)) {
                visitPrepare(graph, visited, t);
            }
        }
    }

    /**
     * Traverses the whole filter graph so that each filter can flush its remaining frames (if any).
     * This function is invoked by {@link #shutdownFilters()}, so the users of this class do not need to call it explicitly.
     */
    public class FilterFlusher {
        private void flushFilter(List<FilterNode> graph, Set<FilterNode> visited, FilterNode t)
                throws PreviewException {
            // process() runs before the queues are drained, so the filter handles what it already
            // holds; whatever is still queued afterwards is closed, not passed on.
            t.process();
            for (FilterCapabilitySet pad : t.getInputPads()) {
                final Queue<MediaFrame> q = FilterUtils.getInputQueue(t, pad);
                closeFrames(q);
            }
            for (OutputPad pad : t.getOutputPads()) {
                final Queue<MediaFrame> q = FilterUtils.getOutputQueue(t, pad);
                closeFrames(q);
            }
            visited.add(t);
            for (OutputPad o : t.getOutputPads()) {
                final FilterNode dest = t.getOutputLink(o).getDestFilter();
                if (visited.contains(dest) || !graph.contains(dest)) {
                    continue;
                }
                flushFilter(graph, visited, dest);
            }
        }

        public void flushAll(List<FilterNode> graph) throws PreviewException {
            final Set<FilterNode> visited = new HashSet<>();
            for (FilterNode t : CollectionUtils.filter(graph,
                    FilterUtils::hasNoInputPads)) {
                flushFilter(graph, visited, t);
            }
        }
    }

    /**
     * Traverses the filter graph and tries to negotiate the states of all filters in the given list.
     * Before each attempt, pending frames are transferred to the filter's input queues.
     */
    public class LinkNegotiator {
        /**
         * Tries to process inputs of a filter to negotiate its output state once more.
         */
        private boolean tryAcquire(FilterNode t, List<FilterCapabilitySet> inputs, OutputPad output) throws PreviewException {
            for (FilterCapabilitySet i : inputs) {
                t.getInputLink(i).transferPending();
            }
            // A pending event takes priority: if one was dispatched, no output is requested in
            // this attempt.
            if (dispatchEvents(t)) {
                return false;
            }
            return t.onOutputRequested(output);
        }

        /**
         * Tries to process inputs of the given filter, retrying its upstream filters when it fails.
         */
        private boolean retryNegotiate(List<FilterNode> graph, Set<FilterNode> visited, FilterNode t, List<FilterCapabilitySet> inputs, OutputPad output) throws PreviewException {
            // The first attempt uses only what is already pending. On failure each upstream filter
            // not yet visited is asked to produce on the pad feeding this one, and this filter
            // gets a second and final try only if at least one of them succeeded.
            if (tryAcquire(t, inputs, output)) {
                return true;
            } else {
                // Marking before walking upstream stops the recursion from coming back here, so
                // each filter is tried at most twice per negotiation.
                visited.add(t);
                int n = 0;
                for (FilterCapabilitySet i : inputs) {
                    final FilterLink l = t.getInputLink(i);
                    final FilterNode previous = l.getSourceFilter();
                    if (visited.contains(previous)) {
                        continue;
                    }
                    if (!graph.contains(previous)) {
                        continue;
                    }
                    if (retryNegotiate(graph, visited, previous, previous.getInputPads(), l.getSourcePad())) {
                        ++n;
                    }
                }
                if (n > 0) {
                    return tryAcquire(t, inputs, output);
                } else {
                    return false;
                }
            }
        }

        /**
         * Invokes a filter, walking upstream when needed, until it can give out a frame.
         */
        public boolean negotiateFilter(List<FilterNode> graph, FilterNode src)
                throws PreviewException {
            return negotiate(graph, src, src.getInputPads());
        }

        public boolean negotiate(List<FilterNode> graph, FilterNode src, List<FilterCapabilitySet> inputs) throws PreviewException {
            final Set<FilterNode> visited = new HashSet<>();
            // The filter asked first has no particular output pad to fill, hence null.
            return retryNegotiate(graph, visited, src, inputs, null);
        }

    }

    /**
     * Pulls pending frames into each filter and processes it for up to 5ms,
     * walking downstream from the ready filters.
     */
    public class FramePumper {
        private void pumpFilter(List<FilterNode> graph, Set<FilterNode> visited, FilterNode src,
                                FilterCapabilitySet pad) throws PreviewException {
            // Root calls pass a null pad; pullFrame then moves input only if the filter is ready.
            pullFrame(src, pad);
            long t = System.nanoTime();
            // The loop ends as soon as an event is dispatched, when the filter reports no pending
            // work, or once 5 ms have passed since the pull.
            while (!dispatchEvents(src)) {
                if (!src.hasPendingWork()) {
                    break;
                }
                if (!isWithinFrameBudget(t)) {
                    // The operation takes longer than 5ms
                    break;
                }
            }
            visited.add(src);
            for (OutputPad o : src.getOutputPads()) {
                final FilterLink l = src.getOutputLink(o);
                final FilterNode dest = l.getDestFilter();
                if (visited.contains(dest) || !graph.contains(dest)) {
                    continue;
                }
                // Downstream filters receive the pad the link arrives on, so a filter that is not
                // ready still gets the frame on that pad.
                pumpFilter(graph, visited, dest, l.getDestPad());
            }
        }

        public void pumpAll(List<FilterNode> graph) throws PreviewException {
            final Set<FilterNode> visited = new HashSet<>();
            for (FilterNode f : CollectionUtils.filter(graph, FilterUtils::isReady)) {
                pumpFilter(graph, visited, f, null);
            }
        }

    }

    /**
     * Event listener
     */
    public interface EventListener {
        /**
         * Callback for MediaEvent.
         *
         * @param src Event source
         * @param e Event
         */
        void onEvent(FilterNode src, MediaEvent e);
    }

    /**
     * Adds filters to the graph.
     *
     * @param src First filter to add
     * @param forest Further filters to add
     */
    public void addFilters(FilterNode src, FilterNode... forest) {
        Objects.requireNonNull(forest);
        final List<FilterNode> l = new ArrayList<>();
        l.add(src);
        l.addAll(Arrays.asList(forest));

        class FilterAdder {
            public void addFilter(FilterNode f) {
                f.setGraph(FilterGraph.this);
                filters.add(f);
            }
        }

        CollectionUtils.forEach(l, new FilterAdder()::addFilter);
    }

    /**
     * Registers event listener to filter.
     */
    public void setEventListener(FilterNode producer, EventListener listener) {
        // ConcurrentHashMap rejects null values, so a null listener means removal.
        if (listener == null) {
            eventListeners.remove(producer);
        } else {
            eventListeners.put(producer, listener);
        }
    }

    /**
     * Propagates event to listeners.
     *
     * @param src Source filer
     * @param e Event
     */
    public void notifyListener(FilterNode src, MediaEvent e) {
        // ConcurrentHashMap.get throws on a null key, so a null source is ignored here.
        if (src == null) {
            return;
        }
        final EventListener l = eventListeners.get(src);
        if (l != null) {
            // The listener runs on the thread that dispatched the event, usually a chain's worker
            // thread.
            l.onEvent(src, e);
        }
    }

    /**
     * Returns the filter list.
     */
    public List<FilterNode> getFilterList() {
        // Read-only view backed by the live list, so later additions show through it.
        return Collections.unmodifiableList(filters);
    }

    /**
     * Pumps event to the given filter.
     * @return True if any event has been processed. False otherwise.
     * @throws PreviewException If there is an error.
     */
    private final boolean dispatchEvents(FilterNode t) throws PreviewException {
        boolean dispatched = false;
        // At most one event per input pad per call. The result is true even when onEvent returns
        // false; only the listener call depends on it.
        for (FilterCapabilitySet e : t.getInputPads()) {
            if (FilterUtils.isNextEvent(t, e)) {
                final MediaEvent m = (MediaEvent) FilterUtils.pollInput(t, e);
                if (t.onEvent(e, m)) {
                    notifyListener(t, m);
                }
                dispatched = true;
            }
        }
        return dispatched;
    }

    private static boolean isSinkFilter(FilterNode t) {
        // Filters with no input pads that are not live head the merged chain in findChains.
        return FilterUtils.hasNoInputPads(t) && !FilterUtils.isLive(t);
    }

    private static boolean isSourceFilter(FilterNode t) {
        // Live or multi-input filters head a chain of their own, so they run on a separate thread.
        return FilterUtils.isLive(t) || FilterUtils.hasMultipleInputs(t);
    }

    /**
     * A factory producing threads whose EGLContext is shared with {@link FilterGraph#eglCore}.
     */
    public static final class SharedContextThreadFactory implements ThreadFactory {
        private final EglCore eglCore;
        private final ThreadFactory delegate = Executors.defaultThreadFactory();

        public SharedContextThreadFactory(EglCore eglCore) {
            this.eglCore = eglCore;
        }

        @Override
        public Thread newThread(Runnable r) {
            return delegate.newThread(() -> runWithEglContext(r));
        }

        /**
         * Each worker thread creates its own context shared with eglCore and keeps a 1x1 pbuffer
         * current, so GL calls on that thread have a context. They are released in the finally
         * block when the thread ends; nothing is made current before the surface and the context
         * are released.
         */
        private void runWithEglContext(Runnable r) {
            final EglCore shared = eglCore.newSharedContext();
            final EglSurface dummySurface = new PbufferSurface(shared, 1, 1);
            dummySurface.makeCurrent();
            try {
                r.run();
            } finally {
                shared.makeNothingCurrent();
                dummySurface.releaseEglSurface();
                shared.release();
            }
        }
    }

    /**
     * Collects DAG's connected components.
     * @return List of connected components
     */
    private List<List<FilterNode>> findChains() {
        final List<FilterNode> sinks = CollectionUtils.filter(getFilterList(), FilterGraph::isSinkFilter);
        final List<FilterNode> sources = CollectionUtils.filter(getFilterList(), FilterGraph::isSourceFilter);
        final List<List<FilterNode>> result = new ArrayList<>();

        class ChainCollector {
            // Returns the filters of list from which f can be reached through input links
            private List<FilterNode> collect(List<FilterNode> list, FilterNode f) {
                return CollectionUtils.filter(list, new CollectionUtils.Predicate<FilterNode>() {
                    private boolean reaches(FilterNode n, FilterNode dest) {
                        if (n.equals(dest)) {
                            return true;
                        }
                        if (FilterUtils.isLive(n) || FilterUtils.hasMultipleInputs(n)) {
                            return false;
                        }
                        for (FilterCapabilitySet ic : n.getInputPads()) {
                            if (reaches(n.getInputLink(ic).getSourceFilter(), dest)) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean test(FilterNode n) {
                        return reaches(n, f);
                    }
                });
            }
        }

        // All chains headed by filters without input pads are merged into one list kept at index
        // 0. removeAll before addAll keeps a filter shared by two of them from appearing twice.
        for (FilterNode f : sinks) {
            List<FilterNode> current = new ChainCollector().collect(getFilterList(), f);
            if (result.isEmpty()) {
                result.add(current);
            } else {
                final List<FilterNode> last = result.remove(0);
                final List<FilterNode> mergedList = new ArrayList<>(last);
                mergedList.removeAll(current);
                mergedList.addAll(current);
                result.add(mergedList);
            }
        }
        // Each live or multi-input filter gets its own chain after the merged one.
        for (FilterNode f : sources) {
            result.add(new ChainCollector().collect(getFilterList(), f));
        }
        return result;
    }

    /**
     * Creates new {@link EglCore}, if needed.
     */
    private void createEglCore() {
        if (eglCore == null) {
            // A new root context shared with no other context. An existing one is reused, so
            // restarting after shutdown creates a fresh one.
            eglCore = new EglCore(EGL14.EGL_NO_CONTEXT, 0);
        }
    }

    /**
     * Destroys active {@link EglCore} and sets it to null.
     */
    private void releaseEglCore() {
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * If it returns true for a timestamp, that means it has <b>not</b> exceeded 5ms since the timestamp.
     * Thus the caller may take an action assuming it has not been too long from the given time.
     */
    private boolean isWithinFrameBudget(long t) {
        long duration = System.nanoTime() - t;
        // 5_000_000 ns is 5 ms. Taking the difference of nanoTime values keeps the comparison
        // right even if the counter wraps.
        return duration < 5_000_000;
    }

    /**
     * Moves pending frames into the filter's input queues: all inputs for a ready filter,
     * otherwise only the given pad.
     */
    private void pullFrame(FilterNode t, FilterCapabilitySet forPad) {
        if (FilterUtils.hasNoInputPads(t)) {
            return;
        }
        if (FilterUtils.isReady(t)) {
            for (FilterCapabilitySet i : t.getInputPads()) {
                FilterLink l = t.getInputLink(i);
                l.transferPending();
            }
        } else if (forPad != null) {
            t.getInputLink(forPad).transferPending();
        }
    }

    /**
     * Polls and closes every frame left in the given queue.
     *
     * @param queue The queue to clear
     */
    private void closeFrames(Queue<MediaFrame> queue) {
        while (true) {
            final MediaFrame f = queue.poll();
            if (f == null) {
                break;
            }
            // A close failure is ignored so the remaining frames are still drained.
            try {
                f.close();
            } catch (Exception e) {
                // ignore close failures
            }
        }
    }

    private Void runInitializer() throws PreviewException {
        new FilterInitializer().initAll(getFilterList());
        return null;
    }

    private Void pumpFrames(List<FilterNode> c) throws PreviewException {
        new FramePumper().pumpAll(c);
        return null;
    }

    private Void runFlusher() throws PreviewException {
        new FilterFlusher().flushAll(getFilterList());
        return null;
    }

    private Void runPreparer() throws PreviewException {
        new FilterPreparer().prepareAll(getFilterList());
        return null;
    }

    /**
     * Entry point for initialization.
     */
    private void initializeOnThread() throws PreviewException {
        // Runs on the first chain's thread so filter init has a current GL context; the caller
        // blocks until it finishes.
        try {
            final Future f = executor.submit(this::runInitializer);
            f.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new PreviewException(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw toGraphException(e.getCause());
        }
    }

    /**
     * Lets every filter reset itself on the worker thread.
     */
    private void prepareFilters() throws PreviewException {
        // A null executor means start() never created threads, so there is nothing to reset.
        if (executor == null) {
            return;
        }
        try {
            final Future f = executor.submit(this::runPreparer);
            f.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new PreviewException(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw toGraphException(e.getCause());
        }
    }

    private static PreviewException toGraphException(Throwable t) {
        // Keeps an existing PreviewException, subclass included, instead of wrapping it again.
        if (t instanceof PreviewException) {
            return (PreviewException) t;
        }
        return new PreviewException(t);
    }

    /**
     * Pumps frames through each chain on its worker thread and waits for all of them.
     */
    public boolean processChains() throws PreviewException {
        // All chains are submitted before any wait, so they run in parallel on their own threads.
        // The first failed chain is rethrown without waiting for the rest.
        final List<Future> futures = new ArrayList<>();
        for (Pair<List<FilterNode>, ExecutorService> chain : filterChains) {
            futures.add(chain.second.submit(() -> pumpFrames(chain.first)));
        }
        for (Future f : futures) {
            try {
                f.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new PreviewException(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                Throwable t = e.getCause();
                // Memory and storage failures keep their own types so callers can tell them apart
                // from other graph errors.
                if (t instanceof NotEnoughMemoryException) {
                    throw (NotEnoughMemoryException)t;
                } else if (t instanceof NotEnoughStorageException) {
                    throw (NotEnoughStorageException)t;
                } else {
                    throw toGraphException(t);
                }
            }
        }
        // With no chains, that is before start() or after shutdown, nothing is submitted and true
        // is still returned.
        return true;
    }

    /**
     * Shuts down the filter manager.
     */
    public void shutdownFilters() throws PreviewException {
        try {
            // FilterNotConfiguredException only means start() never created an executor.
            flush();
        } catch (FilterNotConfiguredException e) {
            // not started yet, nothing to flush
        } finally {
            try {
                // Reset runs even if flushing failed, and the finally block below always releases
                // threads and EGL.
                prepareFilters();
            } finally {
                // All executors are told to stop first so they wind down together; each is then
                // awaited for up to 10 s.
                for (Pair<List<FilterNode>, ExecutorService> s : filterChains) {
                    s.second.shutdown();
                }
                for (Pair<List<FilterNode>, ExecutorService> s : filterChains) {
                    try {
                        // noinspection ResultOfMethodCallIgnored
                        s.second.awaitTermination(10L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        s.second.shutdownNow();
                    }
                }
                releaseEglCore();
                // An empty chain list makes a later processChains do nothing.
                filterChains = Collections.emptyList();
                executor = null;
            }
        }
    }

    /**
     * Flushes all filters on the worker thread and returns true once done.
     */
    public boolean flush() throws FilterNotConfiguredException, PreviewException {
        if (executor == null) {
            throw new FilterNotConfiguredException("Cannot flush the filter graph that is not configured");
        }
        try {
            final Future f = executor.submit(this::runFlusher);
            f.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new PreviewException(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw toGraphException(e.getCause());
        }
        return true;
    }

    /**
     * @param loopCnt maximum number of negotiation attempts
     * @return true once a negotiation succeeds, false if all attempts failed.
     */
    private Boolean negotiateWithRetry(FilterNode t, int loopCnt) throws PreviewException {
        int i = 0;
        boolean b;
        // loopCnt is the total number of attempts: with 3, negotiation runs at most three times
        // and returns false after the third failure.
        do {
            b = new LinkNegotiator().negotiateFilter(getFilterList(), t);
            if (b) {
                return true;
            } else if (++i < loopCnt) {
                continue;
            }
            return b;
        } while (true);
    }

    public boolean loopFilterCount(FilterNode t, int filterId, int cnt) throws PreviewException {
        // Requires start() to have set executor; the negotiation runs on the first chain's thread.
        if (cnt <= 0) {
            throw new IllegalArgumentException("Loop cnt must be bigger than 0");
        }
        if (executor == null) {
            throw new PreviewException("Cannot loop the filter graph that is not configured");
        }
        final Future<Boolean> f = executor.submit(() -> negotiateWithRetry(t, cnt));
        try {
            return f.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new PreviewException(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            throw toGraphException(e.getCause());
        }
    }

    /**
     * Negotiates the filter up to the given number of attempts.
     */
    public boolean loopFilter(FilterNode t, int cnt) throws PreviewException {
        return loopFilterCount(t, 0, cnt);
    }

    /**
     * Intersects common caps across filters.
     */
    private static Set<FilterCapabilities> intersectCapabilities(Set<FilterCapabilities> capsA, Set<FilterCapabilities> capsB) {
        Set<FilterCapabilities> result = new HashSet<>();
        for (FilterCapabilities a : capsA) {
            for (FilterCapabilities b : capsB) {
                // A null result means the pair has no overlap. Every pair is compared, so the cost
                // is |A|·|B|.
                final FilterCapabilities c = a.intersect(b);
                if (c != null) {
                    result.add(c);
                }
            }
        }
        return result;
    }

    /**
     * Connects output pad srcId of src to input pad dstId of dst.
     */
    public boolean connect(FilterNode src, int srcId, FilterNode dst, int dstId) throws ScalePreviewFilter {
        if (!filters.contains(src)) {
            throw new IllegalArgumentException("src has not been added");
        }
        if (!filters.contains(dst)) {
            throw new IllegalArgumentException("dst has not been added");
        }
        // srcId and dstId are indexes into the pad lists; an out-of-range id throws from List.get.
        final OutputPad output = src.getOutputPads().get(srcId);
        final FilterCapabilitySet input = dst.getInputPads().get(dstId);
        final Set<FilterCapabilities> intersection = intersectCapabilities(output.getCapabilities(), input.getCapabilities());
        // A link is made only if at least one capability is common to both pads.
        if (intersection.isEmpty()) {
            throw new ScalePreviewFilter("src : " + src.toString() + " dst : " + dst.toString() + " Cannot produce negotiable caps List");
        }
        FilterLink l = new FilterLink(src, output, dst, input, intersection);
        // The link is registered on both ends so traversals can walk it in either direction.
        src.linkOutput(output, l);
        dst.linkInput(input, l);
        return true;
    }

    /**
     * Entry point of the filter graph.
     */
    public boolean start() throws PreviewException {
        // An empty graph creates no executor; a later flush throws FilterNotConfiguredException,
        // which shutdownFilters accepts.
        if (filters.isEmpty()) {
            // Nothing to start for an empty graph
            return true;
        }
        checkNoCycles();
        // Runs on the caller's thread before any EGL or thread resources exist, so a format
        // failure leaves nothing to release.
        checkCapsNegotiated();
        createEglCore();
        List<Pair<List<FilterNode>, ExecutorService>> chains = new ArrayList<>();
        final SharedContextThreadFactory threadFactory = new SharedContextThreadFactory(eglCore);
        for (List<FilterNode> c : findChains()) {
            ExecutorService e = Executors.newSingleThreadExecutor(threadFactory);
            chains.add(Pair.create(c, e));
        }
        filterChains = Collections.unmodifiableList(chains);
        // The first chain's executor also runs the graph-wide tasks
        executor = filterChains.get(0).second;
        initializeOnThread();
        return true;
    }

    /**
     * Negotiates the formats across the whole graph.
     */
    private void checkCapsNegotiated() throws PreviewException {
        final CapsNegotiator negotiator = new CapsNegotiator();
        negotiator.negotiateAll(getFilterList());
    }

}
