/*
 * Virtual-time Scheduler: tasks never run on their own, only when a test advances the clock.
 * Workers put TimedRunnable entries into one shared priority queue, ordered by due time and then
 * by creation count. triggerActionsUntil drains every entry due by a target time in that order. It
 * sets the clock to each task's time before running it, and ends with the clock at the target.
 * Disposing a worker stops its queued tasks from running, but they are still taken off the queue.
 */
package app.scheduler;

import io.reactivex.Scheduler;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TestScheduler extends Scheduler {
    /**
     * Sequence number given to each new task, so tasks with equal due times run in the order they
     * were scheduled.
     */
    public long counter;
    /**
     * Ordered by TimedRunnable.compareTo; 11 is only the initial capacity.
     */
    public final Queue<TimedRunnable> queue = new PriorityBlockingQueue(11);
    /**
     * Current virtual time, in nanoseconds.
     */
    public volatile long time;

    public TestScheduler() {
    }

    public TestScheduler(long delayTime, TimeUnit unit) {
        this.time = unit.toNanos(delayTime);
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        return new TestWorker();
    }

    @Override
    public long now(@NonNull TimeUnit unit) {
        // Conversion truncates. For example, 1_500_000 ns read in MILLISECONDS gives 1.
        return unit.convert(this.time, TimeUnit.NANOSECONDS);
    }

    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        // Relative advance. With time at 1000 ns, advanceTimeBy(2, MICROSECONDS) drains up to 3000
        // ns.
        advanceTimeTo(this.time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    public void advanceTimeTo(long delayTime, TimeUnit unit) {
        triggerActionsUntil(unit.toNanos(delayTime));
    }

    public void triggerActions() {
        // Runs only tasks already due at the current time; the clock ends where it started.
        triggerActionsUntil(this.time);
    }

    public final void triggerActionsUntil(long targetTimeInNanoseconds) {
        while (true) {
            // The head is the earliest task; the loop stops when the queue is empty or the head is
            // due after the target.
            TimedRunnable current = this.queue.peek();
            if (current == null) {
                break;
            }
            long runTime = current.time;
            if (runTime > targetTimeInNanoseconds) {
                break;
            }
            // Immediate tasks carry time 0, so they run at the current clock instead of moving it
            // back to zero.
            if (runTime == 0) {
                runTime = this.time;
            }
            // Setting the clock first means now() inside the task reports its due time, and delays
            // scheduled from inside the task count from that time.
            this.time = runTime;
            // The entry is removed before it runs, so a task that schedules new work never sees
            // itself still queued.
            this.queue.remove(current);
            if (!current.worker.disposed) {
                current.run.run();
            }
        }
        // The clock jumps to the target even when no task was due.
        this.time = targetTimeInNanoseconds;
    }

    public final class TestWorker extends Scheduler.Worker {
        /**
         * Set once by dispose(). Queued tasks stay in the queue and are skipped when triggered.
         */
        public volatile boolean disposed;

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public long now(@NonNull TimeUnit unit) {
            return TestScheduler.this.now(unit);
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {
            // A disposed worker queues nothing and returns a no-op disposable.
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // Time 0 marks the task as immediate, which also sorts it ahead of every task with a
            // positive due time.
            TimedRunnable timedAction = new TimedRunnable(this, 0L, run, TestScheduler.this.counter);
            TestScheduler.this.counter++;
            TestScheduler.this.queue.add(timedAction);
            // Disposing the result takes the entry out of the shared queue, so it never runs.
            return Disposables.fromRunnable(new RemoveTask(timedAction));
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run, long delayTime, @NonNull TimeUnit unit) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // Absolute due time. With the clock at 5 ms and a delay of 2 ms, the task is due at
            // 7_000_000 ns.
            TimedRunnable timedAction = new TimedRunnable(this, TestScheduler.this.time + unit.toNanos(delayTime), run, TestScheduler.this.counter);
            TestScheduler.this.counter++;
            TestScheduler.this.queue.add(timedAction);
            return Disposables.fromRunnable(new RemoveTask(timedAction));
        }

        public final class RemoveTask implements Runnable {
            public final TimedRunnable task;

            public RemoveTask(TimedRunnable timedRunnable) {
                this.task = timedRunnable;
            }

            @Override
            public void run() {
                TestScheduler.this.queue.remove(this.task);
            }
        }
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final long count;
        public final Runnable run;
        public final long time;
        public final TestWorker worker;

        public TimedRunnable(TestWorker worker, long time, Runnable run, long count) {
            this.time = time;
            this.run = run;
            this.worker = worker;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // Orders by due time first. For example, two tasks both at time 0 with counts 3 and 4
            // run count 3 first.
            long j = this.time;
            long j2 = that.time;
            if (j == j2) {
                return ObjectHelper.compare(this.count, that.count);
            }
            return ObjectHelper.compare(j, j2);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", Long.valueOf(this.time), this.run.toString());
        }
    }
}
