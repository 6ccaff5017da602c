/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.navercorp.naver_login_android;

public final class NaverLoginHolder {
}
