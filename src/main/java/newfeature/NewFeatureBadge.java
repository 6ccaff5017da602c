package newfeature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ReplaceWith;

import prefs.PrefsProvider;

/**
 * New Feature Badge(신기능 뱃지)를 표시할 대상을 나타냅니다.
 *
 * - 개별 기능(feature)은 고유의 키를 기반으로 다른 기능들과 구분되며, 기능 내부의 개별 아이템(item)도 고유의 키로 구분됩니다.
 * - 만기일은 기능 단위로 저장되며, 만기일이 지나면 해당 기능의 뱃지는 더이상 보이지 않습니다.
 * - 개별 아이템이 열람 처리되면 해당 아이템의 badge는 더이상 보이지 않습니다.
 */
public interface NewFeatureBadge {
    @NonNull NewFeaturePrefs Companion = NewFeaturePrefs.INSTANCE;

    /**
     * 해당 객체가 뱃지가 보여질 자격이 있는지 확인하는 함수
     *
     * @return 사용자 해당 객체의 뱃지를 볼 자격이 있다면 true를 반환
     */
    boolean getCouldShowNewFeatureBadge();

    /**
     * 해당 객체의 기능의 키를 반환합니다.
     *
     * 만약 별개의 기능들에 같은 만기기한을 설정할 경우, Feature 단위로 적용되도록 같은 Key를 설정할 수 있습니다
     *
     * @return 기능의 고유 키를 반환
     */
    @NonNull String getFeatureKey();

    /**
     * 해당 객체의 아이템의 키를 반환합니다.
     *
     * 키는 현재 아이템을 다른 아이템들과 구분하기 위해 사용됩니다.
     */
    @NonNull String getItemKey();

    /**
     * 뱃지를 IconicView 로 대체하고자 할때 해당 뷰를 전달해 줍니다.
     *
     * @return 표시하고자 하는 Badge를 포함할 View를 전달받는다
     */
    @Nullable View getIconicView();

    /**
     * 뱃지를 가질 해당 객체의 ItemContainer를 반환합니다.
     *
     * @return 표시하고자 하는 Badge를 가질 view
     */
    @Nullable ViewGroup getItemContainer();

    // region | NEW FEATURE BADGE PREFS
    /**
     * New Feature Badge(신기능 뱃지)의 만기될 시간, 그리고 사용자가 열람했을 경우, 다시 보이지 않게 열람한 상태를 저장하는 놈
     */
    final class NewFeaturePrefs {
        // region ### CONSTANT
        public static final NewFeaturePrefs INSTANCE = new NewFeaturePrefs();

        /**
         * This is 604,800,000 ms, which still fits in an int. It is widened to long when added to
         * the current time.
         */
        public static final int ONE_WEEK_MILLIS = 60 * 60 * 24 * 7 * 1000;

        @NonNull public static final String BADGE_KEY = "se_new_feature_key_badge";

        @NonNull public static final String TIMEOUT_KEY = "se_new_feature_key_timeout";
        // endregion

        // region ### KEY METHODS
        /**
         * NewFeature의 itemKey 열람 여부를 저장하는데 사용되는 Prefs Key 값
         * @param itemKey 아이템의 키
         */
        public final String badgeKey(String itemKey) {
            // Seen state is keyed by item only, so two features that reuse an itemKey share one
            // seen flag.
            return BADGE_KEY + '_' + itemKey;
        }

        /**
         * NewFeature가 만료되는 시간를 저장하는데 사용되는 Prefs Key 값
         * @param featureKey Feature의 Key 값
         */
        public final String timeoutKey(String featureKey) {
            return TIMEOUT_KEY + '_' + featureKey;
        }
        // endregion

        /**
         * 해당 아이템의 뱃지를 열람한 것으로 저장합니다.
         */
        public final void markBadgeSeen(Context context, String itemKey) {
            SharedPreferences.Editor editor = PrefsProvider.get(context).edit();

            editor.putBoolean(INSTANCE.badgeKey(itemKey), true);

            // commit() blocks until the write finishes, unlike the apply() used for the timeout.
            editor.commit();
        }

        public final void markFeatureSeen(
                @NonNull Context context,
                @NonNull String featureKey,
                @NonNull String itemKey
        ) {
            // The expiry clock only starts here, when an item of the feature is first marked seen.
            // Until then the feature has no timeout and never expires.
            markBadgeSeen(context, itemKey);
            initTimeoutIfAbsent(context, featureKey);
        }

        public final boolean isBadgeSeen(Context context, String itemKey) {
            return PrefsProvider.get(context).getBoolean(badgeKey(itemKey), false);
        }

        public final boolean isTimeoutExpired(Context context, String featureKey) {
            // An absent timeout reads as Long.MAX_VALUE, which no current time exceeds, so the
            // feature counts as not expired.
            final long timestamp = PrefsProvider.get(context).getLong(timeoutKey(featureKey), Long.MAX_VALUE);

            // The comparison is strict: at exactly the stored instant the feature is still within
            // its timeout.
            return System.currentTimeMillis() > timestamp;
        }

        /**
         * 만기일이 설정되어 있지 않은 경우에는 7일 후로 만기일을 설정합니다.
         */
        public final void initTimeoutIfAbsent(Context context, String featureKey) {
            final SharedPreferences prefs = PrefsProvider.get(context);
            // An existing deadline is never overwritten, so marking more items seen does not push
            // the week back.
            if (!prefs.contains(timeoutKey(featureKey))) {
                long targetDate = System.currentTimeMillis() + ONE_WEEK_MILLIS;

                SharedPreferences.Editor editor = PrefsProvider.get(context).edit();
                editor.putLong(INSTANCE.timeoutKey(featureKey), targetDate);
                editor.apply();
            }
        }

        /**
         * 해당 New Feature Badge가 보여야 하는 상황(아직 열람하지 않음, 만기되지 않음)인지 확인하는 메서드
         * @param featureKey Feature의 Key 값
         * @param itemKey 아이템의 키
         */
        public final boolean shouldShowBadge(
                @NonNull Context context,
                @NonNull String featureKey,
                @NonNull String itemKey
        ) {
            // 배지 관련 프리퍼런스에 배지 읽음이 저장되어있는지 확인
            final boolean isBadgeSeen = isBadgeSeen(context, itemKey);

            // 프리퍼런스에 타임아웃 값이 있다면 만기일 체크
            final boolean withinTimeout = !isTimeoutExpired(context, featureKey);

            // Either condition alone hides the badge: a seen item stays hidden before expiry, and
            // an expired feature hides its unseen items too.
            return !isBadgeSeen && withinTimeout;
        }
    }
    // endregion

    // region |ALL NEW FEATURE BADGES

    /**
     * 기본 신기능 Badge 객체
     */
    @StabilityInferred(parameters = 1)
    public final class DefaultNewFeatureBadge implements NewFeatureBadge {
        public static final int $stable = 0;

        /**
         * INSTANCE must stay declared above FEATURE_KEY and ITEM_KEY. Static fields initialize in
         * order, and those initializers call INSTANCE.getClass().
         */
        @NonNull public static final DefaultNewFeatureBadge INSTANCE = new DefaultNewFeatureBadge();

        // 클래스 이름을 키로 사용
        @NonNull public static final String FEATURE_KEY = INSTANCE.getClass().getSimpleName();

        /**
         * Both keys resolve to the same simple class name, so this badge's feature key and item
         * key are identical.
         */
        @NonNull public static final String ITEM_KEY = INSTANCE.getClass().getSimpleName();

        @Override public boolean getCouldShowNewFeatureBadge() {
            return NewFeatureBadgeDefaults.couldShowBadge(this);
        }

        @Override @NonNull public String getItemKey() {
            return ITEM_KEY;
        }

        @Override @NonNull public String getFeatureKey() {
            return FEATURE_KEY;
        }

        @Override @Nullable public View getIconicView() {
            return NewFeatureBadgeDefaults.getDefaultIconicView(this);
        }

        @Override @Nullable public ViewGroup getItemContainer() {
            return NewFeatureBadgeDefaults.getDefaultItemContainer(this);
        }
    }
    // endregion

    // region | NEW FEATURE BADGE DEFAULTS
    final class NewFeatureBadgeDefaults {
        /**
         * 해당 NewFeatureBadge 객체의 뱃지를 보여줄 수 있는지 반환합니다. 기본값은 true입니다.
         */
        public static boolean couldShowBadge(
                @NonNull NewFeatureBadge thiz
        ) {
            // This is always true for every badge that does not override
            // getCouldShowNewFeatureBadge.
            return true;
        }

        @kotlin.Deprecated(
                message =
                        "This method is no longer effective and will be removed in the future."
                                + " Badge placement is decided by SE specs",
                replaceWith = @ReplaceWith(expression = "", imports = {})
        )
        public static void onLegacyPlacementStart() { }

        public static @Nullable View getDefaultIconicView(
                @NonNull NewFeatureBadge thiz
        ) {
            // There is no iconic view by default, so callers get null unless an implementation
            // overrides getIconicView.
            return null;
        }

        public static @Nullable ViewGroup getDefaultItemContainer(
                @NonNull NewFeatureBadge thiz
        ) {
            return null;
        }

        @kotlin.Deprecated(
                message =
                        "This method is no longer effective and will be removed in the future."
                                + " Badge placement is decided by SE specs",
                replaceWith = @ReplaceWith(expression = "", imports = {})
        )
        public static void onLegacyPlacementEnd() { }

    }
    // endregion
}
