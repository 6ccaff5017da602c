/*
 * Declares an empty final class with no fields or methods.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

public final class FilterViewUtils {
}
