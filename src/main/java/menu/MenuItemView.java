/*
 * A vertical menu item that shows an icon above a small centered label and has a fixed minimum
 * size. The image and text start from optional XML attributes and can be replaced later through
 * resource ids.
 */
package menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.editor.util.DisplayUtils;

import androidx.core.content.ContextCompat;

public class MenuItemView extends LinearLayout {

    public ImageView imageView;
    public TextView nameView;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both child views are built first, filled from styled attributes, then added, so the image is
     * always child 0 and the label child 1.
     */
    public MenuItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // set default attributes
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.imageView = new ImageView(context);
        // The bottom padding spaces the icon from the label below it.
        this.imageView.setPadding(0, 0, 0, DisplayUtils.dpToPx(6f));
        this.nameView = new TextView(context);
        this.nameView.setTextSize(12f);
        this.nameView.setGravity(Gravity.CENTER);

        // attrs is null when the view is built in code; the attributes are then absent, and the
        // name and image start empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalMenuView);

        this.nameView.setText(typedArray.getString(R.styleable.NormalMenuView_name));
        this.imageView.setImageDrawable(typedArray.getDrawable(R.styleable.NormalMenuView_image));
        typedArray.recycle();

        addView(this.imageView);
        addView(this.nameView);
        this.setMinimumHeight(DisplayUtils.dpToPx(74f));
        this.setMinimumWidth(DisplayUtils.dpToPx(49f));
    }

    public void setImage(int imageId) {
        this.imageView.setImageResource(imageId);
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setName(@StringRes int name) {
        this.nameView.setText(name);
    }

    /**
     * color is resolved through ContextCompat with the context, not used as a raw ARGB value.
     */
    public void setNameColor(int color) {
        this.nameView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children 0 and 1 pass, and a third also passes because the count is then 2; only a
        // fourth add throws. The other addView overloads of ViewGroup end up here too.
        if (getChildCount() > 2) {
            throw new IllegalStateException("Additional views can't be added");
        }

        super.addView(child, index, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state to both children, so their state-based drawables and colors follow the
        // item.
        super.setEnabled(enabled);
        imageView.setEnabled(enabled);
        nameView.setEnabled(enabled);
    }
}
