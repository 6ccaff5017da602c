package newfeature

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import com.navercorp.android.fennonia.editor.newfeature.newFeaturePref

/**
 * New Feature Badge(신기능 뱃지)를 표시할 대상을 나타냅니다.
 *
 * - 개별 기능(feature)은 고유의 키를 기반으로 다른 기능들과 구분되며, 기능 내부의 개별 아이템(item)도 고유의 키로 구분됩니다.
 * - 만기일은 기능 단위로 저장되며, 만기일이 지나면 해당 기능의 뱃지는 더이상 보이지 않습니다.
 * - 개별 아이템이 열람 처리되면 해당 아이템의 badge는 더이상 보이지 않습니다.
 */
interface NewFeatureBadge {
    /**
     * 해당 객체가 뱃지가 보여질 자격이 있는지 확인하는 함수 (기본값 true)
     */
    val couldShowNewFeatureBadge: Boolean
        get() = true

    /**
     * 해당 객체의 기능의 키를 반환합니다.
     *
     * 만약 별개의 기능들에 같은 만기기한을 설정할 경우, Feature 단위로 적용되도록 같은 Key를 설정할 수 있습니다
     */
    val featureKey: String

    /**
     * 해당 객체의 아이템의 키를 반환합니다. 키는 현재 아이템을 다른 아이템들과 구분하기 위해 사용됩니다.
     */
    val itemKey: String

    /**
     * 뱃지를 IconicView 로 대체하고자 할때 해당 뷰를 전달해 줍니다. There is none by default.
     */
    val iconicView: View?
        get() = null

    /**
     * 뱃지를 가질 해당 객체의 ItemContainer를 반환합니다.
     */
    val itemContainer: ViewGroup?
        get() = null

    /**
     * New Feature Badge(신기능 뱃지)의 만기될 시간, 그리고 사용자가 열람했을 경우, 다시 보이지 않게 열람한 상태를 저장하는 놈
     */
    companion object NewFeaturePrefs {
        /**
         * This is 604,800,000 ms, which still fits in an int. It is widened to long when added to
         * the current time.
         */
        const val ONE_WEEK_MILLIS = 60 * 60 * 24 * 7 * 1000

        const val BADGE_KEY = "se_new_feature_key_badge"

        const val TIMEOUT_KEY = "se_new_feature_key_timeout"

        /**
         * NewFeature의 itemKey 열람 여부를 저장하는데 사용되는 Prefs Key 값. Seen state is keyed by item
         * only, so two features that reuse an itemKey share one seen flag.
         */
        fun badgeKey(itemKey: String) = BADGE_KEY + '_' + itemKey

        /**
         * NewFeature가 만료되는 시간를 저장하는데 사용되는 Prefs Key 값
         */
        fun timeoutKey(featureKey: String) = TIMEOUT_KEY + '_' + featureKey

        /**
         * 해당 아이템의 뱃지를 열람한 것으로 저장합니다. commit() blocks until the write finishes, unlike
         * the apply() used for the timeout.
         */
        fun markBadgeSeen(context: Context, itemKey: String) {
            context.newFeaturePref.edit(commit = true) { putBoolean(badgeKey(itemKey), true) }
        }

        /**
         * The expiry clock only starts here, when an item of the feature is first marked seen.
         * Until then the feature has no timeout and never expires.
         */
        fun markFeatureSeen(context: Context, featureKey: String, itemKey: String) {
            markBadgeSeen(context, itemKey)
            initTimeoutIfAbsent(context, featureKey)
        }

        fun isBadgeSeen(context: Context, itemKey: String) =
            context.newFeaturePref.getBoolean(badgeKey(itemKey), false)

        /**
         * An absent timeout reads as Long.MAX_VALUE, which no current time exceeds, so the feature
         * counts as not expired. At exactly the stored instant the feature is still within its
         * timeout.
         */
        fun isTimeoutExpired(context: Context, featureKey: String) =
            System.currentTimeMillis() > context.newFeaturePref.getLong(timeoutKey(featureKey), Long.MAX_VALUE)

        /**
         * 만기일이 설정되어 있지 않은 경우에는 7일 후로 만기일을 설정합니다. An existing deadline is never
         * overwritten, so marking more items seen does not push the week back.
         */
        fun initTimeoutIfAbsent(context: Context, featureKey: String) {
            val prefs = context.newFeaturePref
            if (!prefs.contains(timeoutKey(featureKey))) {
                prefs.edit { putLong(timeoutKey(featureKey), System.currentTimeMillis() + ONE_WEEK_MILLIS) }
            }
        }

        /**
         * 해당 New Feature Badge가 보여야 하는 상황(아직 열람하지 않음, 만기되지 않음)인지 확인하는 메서드. Either
         * condition alone hides the badge.
         */
        fun shouldShowBadge(context: Context, featureKey: String, itemKey: String) =
            !isBadgeSeen(context, itemKey) && !isTimeoutExpired(context, featureKey)
    }

    /**
     * 기본 신기능 Badge 객체: its class name is both its feature key and its item key.
     */
    object DefaultNewFeatureBadge : NewFeatureBadge {
        override val featureKey: String = DefaultNewFeatureBadge::class.java.simpleName

        override val itemKey: String = DefaultNewFeatureBadge::class.java.simpleName
    }
}
