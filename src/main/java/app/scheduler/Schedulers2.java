package app.scheduler;

import Xj.H_2;

import bk.d_2;
import bk.e_2;

import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.j_2;
import io.reactivex.internal.schedulers.k_2;
import io.reactivex.internal.schedulers.l_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Shared H_2 instances, built once when the class loads. The accessors pass them through ik.a_2,
 * except trampoline(), which returns its field directly.
 */
public final class Schedulers2 {

    @e_2
    public static final H_2 SINGLE = ik.a_2.J(new SingleTask());
    @e_2
    public static final H_2 COMPUTATION = ik.a_2.G(new ComputationTask());
    @e_2
    public static final H_2 IO = ik.a_2.H(new IoTask());
    @e_2
    public static final H_2 TRAMPOLINE = l_2.l();
    @e_2
    public static final H_2 NEW_THREAD = ik.a_2.I(new NewThreadTask());

    /**
     * Throws so the class cannot be instantiated, even though the constructor is public.
     */
    public Schedulers2() {
        throw new IllegalStateException("No instances!");
    }

    @e_2
    public static H_2 computation() {
        return ik.a_2.X(COMPUTATION);
    }

    /**
     * Same as from(executor, false): the workers are created non-interruptible.
     */
    @e_2
    public static H_2 from(@e_2 Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    @d_2
    @e_2
    public static H_2 from(@e_2 Executor executor, boolean interruptibleWorker) {
        return new ExecutorScheduler(executor, interruptibleWorker);
    }

    /**
     * Reading SingleHolder.INSTANCE first initializes SingleHolder, so the k_2 instance is created
     * on the first call(), not when Schedulers2 loads.
     */
    public static final class SingleTask implements Callable<H_2> {
        @Override
        public H_2 call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    public static final class SingleHolder {
        public static final H_2 INSTANCE = new k_2();
    }


    @e_2
    public static H_2 io() {
        return ik.a_2.Z(IO);
    }

    @e_2
    public static H_2 newThread() {
        return ik.a_2.a0(NEW_THREAD);
    }

    /**
     * Keep shutdown() and start() in step. Each touches the same five instances in the same order,
     * then makes one j_2 call.
     */
    public static void shutdown() {
        computation().i();
        io().i();
        newThread().i();
        single().i();
        trampoline().i();
        j_2.d();
    }

    @e_2
    public static H_2 single() {
        return ik.a_2.c0(SINGLE);
    }

    public static void start() {
        computation().j();
        io().j();
        newThread().j();
        single().j();
        trampoline().j();
        j_2.e();
    }

    @e_2
    public static H_2 trampoline() {
        return TRAMPOLINE;
    }

    /**
     * Same holder pattern as SingleTask: the instance is created on the first call().
     */
    public static final class IoTask implements Callable<H_2> {
        @Override
        public H_2 call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class IoHolder {
        public static final H_2 INSTANCE = new io.reactivex.internal.schedulers.e_2();
    }

    public static final class NewThreadTask implements Callable<H_2> {
        @Override
        public H_2 call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    public static final class NewThreadHolder {
        public static final H_2 INSTANCE = new io.reactivex.internal.schedulers.f_2();
    }

    public static final class ComputationTask implements Callable<H_2> {
        @Override
        public H_2 call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    public static final class ComputationHolder {
        public static final H_2 INSTANCE = new io.reactivex.internal.schedulers.a_2();
    }
}
