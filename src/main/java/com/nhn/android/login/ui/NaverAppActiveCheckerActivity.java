package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 네이버 앱의 실행 상태 체크를 위한 Activity
 */
public class NaverAppActiveCheckerActivity extends Activity {

    /**
     * Posting to the decor view runs the pause call after onPause returns, from the UI thread
     * queue.
     */
    public final Runnable mPauseCheckRunnable = new Runnable() {

        @Override
        public void run() {
            dispatchAppActiveCall("pause");
        }
    };

    /**
     * 메인앱의 AppActiveChecker 클래스 메소드를 reflection 으로 호출한다.
     * 클래스나 메소드가 없으면 아무것도 하지 않는다.
     *
     * @param methodName 호출할 메소드 이름
     */
    private void dispatchAppActiveCall(final String methodName) {
        // Any failure, including a missing class or method, is silently ignored. The receiver
        // passed is the Class object, so only a static method can be invoked successfully.
        try {
            Class<?> appChecker = Class.forName("com.nhn.android.system.AppActiveChecker");
            Method method = appChecker.getMethod(methodName, new Class[] {
                Context.class
            });
            if (method != null) {
                method.invoke(appChecker, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().getDecorView().post(mPauseCheckRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchAppActiveCall("resume");
    }
}
