/*
 * Exception that NavigationChannel catches separately and reports as null_activity.
 */
package com.nhn.android.kin.navigation

class NullActivityException(): Exception()
