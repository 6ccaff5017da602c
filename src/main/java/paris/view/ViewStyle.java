/*
 * Applies the Paris_View style attributes to a View through an Advertisement wrapper, and provides
 * a fluent builder for putting such a style together in code. ViewStyle.j goes through the
 * Paris_View attribute indexes in a fixed order. For each index where array.r returns true, it
 * reads the value with one of array's getters and passes it to the matching setter on h(), then
 * calls afterStyle once at the end. Every set method in BaseBuilder makes one call on h(), keyed
 * by an attribute id taken from R.styleable.Paris_View, and returns the builder so calls can be
 * chained. applyTo wraps the target view in a new ViewStyle and calls b with the builder's e().
 */
package paris.view;

import model.Advertisement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import annotations.AnyRes;
import annotations.BoolRes;
import annotations.ColorInt;
import annotations.ColorRes;
import annotations.DimenRes;
import annotations.Dimension;
import annotations.DrawableRes;
import annotations.IntegerRes;
import annotations.Keep;
import androidx.annotation.Nullable;
import annotations.Pixel;
import annotations.StringRes;
import annotations.TargetApi;

import com.airbnb.paris.R;
import com.airbnb.paris.e_2;
import com.airbnb.paris.f_2;
import com.airbnb.paris.typed_array_wrappers.c_2;

import styles.AppliedStyle;

/**
 * Binds the generic base e_2 to an Advertisement proxy and a View target, so every setter that j
 * calls goes to an Advertisement built around the styled view.
 */
@Keep
public final class ViewStyle extends e_2<Advertisement, View> {

  public static void prepare(Context context) {
  }

  /**
   * A new Advertisement is created around the view for each ViewStyle and passed to the
   * superclass. Two ViewStyle instances built on the same view therefore never share a wrapper.
   */
  public ViewStyle(View view) {
    super(new Advertisement(view));
  }

  /**
   * Both j and the builder index into this same int array, so the Paris_View_* index constants
   * used below must stay in step with it. Pointing this at a different styleable would make every
   * index read the wrong attribute.
   */
  @Override
  public int[] e() {
    return R.styleable.Paris_View;
  }

  /**
   * Follows one pattern for every attribute: a guard of array.r on the attribute's index, a read
   * with the getter used for that kind of attribute, and a call to the setter of the same name on
   * h(). Attributes for which r returns false are skipped entirely, so their setters are not
   * called. The getter used is fixed per attribute: l for layout width and height; k for gravity,
   * tint mode, visibility and accessibility importance; f for weight and alpha; and d for every
   * margin, padding, minimum size and elevation.
   */
  @Override
  public void j(AppliedStyle applier, c_2 array) {
    i().getContext().getResources();
    // Width and height are read with l, while every margin and padding below is read with d.
    // Switching the getter for these two would change how their values come back from the array.
    if (array.r(R.styleable.Paris_View_android_layout_width))
      h().setLayoutWidth(array.l(R.styleable.Paris_View_android_layout_width));
    if (array.r(R.styleable.Paris_View_android_layout_height))
      h().setLayoutHeight(array.l(R.styleable.Paris_View_android_layout_height));
    if (array.r(R.styleable.Paris_View_android_layout_gravity))
      h().setLayoutGravity(array.k(R.styleable.Paris_View_android_layout_gravity));
    if (array.r(R.styleable.Paris_View_android_layout_weight))
      h().setLayoutWeight(array.f(R.styleable.Paris_View_android_layout_weight));
    // Horizontal and vertical layout margins are only read when the device runs Android O (API 26)
    // or later. On older devices they are skipped even when present, which matches the
    // @TargetApi(26) on their builder setters.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && array.r(R.styleable.Paris_View_android_layout_marginHorizontal))
      h().setLayoutMarginHorizontal(array.d(R.styleable.Paris_View_android_layout_marginHorizontal));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && array.r(R.styleable.Paris_View_android_layout_marginVertical))
      h().setLayoutMarginVertical(array.d(R.styleable.Paris_View_android_layout_marginVertical));
    // The per-side margins reach the proxy before the combined layout_margin further down.
    // Whatever setLayoutMargin does therefore runs after bottom, left, right, top, end and start
    // have been set. Moving it above them would change which value the proxy handles last.
    if (array.r(R.styleable.Paris_View_android_layout_marginBottom))
      h().setLayoutMarginBottom(array.d(R.styleable.Paris_View_android_layout_marginBottom));
    if (array.r(R.styleable.Paris_View_android_layout_marginLeft))
      h().setLayoutMarginLeft(array.d(R.styleable.Paris_View_android_layout_marginLeft));
    if (array.r(R.styleable.Paris_View_android_layout_marginRight))
      h().setLayoutMarginRight(array.d(R.styleable.Paris_View_android_layout_marginRight));
    if (array.r(R.styleable.Paris_View_android_layout_marginTop))
      h().setLayoutMarginTop(array.d(R.styleable.Paris_View_android_layout_marginTop));
    if (array.r(R.styleable.Paris_View_android_layout_marginEnd))
      h().setLayoutMarginEnd(array.d(R.styleable.Paris_View_android_layout_marginEnd));
    if (array.r(R.styleable.Paris_View_android_layout_marginStart))
      h().setLayoutMarginStart(array.d(R.styleable.Paris_View_android_layout_marginStart));
    if (array.r(R.styleable.Paris_View_android_layout_margin))
      h().setLayoutMargin(array.d(R.styleable.Paris_View_android_layout_margin));
    // Alpha is read with f, background with e, background tint with c, and tint mode with k. These
    // four getters must match the kind of value each Advertisement setter accepts.
    if (array.r(R.styleable.Paris_View_android_alpha))
      h().setAlpha(array.f(R.styleable.Paris_View_android_alpha));
    if (array.r(R.styleable.Paris_View_android_background))
      h().setBackground(array.e(R.styleable.Paris_View_android_background));
    if (array.r(R.styleable.Paris_View_android_backgroundTint))
      h().setBackgroundTint(array.c(R.styleable.Paris_View_android_backgroundTint));
    if (array.r(R.styleable.Paris_View_android_backgroundTintMode))
      h().setBackgroundTintMode(array.k(R.styleable.Paris_View_android_backgroundTintMode));
    // The clickable and focusable flags are read with a, and the content description with p.
    if (array.r(R.styleable.Paris_View_android_clickable))
      h().setClickable(array.a(R.styleable.Paris_View_android_clickable));
    if (array.r(R.styleable.Paris_View_android_contentDescription))
      h().setContentDescription(array.p(R.styleable.Paris_View_android_contentDescription));
    if (array.r(R.styleable.Paris_View_android_elevation))
      h().setElevation(array.d(R.styleable.Paris_View_android_elevation));
    if (array.r(R.styleable.Paris_View_android_focusable))
      h().setFocusable(array.a(R.styleable.Paris_View_android_focusable));
    if (array.r(R.styleable.Paris_View_android_foreground))
      h().setForeground(array.e(R.styleable.Paris_View_android_foreground));
    if (array.r(R.styleable.Paris_View_android_minHeight))
      h().setMinHeight(array.d(R.styleable.Paris_View_android_minHeight));
    if (array.r(R.styleable.Paris_View_android_minWidth))
      h().setMinWidth(array.d(R.styleable.Paris_View_android_minWidth));
    // The order of the paddings is significant for the same reason as the margins. The left,
    // right, top and bottom paddings are set first, then horizontal and vertical, then the
    // combined padding, and finally paddingEnd and paddingStart. So the relative paddings come
    // after the combined one and the absolute ones come before it.
    if (array.r(R.styleable.Paris_View_android_paddingBottom))
      h().setPaddingBottom(array.d(R.styleable.Paris_View_android_paddingBottom));
    if (array.r(R.styleable.Paris_View_android_paddingLeft))
      h().setPaddingLeft(array.d(R.styleable.Paris_View_android_paddingLeft));
    if (array.r(R.styleable.Paris_View_android_paddingRight))
      h().setPaddingRight(array.d(R.styleable.Paris_View_android_paddingRight));
    if (array.r(R.styleable.Paris_View_android_paddingTop))
      h().setPaddingTop(array.d(R.styleable.Paris_View_android_paddingTop));
    if (array.r(R.styleable.Paris_View_android_paddingHorizontal))
      h().setPaddingHorizontal(array.d(R.styleable.Paris_View_android_paddingHorizontal));
    if (array.r(R.styleable.Paris_View_android_paddingVertical))
      h().setPaddingVertical(array.d(R.styleable.Paris_View_android_paddingVertical));
    if (array.r(R.styleable.Paris_View_android_padding))
      h().setPadding(array.d(R.styleable.Paris_View_android_padding));
    if (array.r(R.styleable.Paris_View_android_paddingEnd))
      h().setPaddingEnd(array.d(R.styleable.Paris_View_android_paddingEnd));
    if (array.r(R.styleable.Paris_View_android_paddingStart))
      h().setPaddingStart(array.d(R.styleable.Paris_View_android_paddingStart));
    // The state list animator is the only attribute read with m. The builder likewise offers only
    // a resource-id form for it.
    if (array.r(R.styleable.Paris_View_android_stateListAnimator))
      h().setStateListAnimator(array.m(R.styleable.Paris_View_android_stateListAnimator));
    if (array.r(R.styleable.Paris_View_android_visibility))
      h().setVisibility(array.k(R.styleable.Paris_View_android_visibility));
    // This index has no android_ prefix, so by the styleable naming convention it is an attribute
    // declared by this library rather than by the framework. It is read with a, like the other
    // flags.
    if (array.r(R.styleable.Paris_View_ignoreLayoutWidthAndHeight))
      h().setIgnoreLayoutWidthAndHeight(array.a(R.styleable.Paris_View_ignoreLayoutWidthAndHeight));
    if (array.r(R.styleable.Paris_View_android_importantForAccessibility))
      h().setImportantForAccessibility(array.k(R.styleable.Paris_View_android_importantForAccessibility));
    // afterStyle runs exactly once per call to j, after all the setters and whichever attributes
    // were present, including when none were.
    h().afterStyle(applier);
  }

  /**
   * Nothing is passed to the proxy here. All attribute handling for this style happens in j.
   */
  @Override
  public void k(AppliedStyle applier, c_2 array) {
    i().getContext().getResources();
  }

  public void reset() { }

  /**
   * Each call returns a new Builder seeded with this ViewStyle, through the constructor that
   * passes the style on to f_2.
   */
  public Builder builder() {
    return new Builder(this);
  }

  /**
   * The concrete builder binds the self type B to Builder itself. That is what makes the unchecked
   * (B) this casts in BaseBuilder correct for this class.
   */
  @Keep public static final class Builder
      extends BaseBuilder<Builder, ViewStyle> {
    /**
     * The no-argument form starts a builder without an existing ViewStyle, unlike builder(), which
     * passes one in.
     */
    public Builder() {}

    public Builder(ViewStyle style) {
      super(style);
    }

    /**
     * Returns this instance typed as Builder, so generic code in the superclass can get the
     * concrete builder type back.
     */
    public Builder self() {
      return this;
    }
  }

  /**
   * Self-typed base builder. B is the concrete builder type returned from every setter, and A is
   * any e_2 subtype, so builders for other style classes can extend it and inherit these View
   * setters. Each setter keys its value by R.styleable.Paris_View[index], the attribute resource
   * id at that index, not by the index j uses. Four call forms are used: m for resource ids, j for
   * raw values, l for values annotated with unit 0, and k for colour ints.
   */
  public static abstract class BaseBuilder<B extends BaseBuilder<B, A>, A extends e_2<?, ?>>
          extends f_2<B, A> {
    public BaseBuilder() {
    }

    public BaseBuilder(A style) {
      super(style);
    }

    /**
     * The key is the element of the Paris_View array at the alpha index. If
     * Paris_View_android_alpha is 3, for example, the key is Paris_View[3], the attribute id
     * rather than the number 3.
     */
    public B setAlphaRes(@AnyRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_alpha], res);
      // This unchecked cast holds only as long as each subclass binds B to its own type, as
      // Builder does.
      return (B) this;
    }

    /**
     * The float goes through j unchanged. This is the raw-value form, in contrast to the
     * resource-id form above.
     */
    public B setAlpha(float alpha) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_alpha], alpha);
      return (B) this;
    }

    public B setBackgroundRes(@DrawableRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_background], res);
      return (B) this;
    }

    public B setBackground(@Nullable Drawable background) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_background], background);
      return (B) this;
    }

    @TargetApi(value = 21) public B setElevationRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_elevation], res);
      return (B) this;
    }

    /**
     * Elevation has three forms: a resource id through m, a pixel count through j, and a unit-0
     * dimension through l. Most margin and padding setters below repeat this same three-way split.
     */
    @TargetApi(value = 21) public B setElevation(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_elevation], pixels);
      return (B) this;
    }

    @TargetApi(value = 21) public B setElevationDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_elevation], dimension);
      return (B) this;
    }

    public B setBackgroundTintRes(@ColorRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_backgroundTint], res);
      return (B) this;
    }

    /**
     * The tint can be given as a ColorStateList through j, as a colour resource through m, or, in
     * the next method, as a single colour int through k. The colour int is the only use of k in
     * this builder.
     */
    public B setBackgroundTint(@Nullable ColorStateList backgroundTint) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_backgroundTint], backgroundTint);
      return (B) this;
    }

    public B setBackgroundTintColor(@ColorInt int color) {
      h().k(R.styleable.Paris_View[R.styleable.Paris_View_android_backgroundTint], color);
      return (B) this;
    }

    public B setBackgroundTintModeRes(
        @IntegerRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_backgroundTintMode], res);
      return (B) this;
    }

    /**
     * The tint mode is a plain int passed to j. ViewStyle.j reads this attribute back with k.
     */
    public B setBackgroundTintMode(int backgroundTintMode) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_backgroundTintMode], backgroundTintMode);
      return (B) this;
    }

    /**
     * paddingEnd and paddingStart are marked for API 17. ViewStyle.j has no SDK check for them, so
     * a value stored here is read on every version.
     */
    @TargetApi(value = 17) public B setPaddingEnd(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingEnd], pixels);
      return (B) this;
    }

    @TargetApi(value = 17) public B setPaddingEndRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingEnd], res);
      return (B) this;
    }

    @TargetApi(value = 17) public B setPaddingEndDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingEnd], dimension);
      return (B) this;
    }

    public B setClickableRes(@BoolRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_clickable], res);
      return (B) this;
    }

    public B setClickable(boolean clickable) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_clickable], clickable);
      return (B) this;
    }

    public B setContentDescriptionRes(@StringRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_contentDescription], res);
      return (B) this;
    }

    /**
     * Nullable: a null content description is passed to j as is.
     */
    public B setContentDescription(@Nullable CharSequence contentDescription) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_contentDescription], contentDescription);
      return (B) this;
    }

    @TargetApi(value = 23) public B setForegroundRes(
        @DrawableRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_foreground], res);
      return (B) this;
    }

    /**
     * The foreground is marked for API 23. As with the other annotated setters, nothing here stops
     * it from being stored on older devices.
     */
    @TargetApi(value = 23) public B setForeground(@Nullable Drawable foreground) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_foreground], foreground);
      return (B) this;
    }

    public B setFocusableRes(@BoolRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_focusable], res);
      return (B) this;
    }

    public B setFocusable(boolean focusable) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_focusable], focusable);
      return (B) this;
    }

    public B setMinWidthRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_minWidth], res);
      return (B) this;
    }

    public B setMinWidth(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_minWidth], pixels);
      return (B) this;
    }

    public B setMinWidthDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_minWidth], dimension);
      return (B) this;
    }

    public B setMinHeightRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_minHeight], res);
      return (B) this;
    }

    public B setMinHeight(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_minHeight], pixels);
      return (B) this;
    }

    public B setMinHeightDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_minHeight], dimension);
      return (B) this;
    }

    /**
     * Both vertical and horizontal layout margins are marked for API 26. Values stored through any
     * of their three forms are not read by ViewStyle.j on devices below O, because of its SDK
     * check.
     */
    @TargetApi(value = 26) public B setLayoutMarginVerticalRes(
        @DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginVertical], res);
      return (B) this;
    }

    @TargetApi(value = 26) public B setLayoutMarginVertical(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginVertical], pixels);
      return (B) this;
    }

    @TargetApi(value = 26) public B setLayoutMarginVerticalDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginVertical], dimension);
      return (B) this;
    }

    @TargetApi(value = 17) public B setLayoutMarginEndRes(
        @DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginEnd], res);
      return (B) this;
    }

    @TargetApi(value = 17) public B setLayoutMarginEnd(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginEnd], pixels);
      return (B) this;
    }

    @TargetApi(value = 17) public B setLayoutMarginEndDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginEnd], dimension);
      return (B) this;
    }

    public B setLayoutMarginBottomRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginBottom], res);
      return (B) this;
    }

    public B setLayoutMarginBottom(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginBottom], pixels);
      return (B) this;
    }

    public B setLayoutMarginBottomDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginBottom], dimension);
      return (B) this;
    }

    @TargetApi(value = 26) public B setLayoutMarginHorizontalRes(
        @DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginHorizontal], res);
      return (B) this;
    }

    @TargetApi(value = 26) public B setLayoutMarginHorizontal(
        @Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginHorizontal], pixels);
      return (B) this;
    }

    @TargetApi(value = 26) public B setLayoutMarginHorizontalDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginHorizontal], dimension);
      return (B) this;
    }

    public B setLayoutMarginTopRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginTop], res);
      return (B) this;
    }

    public B setLayoutMarginTop(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginTop], pixels);
      return (B) this;
    }

    public B setLayoutMarginTopDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginTop], dimension);
      return (B) this;
    }

    @TargetApi(value = 17) public B setLayoutMarginStartRes(
        @DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginStart], res);
      return (B) this;
    }

    @TargetApi(value = 17) public B setLayoutMarginStart(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginStart], pixels);
      return (B) this;
    }

    @TargetApi(value = 17) public B setLayoutMarginStartDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginStart], dimension);
      return (B) this;
    }

    public B setLayoutMarginRightRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginRight], res);
      return (B) this;
    }

    public B setLayoutMarginRight(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginRight], pixels);
      return (B) this;
    }

    public B setLayoutMarginRightDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginRight], dimension);
      return (B) this;
    }

    /**
     * The combined margin is a separate key from the per-side margins. Storing both is allowed
     * here, and ViewStyle.j applies the sides first and the combined margin after them.
     */
    public B setLayoutMarginRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_margin], res);
      return (B) this;
    }

    public B setLayoutMargin(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_margin], pixels);
      return (B) this;
    }

    public B setLayoutMarginDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_margin], dimension);
      return (B) this;
    }

    public B setLayoutMarginLeftRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginLeft], res);
      return (B) this;
    }

    public B setLayoutMarginLeft(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginLeft], pixels);
      return (B) this;
    }

    public B setLayoutMarginLeftDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_marginLeft], dimension);
      return (B) this;
    }

    /**
     * Gravity takes an integer resource or a raw int. ViewStyle.j reads both with k.
     */
    public B setLayoutGravityRes(@IntegerRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_gravity], res);
      return (B) this;
    }

    public B setLayoutGravity(int layoutGravity) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_gravity], layoutGravity);
      return (B) this;
    }

    public B setLayoutWeightRes(@AnyRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_weight], res);
      return (B) this;
    }

    public B setLayoutWeight(float layoutWeight) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_weight], layoutWeight);
      return (B) this;
    }

    public B setLayoutHeightRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_height], res);
      return (B) this;
    }

    public B setLayoutHeight(int layoutHeight) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_height], layoutHeight);
      return (B) this;
    }

    public B setLayoutHeightDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_height], dimension);
      return (B) this;
    }

    public B setLayoutWidthRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_width], res);
      return (B) this;
    }

    public B setLayoutWidth(int layoutWidth) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_width], layoutWidth);
      return (B) this;
    }

    public B setLayoutWidthDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_layout_width], dimension);
      return (B) this;
    }

    @TargetApi(value = 17) public B setPaddingStart(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingStart], pixels);
      return (B) this;
    }

    @TargetApi(value = 17) public B setPaddingStartRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingStart], res);
      return (B) this;
    }

    @TargetApi(value = 17) public B setPaddingStartDimen(
        @Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingStart], dimension);
      return (B) this;
    }

    public B setPaddingLeftRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingLeft], res);
      return (B) this;
    }

    public B setPaddingLeft(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingLeft], pixels);
      return (B) this;
    }

    public B setPaddingLeftDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingLeft], dimension);
      return (B) this;
    }

    public B setPaddingTopRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingTop], res);
      return (B) this;
    }

    public B setPaddingTop(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingTop], pixels);
      return (B) this;
    }

    public B setPaddingTopDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingTop], dimension);
      return (B) this;
    }

    public B setPaddingRightRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingRight], res);
      return (B) this;
    }

    public B setPaddingRight(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingRight], pixels);
      return (B) this;
    }

    public B setPaddingRightDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingRight], dimension);
      return (B) this;
    }

    public B setPaddingBottomRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingBottom], res);
      return (B) this;
    }

    public B setPaddingBottom(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingBottom], pixels);
      return (B) this;
    }

    public B setPaddingBottomDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingBottom], dimension);
      return (B) this;
    }

    /**
     * The combined padding has its own key. Setting it together with per-side paddings leaves the
     * outcome to the call order in ViewStyle.j, where it comes after the absolute sides and before
     * end and start.
     */
    public B setPaddingRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_padding], res);
      return (B) this;
    }

    public B setPadding(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_padding], pixels);
      return (B) this;
    }

    public B setPaddingDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_padding], dimension);
      return (B) this;
    }

    public B setPaddingHorizontalRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingHorizontal], res);
      return (B) this;
    }

    public B setPaddingHorizontal(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingHorizontal], pixels);
      return (B) this;
    }

    public B setPaddingHorizontalDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingHorizontal], dimension);
      return (B) this;
    }

    public B setPaddingVerticalRes(@DimenRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingVertical], res);
      return (B) this;
    }

    public B setPaddingVertical(@Pixel int pixels) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingVertical], pixels);
      return (B) this;
    }

    public B setPaddingVerticalDimen(@Dimension(unit = 0) int dimension) {
      h().l(R.styleable.Paris_View[R.styleable.Paris_View_android_paddingVertical], dimension);
      return (B) this;
    }

    /**
     * Accessibility importance is a raw int or an integer resource, read back in ViewStyle.j with
     * k.
     */
    public B setImportantForAccessibilityRes(@IntegerRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_importantForAccessibility], res);
      return (B) this;
    }

    public B setImportantForAccessibility(int importantForAccessibility) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_importantForAccessibility], importantForAccessibility);
      return (B) this;
    }

    /**
     * This flag uses the library's own attribute index rather than an android_ one. Like clickable
     * and focusable, it has a boolean resource form and a direct boolean form.
     */
    public B setIgnoreLayoutWidthAndHeightRes(@BoolRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_ignoreLayoutWidthAndHeight], res);
      return (B) this;
    }

    public B setIgnoreLayoutWidthAndHeight(boolean ignoreLayoutWidthAndHeight) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_ignoreLayoutWidthAndHeight], ignoreLayoutWidthAndHeight);
      return (B) this;
    }

    /**
     * The state list animator can only be given as a resource id, with no direct-value form. This
     * matches ViewStyle.j, which reads it only with m.
     */
    @TargetApi(value = 21) public B setStateListAnimatorRes(@AnyRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_stateListAnimator], res);
      return (B) this;
    }

    public B setVisibilityRes(
        @IntegerRes int res) {
      h().m(R.styleable.Paris_View[R.styleable.Paris_View_android_visibility], res);
      return (B) this;
    }

    /**
     * Visibility is passed as a raw int through j and read back in ViewStyle.j with k.
     */
    public B setVisibility(int visibility) {
      h().j(R.styleable.Paris_View[R.styleable.Paris_View_android_visibility], visibility);
      return (B) this;
    }

    /**
     * A new ViewStyle, and with it a new Advertisement, is built around the given view on each
     * call. Nothing from the ViewStyle passed to this builder's constructor is applied to it, only
     * b with this builder's e(). The builder is returned so it can be applied to further views.
     */
    public B applyTo(View view) {
      new ViewStyle(view).b(e());
      return (B) this;
    }
  }
}
