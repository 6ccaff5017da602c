/*
 * Shows a crash dialog that is started through an Intent, and sends a report only if the user
 * confirms. onCreate reads the "BROKEN_INFO" parcel and the "SessionID" string extra. It copies
 * the logging settings carried in the BrokenInfo back into NeloLog, then builds an AlertDialog
 * whose body comes from buildContentView. Both buttons call onClick, which reports on OK through
 * sendErrorReport and finishes the activity either way. The brokenInfo and sessionId fields are
 * filled in onCreate before the view is built, so buildContentView and sendErrorReport depend on
 * that order.
 */
package nelo.transport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util2.StringUtils2;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;

public class CrashDialogActivity extends Activity implements DialogInterface.OnClickListener {
    public static final String TAG = "[NELO2]";

    public AlertDialog dialog;

    /**
     * Fallback title and message, used when BrokenInfo carries no resource id above zero for them.
     */
    public String title = "App has crashed.";
    public String message = "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK.";
    /**
     * Stays "-" when the launching Intent has no "SessionID" extra.
     */
    public String sessionId = "-";
    public BrokenInfo brokenInfo = null;

    /**
     * Builds a vertical layout holding a ScrollView with weight 1, so a long message scrolls
     * inside the dialog.
     */
    public final View buildContentView(final Bundle savedInstanceState) {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(10, 10, 10, 10);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setFocusable(true);
        mainLayout.setFocusableInTouchMode(true);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollViewLayoutParams.weight = 1;
        mainLayout.addView(scrollView, scrollViewLayoutParams);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);

        TextView messageText = new TextView(this);
        // A resource id of 0 or below means none was supplied, so the plain message string is
        // shown.
        if (brokenInfo != null && brokenInfo.getResDialogText() > 0) {
            messageText.setText(brokenInfo.getResDialogText());
        } else {
            messageText.setText(message);
        }
        contentLayout.addView(messageText);

        return mainLayout;
    }

    /**
     * Cancels the notification with id 666 through the system NotificationManager; onCreate calls
     * it before showing the dialog.
     */
    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(666);
    }

    /**
     * With BrokenInfo, the report carries the stored throwable, a cause message built from its
     * cause and message, its toString text and the session id. Without BrokenInfo, a generic entry
     * with no throwable is logged.
     */
    public final void sendErrorReport() {
        if (brokenInfo != null) {
            Throwable throwable = brokenInfo.getThrowable();
            NeloLog.logNeloBrokenInfo(brokenInfo, StringUtils2.getCauseMessage(throwable.getCause(), throwable.getMessage()), throwable.toString(), null, sessionId);
        } else {
            NeloLog.logException(null, "Nelo2 Crash Log", "Nelo2 Crash Log");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                sendErrorReport();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                break;
            default:
                break;
        }
        // Runs for every button, so the activity closes whether the report was sent or declined.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        sessionId = StringUtils2.defaultIfNull(getIntent().getStringExtra("SessionID"), "-");
        // This must happen before buildContentView and before any OK click, since both read
        // brokenInfo. It is null when the extra is absent, and then no settings are copied.
        brokenInfo = (BrokenInfo)getIntent().getParcelableExtra("BROKEN_INFO");

        if (brokenInfo != null) {
            if (brokenInfo.getResDialogIcon() > 0) {
                builder.setIcon(brokenInfo.getResDialogIcon());
            }
            if (brokenInfo.getResDialogTitle() > 0) {
                builder.setTitle(brokenInfo.getResDialogTitle());
            } else {
                builder.setTitle(title);
            }
            // Each setting is copied only if present (non-null, or above zero for the file size),
            // leaving NeloLog's current value otherwise.
            if (brokenInfo.getCrashReportMode() != null) {
                NeloLog.setCrashReportMode(brokenInfo.getCrashReportMode());
            }
            if (brokenInfo.getNeloSendMode() != null) {
                NeloLog.setSendModeDefault(brokenInfo.getNeloSendMode());
            }
            if (brokenInfo.getNeloEnable() != null) {
                NeloLog.setNeloEnable(brokenInfo.getNeloEnable());
            }
            if (brokenInfo.getNeloDebug() != null) {
                NeloLog.setDebug(brokenInfo.getNeloDebug());
            }
            if (brokenInfo.getMaxFileSize() > 0) {
                NeloLog.setMaxFileSize(brokenInfo.getMaxFileSize());
            }
            if (brokenInfo.getSendInitLog() != null) {
                NeloLog.setSessionModeDefault(brokenInfo.getSendInitLog());
            }
        }

        builder.setView(buildContentView(savedInstanceState));
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);

        cancelNotification();

        dialog = builder.create();
        // Touches outside the dialog do not dismiss it, so a stray tap cannot close it without a
        // choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(final Bundle out) {
        super.onSaveInstanceState(out);
    }
}
