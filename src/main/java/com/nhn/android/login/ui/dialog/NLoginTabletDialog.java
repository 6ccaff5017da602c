package com.nhn.android.login.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CommonConnection;

/**
 * 다이얼로그 함수를 모아놓은 Class
 */
public class NLoginTabletDialog {
	private static final String logTag = NLoginTabletDialog.class.getSimpleName();

	/**
	 * Only one progress dialog is tracked at a time, and showing a new one dismisses the previous
	 * one first. It is guarded by mProgressDialogSync.
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * Only one confirm dialog is tracked at a time. It is guarded by mAlertDialogSync.
	 */
	private static AlertDialog alertDialog = null;

	public static Object mProgressDialogSync = new Object();

	public static Object mAlertDialogSync = new Object();

	/**
	 * The progress dialog's dismiss listener calls this so the shared field does not keep a
	 * dismissed dialog. The argument is ignored and the result is always null.
	 */
	public static ProgressDialog resetProgressDialog(ProgressDialog dialog) {
		NLoginTabletDialog.progressDialog = null;
		return null;
	}

	public static String getLogTag() {
		return logTag;
	}

	/**
	 * 프로그래스 다이얼로그를 삭제한다.
	 *
	 * @return
	 */
	public static synchronized boolean hideProgressDlg() {
		synchronized (mProgressDialogSync) {
			if (null == progressDialog) {
				return false;
			}
			try {
				progressDialog.hide();
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 확인 다이얼로그
	 *
	 * @param context
	 * @param resIdTitle
	 * @param msg
	 * @param listener1
	 * @param listener2
	 */
	public static void showConfirmDlg(Context context, int resIdTitle, String msg, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {

		String sTitle = null;
		// -1 means no title. Any other value must be a valid string resource id, or getString
		// throws.
		if (-1 != resIdTitle) {
			sTitle = context.getString(resIdTitle);
		}
		showConfirmDlg(context, sTitle, msg, R.string.nloginglobal_common_ok, listener1, R.string.nloginglobal_common_cancel, listener2);
	}

	/**
	 * 확인 다이얼로그
	 *
	 * @param context
	 * 다이얼로그를 표시할 액티비티
	 * @param title
	 * 다이얼로그 제목
	 * @param msg
	 * 다이얼로그 메시지
	 * @param listener1
	 * @param listener2
	 * 각 버튼 클릭시 호출될 Listener
	 */
	public static void showConfirmDlg(Context context, String title, String msg, int btnTitle1, DialogInterface.OnClickListener listener1, int btnTitle2, DialogInterface.OnClickListener listener2) {
		showConfirmDlg(context, title, msg, btnTitle1, listener1, btnTitle2, listener2, -1, null);
	}

	/**
	 * 확인 다이얼로그
	 *
	 * @param context
	 * 다이얼로그를 표시할 액티비티
	 * @param title
	 * 다이얼로그 제목
	 * @param msg
	 * 다이얼로그 메시지
	 * @param listener1
	 * @param listener2
	 * @param listener3
	 * 각 버튼 클릭시 호출될 Listener
	 */
	public static synchronized void showConfirmDlg(Context context, String title, String msg, int btnTitle1, DialogInterface.OnClickListener listener1, int btnTitle2, DialogInterface.OnClickListener listener2, int btnTitle3, DialogInterface.OnClickListener listener3) {
		synchronized (mAlertDialogSync) {
			try {
				if (null != alertDialog) {
					try {
						alertDialog.dismiss();
					} catch (Exception e) {
					}
					alertDialog = null;
				}
				AlertDialog.Builder dlg_builder = new AlertDialog.Builder(context);
				if ((null != title) && (0 < title.length())) {
					dlg_builder.setTitle(title);
				}
				dlg_builder.setMessage(msg);
				dlg_builder.setPositiveButton(btnTitle1, listener1);
				if (-1 != btnTitle2) {
					dlg_builder.setNegativeButton(btnTitle2, listener2);
				}
				if (-1 != btnTitle3) {
					dlg_builder.setNeutralButton(btnTitle3, listener3);
				}
				alertDialog = dlg_builder.create();
				alertDialog.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 확인 다이얼로그(제목이 없는 버전)
	 *
	 * @param context
	 * @param msgResId
	 * @param btnTitle1
	 * @param listener
	 */
	public static void showConfirmDlgNoTitle2Btn(Context context, int msgResId, int btnTitle1, DialogInterface.OnClickListener listener) {
		showConfirmDlg(context, null, context.getString(msgResId), btnTitle1, listener, R.string.nloginglobal_common_cancel, null);
	}

	/**
	 * 확인 다이얼로그(제목이 없는 버전)
	 *
	 * @param context
	 * @param msgResId
	 * @param listener1
	 * @param listener2
	 */
	public static void showConfirmDlgNoTitle2Btn(Context context, int msgResId, int btnTitle1, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
		showConfirmDlg(context, null, context.getString(msgResId), btnTitle1, listener1, R.string.nloginglobal_common_cancel, listener2);
	}

	/**
	 * 확인 다이얼로그(제목이 없는 버전)
	 *
	 * @param context
	 * @param msgResId
	 * @param listener1
	 * @param listener2
	 */
	public static void showConfirmDlgNoTitle2Btn(Context context, int msgResId, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
		showConfirmDlg(context, null, context.getString(msgResId), R.string.nloginglobal_common_ok, listener1, R.string.nloginglobal_common_cancel, listener2);
	}

	/**
	 * 확인 다이얼로그(제목이 없는 버전))
	 *
	 * @param context
	 * @param msgResId
	 * @param listener1
	 * @param listener2
	 */
	public static void showConfirmDlgNoTitle2Btn(Context context, String msgResId, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
		showConfirmDlg(context, null, msgResId, R.string.nloginglobal_common_ok, listener1, R.string.nloginglobal_common_cancel, listener2);
	}

	/**
	 * 확인 다이얼로그(제목 없이 한 버튼 만 표시)
	 *
	 * @param context
	 * @param msgResId
	 */
	public static void showConfirmDlgNoTitleOneBtn(Context context, int msgResId) {
		showConfirmDlg(context, null, context.getString(msgResId), R.string.nloginglobal_common_ok, null, -1, null);
	}

	/**
	 * 확인 다이얼로그(제목 없이 한 버튼 만 표시)
	 *
	 * @param context
	 * @param msg
	 */
	public static void showConfirmDlgNoTitleOneBtn(Context context, String msg) {
		showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, null, -1, null);
	}

	/**
	 * 확인 다이얼로그(제목 없이 한 버튼 만 표시)
	 *
	 * @param context
	 * @param msg
	 */
	public static void showConfirmDlgNoTitleOneBtn(Context context, String msg, DialogInterface.OnClickListener listener) {
		showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, listener, -1, null);
	}

	/**
	 * This is the default cancel handler, used when the caller passes no listener. It cancels
	 * pending connections on a new thread rather than on the thread that delivers the cancel.
	 */
	private static class ProgressDlgCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public final void onCancel(DialogInterface dialog) {
			new Thread(new Runnable() {
				public void run() {
					try {
						if (LoginDefine.DEBUG) {
							NLoginTabletDialog.getLogTag();
						}
						CommonConnection.cancelConnection();
						CommonConnection.cancelConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 프로그래스 다이얼로그를 표시한다.
	 *
	 * @param context
	 * @param msgid
	 * @return
	 */
	public static boolean showProgressDlg(Context context, int msgid, DialogInterface.OnCancelListener listener) {
		return showProgressDlg(context, context.getString(msgid), listener);
	}

	/**
	 * 프로그래스 다이얼로그를 표시한다.
	 *
	 * @param context
	 * @param msgid
	 * @return
	 */
	public static boolean showProgressDlg(Context context, int msgid, DialogInterface.OnCancelListener listener, boolean disable_cancel) {
		return showProgressDlg(context, context.getString(msgid), listener, disable_cancel);
	}

	/**
	 * 프로그래스 다이얼로그를 표시한다.
	 *
	 * @param context
	 * @param msg
	 * @param listener
	 * @return
	 */
	public static boolean showProgressDlg(Context context, String msg, DialogInterface.OnCancelListener listener) {
		return showProgressDlg(context, msg, listener, false);
	}

	/**
	 * 프로그래스 다이얼로그를 표시한다.
	 *
	 * @param context
	 * @param msg
	 * @param listener
	 * @return
	 */
	public static boolean showProgressDlg(Context context, String msg, final DialogInterface.OnCancelListener listener, boolean disable_cancel) {
		synchronized (mProgressDialogSync) {
			try {

				if (null != progressDialog) {
					progressDialog.hide();
					progressDialog.dismiss();
				}

				// setMessage가 empty일때 기본 루틴 필요
				if (msg != null && !msg.isEmpty()) {
					progressDialog = new ProgressDialog(context);
				} else {
					progressDialog = new ProgressDialog(context, R.style.nloginresource_common_style_dialogtheme);
				}

				progressDialog.setIndeterminate(true);
				progressDialog.setMessage(msg);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// This can only turn cancelling off. Passing false keeps the dialog's default
				// cancelable state.
				if (disable_cancel) {
					progressDialog.setCancelable(false);
				}
				if (null != listener) {
					progressDialog.setOnCancelListener(listener);
				} else {
					progressDialog.setOnCancelListener(new ProgressDlgCancelListener());
				}
				// Touches outside the dialog never cancel the spinner.
				progressDialog.setCanceledOnTouchOutside(false);
				// Clears the shared field once this dialog goes away, if the field still holds it.
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						synchronized (mProgressDialogSync) {
							if (NLoginTabletDialog.progressDialog == dialog) {
								NLoginTabletDialog.resetProgressDialog(null);
							}
						}
					}
				});
				progressDialog.show();

			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 확인 다이얼로그 삭제
	 */
	public void hideConfirmDlg() {
		synchronized (mAlertDialogSync) {
			try {
				if (null != alertDialog) {
					alertDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 확인 다이얼로그(제목 없이 한 버튼 만 표시)
	 *
	 * @param context
	 * @param msgResId
	 * @param btnTitle
	 * @param listener
	 */
	public void showConfirmDlgNoTitleOneBtn(Context context, int msgResId, int btnTitle, DialogInterface.OnClickListener listener) {
		showConfirmDlg(context, null, context.getString(msgResId), btnTitle, listener, -1, null);
	}

	/**
	 * 확인 다이얼로그(제목 없이 한 버튼 만 표시)
	 *
	 * @param context
	 * @param msg
	 * @param btnTitle
	 * @param listener
	 */
	public void showConfirmDlgNoTitleOneBtn(Context context, String msg, int btnTitle, DialogInterface.OnClickListener listener) {
		showConfirmDlg(context, null, msg, btnTitle, listener, -1, null);
	}

	/**
	 * 확인 다이얼로그(한 버튼만 표시)
	 *
	 * @param context
	 * @param resIdTitle
	 * @param msgResId
	 */
	public void showConfirmDlgOneBtn(Context context, int resIdTitle, int msgResId) {
		showConfirmDlg(context, context.getString(resIdTitle), context.getString(msgResId), R.string.nloginglobal_common_ok, null, -1, null);
	}

	/**
	 * 확인 다이얼로그(한 버튼만 표시)
	 *
	 * @param context
	 * @param sTitle
	 * @param msg
	 */
	public void showConfirmDlgTitleOneBtn(Context context, int sTitle, String msg) {
		showConfirmDlg(context, context.getString(sTitle), msg, R.string.nloginglobal_common_ok, null, -1, null);
	}

	/**
	 * 확인 다이얼로그(한 버튼만 표시)
	 *
	 * @param context
	 * @param sTitle
	 * @param msg
	 */
	public void showConfirmDlgTitleOneBtn(Context context, String sTitle, String msg) {
		showConfirmDlg(context, sTitle, msg, R.string.nloginglobal_common_ok, null, -1, null);
	}
}
