/*
 * Bridges WebView chrome events to the host app and the Dart side. Load progress goes over the
 * MethodChannel. JavaScript alerts appear in a styled AlertDialog on the given activity when the
 * WebView's Chrome version qualifies. Permission requests open a DevicePermissionDialog on the UI
 * thread. Every file chooser entry point is routed through one listener that calls FileUploader
 * with the same activity, and the constructor builds that listener before any callback can use it.
 */
package com.navercorp.naverwebview.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.navercorp.naverwebview.R;

import io.flutter.plugin.common.MethodChannel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Provides a hook for calling "alert" from javascript. */
public class CustomChromeClient extends WebChromeClient {

  private InAppFileUploader.FileChooserListener mFileChooseListener;

  private final MethodChannel methodChannel;
  private Activity activity;

  /**
   * Create a new chrome client.
   *
   * @param methodChannel the flutter MethodChannel to communicate with the Dart logic.
   * @param activity activity will be used for {@link InAppFileUploader.FileChooserListener}.
   */
  public CustomChromeClient(MethodChannel methodChannel, Activity activity) {
    this.methodChannel = methodChannel;
    this.activity = activity;
    initChooseListener();
  }

  /**
   * Handles the cancel path of the alert dialog. Cancelling the JsResult releases the page's
   * waiting alert() call, which would otherwise stay blocked.
   */
  public class CancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    public JsResult mResult;

    private CancelListener(JsResult result) {
      mResult = result;
    }

    public void onCancel(DialogInterface dialog) {
      mResult.cancel();
    }

    public void onClick(DialogInterface dialog, int which) {
      mResult.cancel();
    }
  }

  public class PositiveListener implements DialogInterface.OnClickListener {

    private JsResult mResult;
    private EditText mEdit;

    public PositiveListener(JsResult result, EditText edit) {
      mResult = result;
      mEdit = edit;
    }

    /**
     * A null EditText marks an alert or confirm dialog. A non-null one assumes the result is a
     * JsPromptResult and returns the typed text to the page.
     */
    public void onClick(DialogInterface dialog, int which) {
      if (mEdit == null) {
        mResult.confirm();
      } else {
        ((JsPromptResult) mResult).confirm(mEdit.getText().toString());
      }
    }
  }

  /**
   * Data URLs get a fixed default title. Other URLs are reduced to protocol plus host, so a path
   * or query never shows, and a URL that cannot be parsed is shown as it is.
   */
  private String getJsDialogTitle(Context context, String url) {
    String title = url;
    if (URLUtil.isDataUrl(url)) {
      //The Url is a data url
      title = context.getString(R.string.js_dialog_title_default);
    } else {
      try {
        URL aUrl = new URL(url);
        title = context.getString(R.string.js_dialog_title, aUrl.getProtocol() + "://" + aUrl.getHost());
      } catch (MalformedURLException e) {
        // Use the URL passed as Title
      }
    }
    return title;
  }

  /**
   * Returns true when the Chrome major version in the WebView's user agent is 40 or newer,
   * in which case JS alerts are shown with a custom dialog.
   */
  private boolean hasJSAlertBug(WebView view) {
    WebSettings webSettings = view.getSettings();
    String userAgent = webSettings.getUserAgentString();
    // The match must lie past index 0, and the version starts seven characters later, after
    // Chrome/. For example, Chrome/83.0.4103.106 gives 83 and so returns true, while a missing dot
    // or non-numeric text returns false.
    int start = userAgent.indexOf("Chrome/");
    if (start > 0) {
      start += 7;
      int end = userAgent.indexOf(".", start);
      if (end > 0) {
        String buildNumber = userAgent.substring(start, end).trim();
        try {
          return Integer.parseInt(buildNumber) >= 40;
        } catch (Exception e) {
          return false;
        }
      }
    }
    return false;
  }

  public void initChooseListener() {
    mFileChooseListener = new InAppFileUploader.FileChooserListener() {

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, CustomFileChooserParams fileChooserParams) {
        return FileUploader.onShowFileChooser(activity, webView, filePathCallback, fileChooserParams);
      }

      @Override
      public void uploadFile(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        FileUploader.uploadFile(activity, uploadFile, acceptType, capture);
      }
    };
  }

  public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    if (hasJSAlertBug(view)) {
      final Activity parent = activity;
      // Returning true after cancel tells the WebView the alert is handled, without showing a
      // dialog on a finishing activity.
      if (parent.isFinishing()) {
        result.cancel();
        return true;
      }
      String alertTitle = getJsDialogTitle(parent, url);
      int jsDialogOK = R.string.js_dialog_ok;
      // Set on the activity itself, before the builder reads the context's theme, so the dialog
      // picks up this style.
      parent.setTheme(R.style.MyAlertDialogStyle);

      AlertDialog.Builder dlg = new AlertDialog.Builder(parent);
      dlg.setTitle(alertTitle);
      dlg.setOnCancelListener(new CancelListener(result));
      dlg.setMessage(message);
      dlg.setPositiveButton(jsDialogOK, new PositiveListener(result, null));
      dlg.show();
      return true;
    }
    return super.onJsAlert(view, url, message, result);
  }

  public void onPermissionRequest(final PermissionRequest request) {
    // Building and showing the dialog is posted to the activity's UI thread, where dialogs must be
    // created.
    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        DevicePermissionDialog dialog = new DevicePermissionDialog(activity, request);
        dialog.showDialog();
      }
    });
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {
    // Sends each progress update to Dart as a one-entry map under the key progress.
    Map<String, Object> args = new HashMap<>();
    args.put("progress", progress);
    methodChannel.invokeMethod("onProgressChanged", args);
  }

  /**
   * Always returns true, which tells the WebView this client will answer filePathCallback; the
   * listener's own boolean is not used.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    if (mFileChooseListener != null) {
      mFileChooseListener.onShowFileChooser(webView, filePathCallback, new CustomFileChooserParams(fileChooserParams));
    }
    return true;
  }

  public void openFileChooser(ValueCallback<Uri> uploadFile) {
    if (mFileChooseListener != null) {
      mFileChooseListener.uploadFile(uploadFile, null, null);
    }
  }

  /**
   * These overloads fill an absent accept type and capture with null, then join the same
   * uploadFile path as the three-argument form.
   */
  public void openFileChooser(ValueCallback uploadFile, String acceptType) {
    if (mFileChooseListener != null) {
      mFileChooseListener.uploadFile(uploadFile, acceptType, null);
    }
  }

  @Override
  public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    if (mFileChooseListener != null) {
      mFileChooseListener.uploadFile(uploadFile, acceptType, capture);
    }
  }
}
