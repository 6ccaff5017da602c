/*
 * Names the function type that receives a permission request's outcome.
 */
package com.nhn.android.kin.permission

typealias PermissionRequestCallback = (RequestPermissionResult) -> Unit
