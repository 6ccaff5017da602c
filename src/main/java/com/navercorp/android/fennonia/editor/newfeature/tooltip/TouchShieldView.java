/*
 * Transparent view that calls its dismiss callback once, on the first touch event dispatched to
 * it. It never claims any event, so touches keep going to whatever handles them next.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
public final class TouchShieldView extends View {
    /**
     * Becomes true on the first dispatch and is never cleared here, so onDismiss runs at most once
     * per instance.
     */
    public boolean consumed;
    @NonNull
    public final Function0<Unit> onDismiss;

    public TouchShieldView(@NonNull Context context, @NonNull Function0<Unit> onDismiss) {
        super(context, null, 0);
        this.onDismiss = onDismiss;
        // A transparent background keeps the shield invisible while it still sits in the touch
        // path.
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returning false tells the parent this view did not take the event, so the parent looks for
     * another receiver.
     */
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        // 최초 터치 시에만 dismiss를 호출하기 위해 consumed 플래그 확인
        if (!consumed) {
            consumed = true;
            onDismiss.invoke();
        }
        // 이벤트를 처리하지 않고 반환
        return false;
    }
}
