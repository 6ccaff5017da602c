/*
 * Turns a throwable into a user-facing dialog on the given activity. handleException logs it, then
 * picks one branch by its runtime type. Most branches pass a fixed title, and sometimes a detail
 * line, to KinDialog.showAlert; some fill in fields taken from the exception. PermissionDenied
 * builds a dialog whose button opens this app's system settings page. DisconnectedWithoutConnect
 * shows its reason only when that reason is an AlertReason, and any type not listed gets a generic
 * alert.
 */
package com.nhn.android.kin.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.nhn.android.kin.call.domain.exception.AlreadyJoinThisClass
import com.nhn.android.kin.call.domain.exception.AlreadyOnPhone
import com.nhn.android.kin.call.domain.exception.AppAllowedError
import com.nhn.android.kin.call.domain.exception.AuthenticationException
import com.nhn.android.kin.call.domain.exception.AvoidDuplicatedCall
import com.nhn.android.kin.call.domain.exception.CameraOnError
import com.nhn.android.kin.call.domain.exception.ClassEndFinish
import com.nhn.android.kin.call.domain.exception.CommonError
import com.nhn.android.kin.call.domain.exception.CounselingCanceledORFinished
import com.nhn.android.kin.call.domain.exception.CounselingNotStarted
import com.nhn.android.kin.call.domain.exception.DisconnectedWithoutConnect
import com.nhn.android.kin.call.domain.exception.InvalidCounselingRoomUserException
import com.nhn.android.kin.call.domain.exception.InvalidTimeToStartGroupClassException
import com.nhn.android.kin.call.domain.exception.KinServerError
import com.nhn.android.kin.call.domain.exception.NetworkNotAvailable
import com.nhn.android.kin.call.domain.exception.PermissionDenied
import com.nhn.android.kin.call.domain.exception.RosError
import com.nhn.android.kin.call.domain.exception.ServiceNotAvailable
import com.nhn.android.kin.call.domain.exception.VideoCallNotAvailable
import com.nhn.android.kin.call.domain.exception.VoiceCallNotAvailable
import com.nhn.android.kin.call.domain.model.AlertReason
import com.nhn.android.kin.call.domain.model.CallDirection
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.ui.dialog.KinDialog

import java.net.SocketTimeoutException

/**
 * Holds no state, so one instance can serve any number of activities; each call depends only on
 * its two arguments.
 */
class DefaultErrorHandler : ErrorHandler {
    override fun handleException(activity: Activity, t: Throwable) {
        // Every throwable is logged here before dispatch, so the unknown-type branch below ends up
        // logging it a second time.
        Logger.e("KinCall", "ErrorHandler#handleExceptions: $t", t)

        // Kotlin runs only the first branch whose type check matches, so if one listed type
        // subclasses another, the branch listed first decides which dialog is shown.
        when (t) {
            is CounselingNotStarted -> {
                KinDialog.showAlert(
                    activity,
                    "먼저 상담을 시작한 후\n다시 시도해주세요",
                    "[ 상담 시작 방법 ]\u000b\n" +
                        "1. eXpert의 상담 시작을 요청\u000b\n" +
                        "2. 위 요청을 고객이 수락하면 완료!"
                )
            }
            is CounselingCanceledORFinished -> {
                KinDialog.showAlert(
                    activity,
                    "현재 진행 중인 상담이 없어 통화 기능을 사용할 수 없습니다."
                )
            }
            is AvoidDuplicatedCall -> {
                // The callee's name comes from the exception itself, so the title names whoever is
                // already on a call.
                KinDialog.showAlert(
                    activity,
                    "지금 ${t.userName}님은 통화 중입니다.",
                    "잠시 후 다시 걸어주세요."
                )
            }
            is VoiceCallNotAvailable -> {
                // The settings hint is passed only when the current user is the counselor;
                // otherwise the detail argument is null.
                KinDialog.showAlert(
                    activity,
                    "음성통화를 지원하지 않는 상품입니다.",
                    if (t.isUserCounselor) "eXpert 센터 > 상품 관리에서 음성 통화를 허용할 수 있습니다." else null
                )
            }
            is VideoCallNotAvailable -> {
                KinDialog.showAlert(
                    activity,
                    "영상통화를 지원하지 않는 상품입니다.",
                    if (t.isUserCounselor) "eXpert 센터 > 상품 관리에서 영상 통화를 허용할 수 있습니다." else null
                )
            }
            is ServiceNotAvailable -> {
                KinDialog.showAlert(
                    activity,
                    "긴급 점검 중입니다.",
                    "이용에 불편을 드려 죄송합니다.\n신속한 복구를 위해\n최선을 다하겠습니다."
                )
            }
            is SocketTimeoutException -> {
                // The detail argument is the simple class name of the timeout's cause, or null
                // when it has no cause.
                KinDialog.showAlert(
                    activity,
                    "네트워크에 문제가 있습니다.\n잠시 후 다시 시도해주세요.",
                    t.cause?.javaClass?.simpleName
                )
            }
            is AlreadyOnPhone -> {
                KinDialog.showAlert(
                    activity,
                    "통화 중에는 해당 기능을\n사용할 수 없습니다."
                )
            }
            is NetworkNotAvailable -> {
                KinDialog.showAlert(
                    activity,
                    "네트워크에 연결되지 않았습니다."
                )
            }
            is AlreadyJoinThisClass -> {
                KinDialog.showAlert(
                    activity,
                    "이미 그룹 수업에 참여 중입니다",
                    "이전 강의실에서 '나가기'한 후\n다시 시도해 주세요.\n문제가 계속되면 여기를 참고하세요"
                )
            }
            is AuthenticationException -> {
                KinDialog.showAlert(
                    activity,
                    "수업에 참여할 수 없는\n계정입니다.",
                    "현재 로그인한 계정 정보를 확인해 주세요."
                )
            }
            is InvalidCounselingRoomUserException -> {
                KinDialog.showAlert(
                    activity,
                    "강의실에 입장할 수 없습니다.",
                    "수업시간 20분 전부터 입장할 수 있습니다.\n또는 이미 취소되었거나 종료된 수업입니다."
                )
            }
            is CommonError -> {
                KinDialog.showAlert(
                    activity,
                    "오류가 발생했습니다.\n잠시 후 다시 시도하세요."
                )
            }
            is RosError -> {
                KinDialog.showAlert(
                    activity,
                    "죄송합니다. 지금은 서비스 점검 중이라 수업을 진행 할 수 없습니다."
                )
            }
            is ClassEndFinish -> {
                KinDialog.showAlert(
                    activity,
                    "수업이 종료되었습니다."
                )
            }
            is KinServerError -> {
                KinDialog.showAlert(
                    activity,
                    "죄송합니다. 지금은 서비스 점검 중이라 수업을 진행 할 수 없습니다."
                )
            }
            is AppAllowedError -> {
                KinDialog.showAlert(
                    activity,
                    "PC 웨일에서 참여해 주세요.",
                    "이 수업은 참여 인원이 많습니다.\n원활한 진행을 위해 PC 웨일 브라우저에서만 참여할 수 있습니다."
                )
            }
            is InvalidTimeToStartGroupClassException -> {
                KinDialog.showAlert(
                    activity,
                    "수업 시작을 할 수 있는 시간이 지났습니다."
                )
            }
            is CameraOnError -> {
                // The device name in the message comes from the exception's what field.
                KinDialog.showAlert(
                    activity,
                    "엑스퍼트가 ${t.what} 사용을 요청했습니다."
                )
            }
            is PermissionDenied -> {
                val deniedPermissions = t.permissions
                // Maps each denied permission to a short label and drops every permission without
                // one; for example, [CAMERA, ACCESS_FINE_LOCATION] becomes ["카메라"].
                val permissionDeniedList = deniedPermissions
                    .map {
                        when (it) {
                            Manifest.permission.CAMERA -> {
                                "카메라"
                            }
                            Manifest.permission.RECORD_AUDIO -> {
                                "마이크"
                            }
                            Manifest.permission.READ_PHONE_STATE -> {
                                "전화"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    .filter { it.isNotEmpty() }

                val direction = t.direction
                // The title depends only on the call direction; any direction other than the three
                // listed gets the generic title.
                var title = ""
                // Any exception thrown while building or showing this dialog is caught and
                // ignored, so handleException still returns normally.
                try {
                    when (direction) {
                        CallDirection.CALL_INCOMING -> {
                            title = "수신할 수 없음"
                        }
                        CallDirection.CALL_OUTGOING -> {
                            title = "발신할 수 없음"
                        }
                        CallDirection.GROUP_CLASS -> {
                            title = "권한이 없어\n수업에 참여할 수 없습니다."
                        }
                        else -> {
                            title = "권한 필요"
                        }
                    }
                    // Nothing is shown when the activity is already finishing.
                    if (!activity.isFinishing) {
                        // 그룹수업은 취소 버튼 없이 표시
                        if (t.direction == CallDirection.GROUP_CLASS) {
                            // The group-class dialog has only the settings button, with no cancel
                            // button.
                            KinDialog.Builder(activity)
                                .setTitle(title)
                                .setMessage("기기 설정에서 지식iN 앱의 ${permissionDeniedList.joinToString(", ")} 권한을 허용해주세요.")
                                .setPositiveButton("권한 설정") {
                                    // This opens the system's details page for this app, addressed
                                    // by a "package:" URI built from the activity's own package
                                    // name.
                                    val intent = Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + activity.packageName)
                                    )
                                    // Starts the settings screen in a new task rather than inside
                                    // the current activity's task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                }
                                .show()
                        } else {
                            // For calls, the dialog adds a cancel button whose handler does
                            // nothing beyond closing the dialog.
                            KinDialog.Builder(activity)
                                .setTitle(title)
                                .setMessage("기기 설정에서 지식iN 앱의 ${permissionDeniedList.joinToString(", ")} 권한을 허용해주세요.")
                                .setPositiveButton("권한 설정") {
                                    val intent = Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + activity.packageName)
                                    )
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                }
                                .setNegativeButton("취소") {
                                }.show()
                        }
                    }
                } catch (ex: Exception) { }
            }
            is DisconnectedWithoutConnect -> {
                // When reason is null, or is not an AlertReason, this branch shows nothing and the
                // error is only logged.
                t.reason?.let {
                    if (it is AlertReason) {
                        KinDialog.showReason(activity, it)
                    }
                }
            }
            else -> {
                // This is the fallback for any type not matched above, including exceptions raised
                // outside this package.
                Logger.e("KinCall", "ErrorHandler#Unknown error", t)
                // As with the timeout branch, the detail line is the cause's simple class name, or
                // null when there is no cause.
                KinDialog.showAlert(
                    activity,
                    "알 수 없는 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.",
                    t.cause?.javaClass?.simpleName
                )
            }
        }
    }
}
