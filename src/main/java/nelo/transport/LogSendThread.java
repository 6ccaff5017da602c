/*
 * Runs forever, draining a LogQueue and handing each event to the NeloTransport that NeloLog
 * returns for the event's instance name.
 */
package nelo.transport;

import android.os.SystemClock;
import android.util.Log;

import com.navercorp.nelo2.android.NeloEvent;

import app.util2.ConditionalLog;

public class LogSendThread extends Thread {

    public static final String TAG = "[NELO2]";

    public boolean debug = false;
    public LogQueue queue = null;

    public LogSendThread(LogQueue queue) {
        this.queue = queue;
    }

    public LogQueue getQueue() {
        return queue;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setQueue(LogQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            try {
                NeloEvent log = null;
                // Checking size first means take normally returns at once; when the queue is empty
                // the thread sleeps one second and checks again instead of blocking.
                if (queue.size() > 0) {
                    log = queue.take();
                } else {
                    SystemClock.sleep(1000);
                }

                if (log != null) {
                    try {
                        ConditionalLog.logDebugIf(debug, TAG, "[LogSendThread] run : send nelo log");
                        NeloTransport transport = NeloLog.getLogcatCollector(log.getInstanceName());
                        // Events whose instance has no transport are dropped.
                        if(transport != null){
                            transport.sendNeloEvent(log);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[LogSendThread] transport.sendThriftEvent(log) error occur : " + e);
                    }
                }
            } catch (Exception e) {
                // Errors are logged and the loop continues, so one failure never ends the thread.
                Log.e(TAG, "[LogSendThread] run() error occur : " + e);
            }
        }
    }
}
