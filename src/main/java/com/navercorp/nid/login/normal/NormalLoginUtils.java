/*
 * Empty final class with no fields or methods.
 */
package com.navercorp.nid.login.normal;

public final class NormalLoginUtils {
}
