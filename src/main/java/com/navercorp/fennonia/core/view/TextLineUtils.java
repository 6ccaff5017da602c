package com.navercorp.fennonia.core.view;

import androidx.annotation.NonNull;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import androidx.annotation.Px;

import com.navercorp.android.fennonia.commons.extfunc.ViewExtFuncKtKt;

import kotlin.math.MathKt;

import androidx.core.text.PrecomputedTextCompat;

/**
 * Helpers for the line spacing of text views.
 */
public final class TextLineUtils {
	/**
	 * Sets the extra line spacing of the given TextView so that a line is targetLineHeight tall
	 * and returns half of that extra spacing (the half-leading).
	 * The text height is measured on a new TextView with the same text metrics and no padding.
	 */
	public static int computeHalfLeading(@NonNull TextView textView, @Px int targetLineHeight) {
		// A one-space precomputed text carries over textView's text metrics, so the copy uses the
		// same font settings.
		final var styledTextSpec = PrecomputedTextCompat
				.create(" ", TextViewCompat.getTextMetricsParams(textView))
				.getParams();

		// No line spacing and no padding, so the measured height is one bare line.
		final TextView temp = new TextView(textView.getContext());
		TextViewCompat.setTextMetricsParams(temp, styledTextSpec);
		temp.setLineSpacing(0, 1f);
		temp.setIncludeFontPadding(textView.getIncludeFontPadding());
		temp.setPadding(0, 0, 0, 0);

		int contentHeight = ((Number) ViewExtFuncKtKt.measureSize(temp).getSecond()).intValue();
		// Clamped at 0, so a line already taller than the target gets no negative spacing.
		int lineExtra = Math.max(targetLineHeight - contentHeight, 0);
		textView.setLineSpacing(lineExtra, 1f);
		// Example: target 30, content 21 gives extra 9 and returns round(4.5) = 5.
		return MathKt.roundToInt(lineExtra / 2f);
	}
}
