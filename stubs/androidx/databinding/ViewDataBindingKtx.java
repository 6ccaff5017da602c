// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Flow support for generated bindings: a slot can observe a Flow (in practice a StateFlow).
 * The flow is collected on the main thread while the binding's lifecycle owner is at least
 * STARTED; without an owner it is not collected. Each value collected marks the slot changed.
 */
public final class ViewDataBindingKtx {

    private static CoroutineDispatcher sMainDispatcher;

    private ViewDataBindingKtx() {
    }

    /** Observes {@code flow} in slot {@code localFieldId}; null clears the slot. True if the slot changed. */
    public static boolean updateStateFlowRegistration(ViewDataBinding viewDataBinding,
            int localFieldId, Flow<?> flow) {
        return viewDataBinding.updateRegistration(localFieldId, flow, StateFlowListener.FACTORY);
    }

    private static synchronized CoroutineDispatcher mainDispatcher() {
        if (sMainDispatcher == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sMainDispatcher = ExecutorsKt.from(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return sMainDispatcher;
    }

    /**
     * Collects the target flow between ON_START and ON_STOP of the lifecycle owner. The first
     * value of the first collection is skipped when it equals the value the StateFlow had at
     * registration (executeBindings() has just read it).
     */
    private static final class StateFlowListener extends ViewDataBinding.FieldListener
            implements LifecycleEventObserver {
        static final ViewDataBinding.ListenerFactory FACTORY =
                new ViewDataBinding.ListenerFactory() {
                    @Override
                    public ViewDataBinding.FieldListener create(ViewDataBinding binding,
                            int localFieldId) {
                        return new StateFlowListener(binding, localFieldId);
                    }
                };

        private static final Object NO_VALUE = new Object();

        private LifecycleOwner mObservedOwner;
        private Job mJob;
        private Object mSkipValue = NO_VALUE;

        StateFlowListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            mSkipValue = target instanceof StateFlow ? ((StateFlow<?>) target).getValue() : NO_VALUE;
            observeOwner(mLifecycleOwner);
        }

        @Override
        void detach(Object target) {
            observeOwner(null);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            if (owner == mLifecycleOwner) {
                return;
            }
            mLifecycleOwner = owner;
            if (getTarget() != null) {
                mSkipValue = NO_VALUE;
                observeOwner(owner);
            }
        }

        /** Moves the lifecycle observer to {@code owner} (null: none) and stops collecting. */
        private void observeOwner(LifecycleOwner owner) {
            stopCollecting();
            if (mObservedOwner != null) {
                mObservedOwner.getLifecycle().removeObserver(this);
                mObservedOwner = null;
            }
            if (owner != null) {
                mObservedOwner = owner;
                // Dispatches ON_CREATE/ON_START at once if the owner is already started.
                owner.getLifecycle().addObserver(this);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (getBinding() == null) {
                return;
            }
            if (event == Lifecycle.Event.ON_START) {
                startCollecting();
            } else if (event == Lifecycle.Event.ON_STOP) {
                stopCollecting();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                observeOwner(null);
            }
        }

        @SuppressWarnings("unchecked")
        private void startCollecting() {
            stopCollecting();
            final Object target = getTarget();
            if (target == null) {
                return;
            }
            final Flow<Object> flow = (Flow<Object>) target;
            final Object skipValue = mSkipValue;
            mSkipValue = NO_VALUE;
            final FlowCollector<Object> collector = new FlowCollector<Object>() {
                private boolean mFirst = true;

                @Override
                public Object emit(Object value, Continuation<? super Unit> continuation) {
                    boolean first = mFirst;
                    mFirst = false;
                    if (!(first && skipValue != NO_VALUE && Objects.equals(skipValue, value))) {
                        notifyChanged(target, 0);
                    }
                    return Unit.INSTANCE;
                }
            };
            Function2<CoroutineScope, Continuation<? super Unit>, Object> block =
                    new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                        @Override
                        public Object invoke(CoroutineScope scope,
                                Continuation<? super Unit> continuation) {
                            // Tail call: collect's result (or suspension) is the block's.
                            return flow.collect(collector, continuation);
                        }
                    };
            mJob = BuildersKt.launch(GlobalScope.INSTANCE, mainDispatcher(), CoroutineStart.DEFAULT,
                    block);
        }

        private void stopCollecting() {
            Job job = mJob;
            mJob = null;
            if (job != null) {
                job.cancel((CancellationException) null);
            }
        }
    }
}
