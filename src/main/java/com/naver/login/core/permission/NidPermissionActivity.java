/*
 * Runs one permission request in an activity with no layout, whose own window ignores touches. A
 * caller pushes a callback and starts the activity with extras that name the permissions and the
 * dialog texts. SYSTEM_ALERT_WINDOW is handled through the overlay settings screen, and other
 * missing permissions through the runtime prompt, optionally after an explanatory dialog. Results
 * from the prompt, the settings screens and the dialog buttons (small listener classes in this
 * package) lead back into checkPermissions or onRequestPermissionsResult. That goes on until
 * finishWithResult pops one callback and reports either success or the denied list.
 */
package com.naver.login.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.naver.login.core.util.AppUtils;
import com.nhn.android.login.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class NidPermissionActivity extends Activity {
    private static final String TAG = "NidPermissionActivity";
    /**
     * 900 is the runtime prompt, 910 the first overlay settings visit, 911 a repeat overlay visit
     * from the denied dialog, and 901 the app details screen. 910 and 911 are package-visible
     * because the listeners start those screens.
     */
    private static final int REQUEST_CODE_REQUEST_PERMISSION = 900;
    static final int REQUEST_CODE_DRAW_OVERLAY_PERMISSION = 910;
    static final int REQUEST_CODE_SETTINGS = 911;
    private static final int REQUEST_CODE_APPLICATION_DETAILS_SETTINGS = 901;
    /**
     * Static stack shared by every instance. Once the last callback is popped it is set back to
     * null, so a non-null stack is never empty.
     */
    private static Deque<PermissionCallback> pendingCallbacks;

    /**
     * Set once an explanatory message dialog has been shown, so that checkPermissions shows it at
     * most once per screen.
     */
    public boolean overlayDialogShown;
    private String packageName;
    private String[] permissions;
    private String title;
    private String message;
    private String negativeButtonText;

    private String deniedTitle;
    private String deniedMessage;
    private String deniedNegativeText;
    private boolean showSettingsOption;
    private String lastAction;

    /**
     * Starts the screen for the request in [intent] (the PermissionExtras); [callback] hears its
     * outcome. The newest request's screen lies on top and finishes first, so it takes the newest
     * callback.
     */
    public static void startActivity(Context context, Intent intent, PermissionCallback callback) {
        // Created lazily and dropped again in finishWithResult when it empties.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayDeque<PermissionCallback>();
        }
        pendingCallbacks.push(callback);
        intent.setClass(context, NidPermissionActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super so the screen opens without a transition animation; finish does the
        // same on exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // Touches go past this activity's own window. The AlertDialogs open in their own windows,
        // so they still take input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A fresh launch reads the intent extras, while a recreated activity reads the bundle
        // written in onSaveInstanceState. Both paths default showSettingsOption to true.
        if (savedInstanceState == null) {
            permissions = getIntent().getStringArrayExtra(PermissionExtras.EXTRA_PERMISSIONS);
            title = getIntent().getStringExtra(PermissionExtras.EXTRA_TITLE);
            message = getIntent().getStringExtra(PermissionExtras.EXTRA_MESSAGE);
            negativeButtonText = getIntent().getStringExtra(PermissionExtras.EXTRA_NEGATIVE_BUTTON_TEXT);
            deniedTitle = getIntent().getStringExtra(PermissionExtras.EXTRA_DENIED_TITLE);
            deniedMessage = getIntent().getStringExtra(PermissionExtras.EXTRA_DENIED_MESSAGE);
            deniedNegativeText = getIntent().getStringExtra(PermissionExtras.EXTRA_DENIED_NEGATIVE_TEXT);
            showSettingsOption = getIntent().getBooleanExtra(PermissionExtras.EXTRA_SHOW_SETTINGS_OPTION, true);
        } else {
            permissions = savedInstanceState.getStringArray(PermissionExtras.EXTRA_PERMISSIONS);
            title = savedInstanceState.getString(PermissionExtras.EXTRA_TITLE);
            message = savedInstanceState.getString(PermissionExtras.EXTRA_MESSAGE);
            negativeButtonText = savedInstanceState.getString(PermissionExtras.EXTRA_NEGATIVE_BUTTON_TEXT);
            deniedTitle = savedInstanceState.getString(PermissionExtras.EXTRA_DENIED_TITLE);
            deniedMessage = savedInstanceState.getString(PermissionExtras.EXTRA_DENIED_MESSAGE);
            deniedNegativeText = savedInstanceState.getString(PermissionExtras.EXTRA_DENIED_NEGATIVE_TEXT);
            showSettingsOption = savedInstanceState.getBoolean(PermissionExtras.EXTRA_SHOW_SETTINGS_OPTION, true);
        }

        packageName = getPackageName();
        boolean needsOverlayPermission = false;
        String[] requested = permissions;
        // The permissions extra is required, because its length is read without a null check.
        int count = requested.length;

        // Overlay permission can't be asked for with requestPermissions, only on its settings
        // screen. The scan stops at the first SYSTEM_ALERT_WINDOW entry that is not yet allowed.
        for (int index = 0; index < count; ++index) {
            String p = requested[index];
            if (p.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                if (!Settings.canDrawOverlays(this.getApplicationContext())) {
                    needsOverlayPermission = true;
                    break;
                }
            }
        }

        if (needsOverlayPermission) {
            // The URI takes the form package:<name>, so settings opens this app's own overlay
            // entry.
            Uri uri = Uri.fromParts("package", this.packageName, (String) null);
            Intent i = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
            // With no message, the settings screen opens at once. Otherwise a non-cancelable
            // dialog's only button opens it, and the flag stops checkPermissions from showing the
            // message again afterwards.
            if (TextUtils.isEmpty(message)) {
                startActivityForResult(i, REQUEST_CODE_DRAW_OVERLAY_PERMISSION);
            } else {
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(message).setCancelable(false).setNegativeButton(negativeButtonText, new OverlayIntentClickListener(this, i)).show();
                overlayDialogShown = true;
            }
        } else {
            // No overlay step is needed, so the check goes straight to the runtime permissions.
            checkPermissions(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArray(PermissionExtras.EXTRA_PERMISSIONS, permissions);
        outState.putString(PermissionExtras.EXTRA_TITLE, title);
        outState.putString(PermissionExtras.EXTRA_MESSAGE, message);
        outState.putString(PermissionExtras.EXTRA_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        outState.putString(PermissionExtras.EXTRA_DENIED_TITLE, deniedTitle);
        outState.putString(PermissionExtras.EXTRA_DENIED_MESSAGE, deniedMessage);
        outState.putString(PermissionExtras.EXTRA_DENIED_NEGATIVE_TEXT, deniedNegativeText);
        outState.putBoolean(PermissionExtras.EXTRA_SHOW_SETTINGS_OPTION, showSettingsOption);

        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the list of permissions still missing: overlay through canDrawOverlays, the rest
     * through checkSelfPermission. A true argument means the user has already been asked, so any
     * remaining denial is reported without asking again. For example, with [CAMERA,
     * SYSTEM_ALERT_WINDOW], overlay allowed, CAMERA denied and false passed, the list is [CAMERA]
     * and it goes to the dialog or the prompt.
     */
    private void checkPermissions(boolean canShowRequestPermissionRationale) {
        ArrayList<String> denyPermissionList = new ArrayList<String>();
        String[] requested = permissions;
        int count = requested.length;

        for (int index = 0; index < count; ++index) {
            String p = requested[index];
            if (p.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                if (!Settings.canDrawOverlays(this.getApplicationContext())) {
                    denyPermissionList.add(p);
                }
            } else if (isPermissionDenied(this, p)) {
                denyPermissionList.add(p);
            }
        }

        if (denyPermissionList.isEmpty()) {
            finishWithResult((ArrayList) null);
        } else if (canShowRequestPermissionRationale) {
            finishWithResult(denyPermissionList);
        } else if (denyPermissionList.size() == 1 && denyPermissionList.contains("android.permission.SYSTEM_ALERT_WINDOW")) {
            finishWithResult(denyPermissionList);
        } else {
            // The explanatory dialog appears only if a message was given and no message dialog has
            // been shown yet. Otherwise the prompt opens directly.
            if (!this.overlayDialogShown && !TextUtils.isEmpty(message)) {
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton(negativeButtonText, new RequestPermissionClickListener(this, denyPermissionList))
                        .show();
                overlayDialogShown = true;
            } else {
                this.requestPermissionList(denyPermissionList);
            }
        }

    }

    private static boolean isPermissionDenied(Context context, @NonNull String permission) {
        return !isPermissionGranted(context, permission);
    }

    private static boolean isPermissionGranted(Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestPermissionList(ArrayList<String> permissionList) {
        ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] denyPermission, @NonNull int[] grantResults) {
        // An interrupted request delivers empty arrays; the outcome is taken from the current
        // grant state of the requested permissions instead.
        if (denyPermission.length == 0) {
            checkPermissions(true);
            return;
        }
        ArrayList<String> deniedPermissionList = new ArrayList<String>();
        String[] requested = denyPermission;
        int count = denyPermission.length;

        for (int index = 0; index < count; ++index) {
            String permission = requested[index];
            if (isPermissionDenied(this, permission)) {
                deniedPermissionList.add(permission);
            }
        }

        if (deniedPermissionList.isEmpty()) {
            finishWithResult((ArrayList) null);
        } else if (TextUtils.isEmpty(deniedMessage)) {
            finishWithResult(deniedPermissionList);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle(deniedTitle).setMessage(deniedMessage).setCancelable(false).setNegativeButton(deniedNegativeText, new DeniedResultClickListener(this, deniedPermissionList));
            // The Settings button opens app details with code 901. Its return runs
            // checkPermissions(true), which reports the result without prompting again.
            if (showSettingsOption) {
                lastAction = "Settings";
                dialogBuilder.setPositiveButton("Settings", new OpenAppSettingsClickListener(this));
            }

            dialogBuilder.show();
        }
    }

    /**
     * A null or empty list counts as all granted. Exactly one callback is popped for each finished
     * screen. If the stack is null, for example in a new process after recreation, the screen
     * finishes with no callback.
     */
    private void finishWithResult(ArrayList<String> deniedPermissionList) {
        if (pendingCallbacks != null) {
            PermissionCallback cb = pendingCallbacks.pop();
            if (PermissionUtils.isNullOrEmpty(deniedPermissionList)) {
                cb.onPermissionsGranted();
            } else {
                cb.onPermissionsDenied(deniedPermissionList);
            }

            if (pendingCallbacks.size() == 0) {
                pendingCallbacks = null;
            }
        }

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the screen closes without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored here; each branch re-reads the grant state instead.
        switch (requestCode) {
            case REQUEST_CODE_APPLICATION_DETAILS_SETTINGS:
                checkPermissions(true);
                break;
            case REQUEST_CODE_DRAW_OVERLAY_PERMISSION:
                // Overlay is still off after the first visit. With a denied message, a dialog
                // offers a recheck and, if allowed, a second settings visit under 911. Without
                // one, the flow moves on to checkPermissions(false), which reports the overlay if
                // it is the only permission missing.
                if (!Settings.canDrawOverlays(this.getApplicationContext()) && !TextUtils.isEmpty(deniedMessage)) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    dialogBuilder.setMessage(deniedMessage)
                            .setCancelable(false)
                            .setNegativeButton(deniedNegativeText, new RecheckPermissionClickListener(this));
                    if (showSettingsOption) {
                        lastAction = "Settings";
                        dialogBuilder.setPositiveButton("Settings", new OverlaySettingsClickListener(this));
                    }

                    dialogBuilder.show();
                } else {
                    checkPermissions(false);
                }
                break;
            case REQUEST_CODE_SETTINGS:
                // Returning from the second overlay visit checks again. An overlay that is still
                // off and the only missing permission ends as denied.
                checkPermissions(false);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the package name captured in onCreate; OverlaySettingsClickListener uses it to build
     * its settings URI.
     */
    public static String packageOf(NidPermissionActivity activity) {
        return activity.packageName;
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivityForResult((new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")).setData(Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE_APPLICATION_DETAILS_SETTINGS);
    }

    /**
     * Static bridges let the listener classes reach this activity's private steps.
     */
    public static void finishWithList(NidPermissionActivity activity, ArrayList<String> deniedPermissionList) {
        activity.finishWithResult(deniedPermissionList);
    }

    /**
     * Reruns the check as on a first pass, so missing runtime permissions can still reach the
     * prompt.
     */
    public static void recheckPermissions(NidPermissionActivity activity, boolean canShowRequestPermissionRationale) {
        activity.checkPermissions(false);
    }
}
