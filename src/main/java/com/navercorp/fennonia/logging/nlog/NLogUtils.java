/*
 * An empty final class with no members or behavior.
 */
package com.navercorp.fennonia.logging.nlog;

public final class NLogUtils {
}
