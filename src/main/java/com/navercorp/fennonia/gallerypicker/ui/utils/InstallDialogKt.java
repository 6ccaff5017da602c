/*
 * Shows a yes/no alert that offers to open a store page, and sends an NClick event code through
 * sendNClick for each choice. The string parameters are those codes: accept for the install
 * button, neutral for the no button, and dismiss, which may be null, for any closing of the
 * dialog. AlertDialog also dismisses after a button press, so one press can send both the button's
 * code and the dismiss code.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.navercorp.android.fennonia.commons.CommonResources;

import static com.navercorp.fennonia.gallerypicker.ui.nclick.GalleryPickerNClicksKt.sendNClick;

public final class InstallDialogKt {
    public static final void showInstallDialog(@NonNull Context context, @NonNull String accept, @NonNull String neutral, @Nullable String dismiss) {
        (new AlertDialog.Builder(context))
                .setMessage(CommonResources.string.gp_alert_message_install_ncloud)
                .setPositiveButton(CommonResources.string.gp_alert_btn_install,
                        (dialog, which) -> showInstallDialog$onInstallClick(accept, context, dialog, which))
                .setNegativeButton(CommonResources.string.se_alert_btn_no,
                        (dialog, which) -> showInstallDialog$onCancelClick(neutral, dialog, which))
                .setOnDismissListener(dialog -> showInstallDialog$onDismiss(dismiss, dialog)).create().show();
    }

    /**
     * Bit 4 of mask sets the dismiss code to null; other bits and the last argument have no
     * effect.
     */
    public static void showInstallDialog$default(Context context, String accept, String neutral, String dismiss, int mask, Object unused) {
        if ((mask & 4) != 0) {
            dismiss = null;
        }

        showInstallDialog(context, accept, neutral, dismiss);
    }

    public static final void showInstallDialog$onInstallClick(String accept, Context context, DialogInterface dialog, int which) {
        // The event is sent before the store page is opened, so it is recorded even when opening
        // the page fails.
        sendNClick(accept);

        // Opening the store page may fail when no store app is installed; the failure is ignored
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.nhn.android.ndrive"));
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }

    }

    public static final void showInstallDialog$onCancelClick(String neutral, DialogInterface dialog, int which) {
        sendNClick(neutral);
    }

    /**
     * Runs on every dismissal; with a null code, only the button events are sent.
     */
    public static final void showInstallDialog$onDismiss(String dismiss, DialogInterface dialog) {
        if (dismiss != null) {
            sendNClick(dismiss);
        }

    }
}
