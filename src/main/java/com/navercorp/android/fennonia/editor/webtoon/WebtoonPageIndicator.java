package com.navercorp.android.fennonia.editor.webtoon;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import java.text.NumberFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 웹툰 에디터의 현재 페이지 및 전체 페이지 갯수 정보를 제공
 *
 * @property currentPage 현재페이지
 * @property totalPage 총페이지
 */
@StabilityInferred(parameters = 1)
public final class WebtoonPageIndicator {

    public static final int $stable = 0;
    public final int currentPage;
    public final int totalPage;
    public final boolean visible;

    public WebtoonPageIndicator(int currentPage, int totalPage, boolean visible) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.visible = visible;
    }

    /**
     * Both counts are 1-based; 0 means unknown.
     */
    public final int getPageIndex() {
        return this.currentPage;
    }

    @NonNull
    public final String getCurrentPageText() {
        // Formatted with the default locale, so large numbers may get grouping separators, e.g.
        // 1234 as "1,234".
        return NumberFormat.getInstance().format(Integer.valueOf(this.currentPage));
    }

    public final int getTotalPageCount() {
        return this.totalPage;
    }

    @NonNull
    public final String getTotalPageText() {
        return NumberFormat.getInstance().format(Integer.valueOf(this.totalPage));
    }

    public final int getViewVisibility() {
        // Not visible gives GONE. Visible but with either count at or below zero gives INVISIBLE,
        // which keeps the layout space. For example, (0, 10, true) is INVISIBLE.
        return !this.visible
                ? View.GONE
                : this.currentPage > 0 && this.totalPage > 0 ? View.VISIBLE : View.INVISIBLE;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getTotalPage() {
        return totalPage;
    }

    public final boolean isVisible() {
        return visible;
    }

    @NonNull
    public final WebtoonPageIndicator copy(int currentPage, int totalPage, boolean visible) {
        return new WebtoonPageIndicator(currentPage, totalPage, visible);
    }

    /**
     * Mask bits keep the old value: 1 is currentPage, 2 is totalPage, 4 is visible. Mask 5
     * therefore takes only the passed totalPage.
     */
    public static WebtoonPageIndicator copy$default(WebtoonPageIndicator object, int currentPage, int totalPage, boolean visible, int mask, Object unusedMask) {
        if ((mask & 1) != 0) {
            currentPage = object.currentPage;
        }
        if ((mask & 2) != 0) {
            totalPage = object.totalPage;
        }
        if ((mask & 4) != 0) {
            visible = object.visible;
        }
        return object.copy(currentPage, totalPage, visible);
    }

    @NonNull
    @Override
    public String toString() {
        return "SEWebtoonPageIndicator(currentPage=" + currentPage + ", totalPage=" + totalPage + ", visible=" + visible + ")";
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal indicators hash alike.
        int result = Integer.hashCode(currentPage);
        result = result * 31 + Integer.hashCode(totalPage);
        result = result * 31 + Boolean.hashCode(visible);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebtoonPageIndicator)) {
            return false;
        }
        WebtoonPageIndicator that = (WebtoonPageIndicator) other;
        if (this.currentPage != that.currentPage) {
            return false;
        }
        if (this.totalPage != that.totalPage) {
            return false;
        }
        if (this.visible != that.visible) {
            return false;
        }
        return true;
    }
}
