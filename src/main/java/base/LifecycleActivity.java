/*
 * Publishes each lifecycle callback of the activity as an ActivityEvent on a subject, which
 * lifecycle() hands out read-only. CREATE, START and RESUME go out after the super call. PAUSE,
 * STOP and DESTROY go out before it, so bound work ends while the activity is still in its earlier
 * state.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * An activity whose lifecycle events are a stream, so work bound to it (RxLifecycle) ends with it.
 */
public abstract class LifecycleActivity extends AppCompatActivity {
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so work bound late still
     * learns the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public final Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and pushing events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
