/*
 * Bounded in-memory FIFO of log events shared between producers and a consumer thread; all access
 * synchronizes on the queue, and put wakes threads blocked in take through notifyAll.
 */
package nelo.transport;

import android.util.Log;

import com.navercorp.nelo2.android.NeloEvent;

import java.util.LinkedList;

import app.util2.ConditionalLog;

public class LogQueue {
    public static final String TAG = "[NELO2-LGOCAT] LogQue";
    /**
     * Static, so the 2000-event limit is shared by every LogQueue.
     */
    public static int maxSize = 2000;
    public LinkedList<NeloEvent> events = null;
    public boolean debug = false;

    public LogQueue() {
        events = new LinkedList<NeloEvent>();
    }

    public synchronized NeloEvent take() {
        NeloEvent event = events.poll();
        // Waits until put notifies; an interrupt is logged and the wait continues, so take returns
        // only with an event.
        while (event == null) {
            try {
                wait();
                event = events.poll();
            } catch (InterruptedException e) {
                Log.e(TAG, "[LogQueue] get InterruptedException occured : " + e);
            }
        }
        ConditionalLog.logDebugIf(debug, TAG, "[LogQueue] get  called");
        return event;
    }

    public synchronized NeloEvent poll() {
        return events.poll();
    }

    public synchronized boolean put(NeloEvent event) {
        int size = events.size();

        ConditionalLog.logDebugIf(debug, TAG, "[LogQueue] put : current / max > " + size + " / " + maxSize);
        // At the limit the oldest event is dropped first; this happens before the null check, so a
        // null put on a full queue still removes one event.
        if (size >= maxSize) {
            events.poll();
        }
        if (event == null) {
            return false;
        } else {
            events.offer(event);
            notifyAll();
        }
        return true;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized int size() {
        if (events == null) {
            return -1;
        }
        return events.size();
    }
}
