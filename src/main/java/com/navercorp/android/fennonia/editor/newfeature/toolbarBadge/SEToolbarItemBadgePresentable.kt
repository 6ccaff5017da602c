/*
 * Shows, removes and confirms a "new feature" badge on a toolbar item, with its state kept in
 * newFeaturePref. An implementer supplies the icon view, its container and two keys. itemKey
 * records that one item was confirmed, and featureKey holds an expiry deadline shared by all items
 * of that feature. showNewFeatureBadge replaces any existing badge and anchors a fresh one to the
 * icon. confirmNewFeatureBadge removes the badge, stores the item's flag and, on the first
 * confirmation only, starts the deadline. A badge stays showable while its item is unconfirmed and
 * the deadline is unset or not yet passed.
 */
package com.navercorp.android.fennonia.editor.newfeature.toolbarBadge

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.edit
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.newfeature.newFeaturePref

interface SEToolbarItemBadgePresentable {
    var iconicView: View?
    var itemContainer: ViewGroup?
    val itemKey: String
    val featureKey: String

    fun createBadge(context: Context): View {
        return ImageView(context).apply {
            setImageResource(R.drawable.se_feature_noti_badge)
        }
    }

    /**
     * Places the badge above and after the icon: its bottom meets the icon's top, its start meets
     * the icon's end, and its top aligns with the icon's top.
     */
    fun generateLayoutParams(
        container: ViewGroup,
        anchorView: View,
    ): ViewGroup.LayoutParams {
        // Constraints refer to views by id, so an anchor without an id first gets a fixed one.
        if (anchorView.id == View.NO_ID) anchorView.id = R.id.se_toolbar_item_badge_anchor
        @Suppress("RemoveRedundantQualifierName")
        return when (container) {
            is androidx.constraintlayout.widget.ConstraintLayout -> {
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    bottomToTop = anchorView.id
                    startToEnd = anchorView.id
                    topToTop = anchorView.id
                }
            }
            else -> TODO("develop on demand")
        }
    }

    /**
     * Hook an implementer can override to suppress the badge; by default the badge is allowed.
     */
    val couldShowNewFeatureBadge: Boolean
        get() = true

    /**
     * All three must hold: the caller's rule, the hook, and the stored state of not confirmed and
     * not expired.
     */
    fun shouldShowBadge(
        itemRulesCanExpose: Boolean,
        context: Context,
    ): Boolean {
        return itemRulesCanExpose && couldShowNewFeatureBadge && shouldShowBadge(
            context = context,
            featureKey = featureKey,
            itemKey = itemKey,
        )
    }

    /**
     * Removes the badge view once the hook or the stored state says it should no longer show; the
     * caller's rule is not consulted here.
     */
    fun removeBadgeIfNeeded() {
        itemContainer?.run {
            if (!couldShowNewFeatureBadge || !shouldShowBadge(
                    context = context,
                    featureKey = featureKey,
                    itemKey = itemKey,
                )
            ) {
                removeView(findViewById(R.id.se_toolbar_item_new_badge))
            }
        }
    }

    fun showNewFeatureBadge() {
        val container = itemContainer ?: return
        val iconicView = iconicView ?: return
        // Removing any previous badge first means repeated calls leave at most one badge with this
        // id in the container.
        val badgeExistingView = container.findViewById<View>(R.id.se_toolbar_item_new_badge)
        badgeExistingView?.removeFromParent()
        container.addView(
            createBadge(container.context).also {
                it.id = R.id.se_toolbar_item_new_badge
            },
            generateLayoutParams(container, iconicView),
        )
    }

    fun confirmNewFeatureBadge() {
        itemContainer?.run {
            val badgeExistingView = findViewById<View>(R.id.se_toolbar_item_new_badge)
            removeView(badgeExistingView)
            // The confirmed flag is written with commit = true, so it is stored synchronously. The
            // deadline write that follows uses the default asynchronous edit.
            confirm(context = context, itemKey = itemKey)
            putFeatureConfirmedTime(context, featureKey)
        }
    }

    companion object {
        /**
         * Each item's flag is stored under this prefix plus the itemKey.
         */
        private const val KEY_BADGE = "se_new_feature_key_badge"
        private fun combinedKey(key: String) = "${KEY_BADGE}_$key"

        private const val KEY_BADGE_TIMEOUT = "se_new_feature_key_timeout"
        private fun combinedTimeoutKey(featureKey: String) = "${KEY_BADGE_TIMEOUT}_$featureKey"

        // Badges of a feature expire a week after the feature is first confirmed.
        private const val A_WEEK = 7 * 1000 * 60 * 60 * 24

        private fun confirm(
            context: Context,
            itemKey: String,
        ) {
            context.newFeaturePref.edit(commit = true) {
                putBoolean(combinedKey(itemKey), true)
            }
        }

        /**
         * An item that was never confirmed reads as false.
         */
        private fun isConfirmed(
            context: Context,
            itemKey: String,
        ) = context.newFeaturePref.getBoolean(
                combinedKey(itemKey),
                false,
            )

        private fun putFeatureConfirmedTime(
            context: Context,
            featureKey: String,
        ) {
            // Only the first confirmation sets the deadline, so confirming further items with the
            // same featureKey does not push it back. For example, a confirmation at t ms stores t
            // + 604,800,000.
            if (!context.newFeaturePref.contains(combinedTimeoutKey(featureKey))) {
                context.newFeaturePref.edit { putLong(combinedTimeoutKey(featureKey), System.currentTimeMillis() + A_WEEK) }
            }
        }

        private fun isExpired(
            context: Context,
            featureKey: String,
        ): Boolean {
            // With no stored deadline the default Long.MAX_VALUE makes this false, so a feature
            // that was never confirmed never expires.
            return System.currentTimeMillis() >
                context.newFeaturePref
                    .getLong(
                        combinedTimeoutKey(featureKey),
                        Long.MAX_VALUE,
                    )
        }

        private fun shouldShowBadge(
            context: Context,
            featureKey: String,
            itemKey: String,
        ): Boolean {
            return !isConfirmed(context, itemKey) && !isExpired(context, featureKey)
        }
    }
}
