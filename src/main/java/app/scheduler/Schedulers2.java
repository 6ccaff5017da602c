/*
 * Holds the shared schedulers and the accessors that hand them out, plus start and shutdown for
 * all of them together. Each init* field passes a Callable to RxJavaPlugins. With no init handler
 * installed, the callable runs during class initialization; a handler may supply a different
 * instance instead. The accessors then apply any on*Scheduler hook on every call, so a hook
 * installed after load still changes what callers receive.
 */
package app.scheduler;

import io.reactivex.Scheduler;

import io.reactivex.annotations.Experimental;
import io.reactivex.annotations.NonNull;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Shared Scheduler instances, built once when the class loads. The accessors pass them through RxJavaPlugins,
 * except trampoline(), which returns its field directly.
 */
public final class Schedulers2 {

    /**
     * initSingleScheduler requires the Callable, or the handler's result, to be non-null.
     */
    @NonNull
    public static final Scheduler SINGLE = RxJavaPlugins.initSingleScheduler(new SingleTask());
    @NonNull
    public static final Scheduler COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationTask());
    @NonNull
    public static final Scheduler IO = RxJavaPlugins.initIoScheduler(new IoTask());
    /**
     * TRAMPOLINE bypasses the init hooks and is the library's shared trampoline instance.
     */
    @NonNull
    public static final Scheduler TRAMPOLINE = TrampolineScheduler.instance();
    @NonNull
    public static final Scheduler NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());

    /**
     * The constructor is public, but it always throws, so no instance can be created.
     */
    public Schedulers2() {
        throw new IllegalStateException("No instances!");
    }

    @NonNull
    public static Scheduler computation() {
        // When no hook is set, this returns COMPUTATION unchanged.
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    @NonNull
    public static Scheduler from(@NonNull Executor executor) {
        // Each call builds a new ExecutorScheduler that no plugin hook sees. Its workers are
        // non-interruptible.
        return new ExecutorScheduler(executor, false);
    }

    @Experimental
    @NonNull
    public static Scheduler from(@NonNull Executor executor, boolean interruptibleWorker) {
        // The flag goes straight to ExecutorScheduler, which decides from it whether disposing a
        // running task interrupts its thread.
        return new ExecutorScheduler(executor, interruptibleWorker);
    }

    /**
     * Reading SingleHolder.INSTANCE first initializes SingleHolder, so the SingleScheduler instance is created
     * on the first call(), not when Schedulers2 loads.
     */
    public static final class SingleTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    public static final class SingleHolder {
        public static final Scheduler INSTANCE = new SingleScheduler();
    }


    @NonNull
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }

    @NonNull
    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD);
    }

    /**
     * Keep shutdown() and start() in step. Each touches the same five instances in the same order,
     * then makes one SchedulerPoolFactory call.
     */
    public static void shutdown() {
        // Going through the accessors shuts down the hooked instances, which are the ones callers
        // were actually given.
        computation().shutdown();
        io().shutdown();
        newThread().shutdown();
        single().shutdown();
        trampoline().shutdown();
        SchedulerPoolFactory.shutdown();
    }

    @NonNull
    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(SINGLE);
    }

    public static void start() {
        computation().start();
        io().start();
        newThread().start();
        single().start();
        trampoline().start();
        SchedulerPoolFactory.start();
    }

    @NonNull
    public static Scheduler trampoline() {
        // Unlike the other accessors, no on*Scheduler hook is applied here.
        return TRAMPOLINE;
    }

    /**
     * Same holder pattern as SingleTask: IoHolder, and with it the IoScheduler, is initialized on
     * the first call().
     */
    public static final class IoTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class IoHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }

    public static final class NewThreadTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    /**
     * NewThreadScheduler is built when this holder class is first read, through
     * NewThreadTask.call().
     */
    public static final class NewThreadHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    public static final class ComputationTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    /**
     * ComputationScheduler is built when this holder class is first read, through
     * ComputationTask.call().
     */
    public static final class ComputationHolder {
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }
}
