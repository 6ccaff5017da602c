/*
 * Declares an empty final class with no members.
 */
package com.navercorp.fennonia.core.viewmodel;

public final class ViewModelUtil {
}
