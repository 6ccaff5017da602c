package com.navercorp.fennonia.core.view.tableview;

import androidx.annotation.NonNull;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.DocumentRecyclerView;
import com.navercorp.fennonia.core.R;

import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Utility object for calculating table column widths in the editor.
 * Provides methods to determine column width and the visible column count from resources.
 */
@StabilityInferred(parameters = 1)
public final class TableColumnWidthCalculator {
	@NonNull
	public final static TableColumnWidthCalculator INSTANCE = new TableColumnWidthCalculator();

	/**
	 * Read from resources on every call, so it can differ by configuration.
	 */
	public int getVisibleColumnCount(Context context) {
		return context.getResources().getInteger(R.integer.se_table_visible_column_count);
	}

	/**
	 * Calculates the width of a single column: the content width without the side spaces,
	 * divided by the number of columns limited to 1..visible column count.
	 * @param context The context used to read resources.
	 * @param columns The number of columns in the table.
	 * @return The calculated column width in pixels.
	 */
	public int calculateColumnWidth(@NonNull Context context, int columns) {
		// Clamping keeps 0 columns from dividing by zero and caps wide tables at the visible
		// count. A resource value below 1 makes the range empty, and coerceIn throws.
		final var safeColumnCount = RangesKt.coerceIn(columns, new IntRange(1, getVisibleColumnCount(context)));
		final var horizontalPadding = context.getResources().getDimension(R.dimen.se_component_side_space);
		final var resolvedDocumentWidth = DocumentRecyclerView.Companion.computeContentWidth(context, null);
		// Example: content 1080 px, side space 16.5 px gives 1080 - 33 = 1047. Three columns get
		// 349 px each; integer division drops remainders.
		final var availableWidth = resolvedDocumentWidth - MathKt.roundToInt(horizontalPadding * 2);
		return availableWidth / safeColumnCount;
	}
}
