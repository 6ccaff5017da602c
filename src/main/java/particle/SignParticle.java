/*
 * Text sign particle that draws its text over a filled background into a bitmap. The setters for
 * text, bold and underline call updateBounds, which measures the text with createTextPaint and
 * stores a padded contentWidth and contentHeight. The color setters leave the bounds alone.
 * getWidth and getHeight scale those sizes by scale2, which setScale and getScale map onto.
 * createBitmap renders at the unscaled content size.
 */
package particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextScalable;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.SignTextStyle;

import androidx.annotation.ColorInt;

import app.editor.util.DisplayUtils;

public class SignParticle extends BaseImageParticle implements SignTextScalable {
    public String signText;
    public boolean bold;
    public boolean underline;
    /**
     * Black unless a style is copied in. The background color defaults to 0, which as an ARGB int
     * is fully transparent.
     */
    public int signTextColor = Color.BLACK;


    public int signBackgroundColor;

    /**
     * Padded text size in pixels from the last updateBounds call. Both stay 0 while the text is
     * null.
     */
    public int contentWidth;
    public int contentHeight;

    /**
     * Padding in dp on every side, converted with DisplayUtils.dpToPx wherever it is applied.
     */
    public final static int padding = 10;

    /**
     * Only the text is set; bold, underline and the colors keep their defaults.
     */
    public SignParticle(String signText) {
        setSignText(signText);
    }

    public SignParticle(SignTextStyle signTextStyle) {
        copyStyleFrom(signTextStyle);
    }

    /**
     * Copies the style first, then the scale, and the scale only when it is positive.
     */
    public SignParticle(SignTextScalable signTextScalable) {
        copyScalableFrom(signTextScalable);
    }

    /**
     * Example: if dpToPx(10) returns 30 and the text measures 120 px, contentWidth is 120 + 2 * 30
     * = 180. The height is the font's descent minus ascent plus the same 60. When the text is
     * null, both sizes keep their old values.
     */
    public final void updateBounds() {
        if (signText != null) {
            final TextPaint textPaint = createTextPaint();

            int padding = DisplayUtils.dpToPx(SignParticle.padding);
            contentWidth = (int) textPaint.measureText(signText) + padding * 2;

            contentHeight = (int) (textPaint.descent() - textPaint.ascent()) + padding * 2;
        }
    }

    @Override
    public void copyStyleFrom(SignTextStyle style) {
        // The text is set first so that the bold and underline setters that follow measure the new
        // text. Each of these three setters recomputes the bounds.
        setSignText(style.getSignText());
        setBold(style.isBold());
        setUnderline(style.isUnderline());
        setSignTextColor(style.getSignTextColor());
        setSignBackgroundColor(style.getSignBackgroundColor());
    }

    @Override
    public void setScale(float scale) {
        super.setScale2(scale);
    }

    @Override
    public ParticleWithDatumPoint copy() {
        // The copy is built through its setters, so its bounds are recomputed from the copied
        // style. Scale2 and the datum point are then carried over.
        SignParticle particle = new SignParticle(signText);
        particle.setDatumPoint(getOffset(), getHorizontalDatumPoint(), getVerticalDatumPoint());
        particle.setBold(isBold());
        particle.setUnderline(isUnderline());
        particle.setSignTextColor(getSignTextColor());
        particle.setSignBackgroundColor(getSignBackgroundColor());
        particle.setScale2(getScale2());
        return particle;
    }

    @Override
    public void copyScalableFrom(SignTextScalable scalable) {
        copyStyleFrom(scalable);
        // A scale of 0 or below is ignored, which leaves the current scale2: 1 for a new particle.
        if (scalable.getScale() > 0) {
            setScale(scalable.getScale());
        }
    }

    @Override
    public int getSignBackgroundColor() {
        return signBackgroundColor;
    }

    @Override
    public String getSignText() {
        return signText;
    }

    @Override
    public int getSignTextColor() {
        return signTextColor;
    }

    @Override
    public int getHeight() {
        // The cast truncates toward zero: contentHeight 75 at scale 1.5 gives 112.
        return (int) (contentHeight * getScale2());
    }

    @Override
    public float getScale() {
        return getScale2();
    }

    @Override
    public boolean isUnderline() {
        return underline;
    }

    @Override
    public boolean isBold() {
        return bold;
    }

    @Override
    public int getWidth() {
        return (int) (contentWidth * getScale2());
    }


    @Override
    public void setBold(boolean bold) {
        this.bold = bold;
        updateBounds();
    }

    @Override
    public void setSignBackgroundColor(@ColorInt int signBackgroundColor) {
        this.signBackgroundColor = signBackgroundColor;
    }

    @Override
    public void setSignText(String signText) {
        this.signText = signText;
        updateBounds();
    }

    @Override
    public void setSignTextColor(@ColorInt int signTextColor) {
        this.signTextColor = signTextColor;
    }

    @Override
    public void setUnderline(boolean underline) {
        this.underline = underline;
        updateBounds();
    }

    @Override
    public int getRawHeight() {
        return contentHeight;
    }

    @Override
    public int getRawWidth() {
        return contentWidth;
    }

    @Override
    public Bitmap createBitmap() {
        TextPaint textPaint = createTextPaint();

        // The baseline sits at minus the ascent, so text drawn there starts at the top of the text
        // box. The width and height computed here are the bare text size, without padding.
        float baseline = -textPaint.ascent();
        int width = signText != null ? (int) textPaint.measureText(signText) : 0;
        int height = (int) (baseline + textPaint.descent());
        int padding = DisplayUtils.dpToPx(SignParticle.padding);

        // Refreshes contentWidth and contentHeight so the bitmap matches the current style. The
        // bitmap is the unscaled content size, at least 1 px as null text at first leaves it 0.
        updateBounds();

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, contentWidth), Math.max(1, contentHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = createFillPaint();
        // The fill covers only the text box, inset by padding, so the padding border keeps the new
        // bitmap's transparent pixels.
        canvas.drawRect(new Rect(padding, padding, width + padding, height + padding), paint);

        if (signText != null) {
            // Offset by the same padding so the text lines up inside the filled box.
            canvas.drawText(signText, padding, baseline + padding, textPaint);
        }

        return bitmap;

    }

    /**
     * Plain fill paint in the background color, without anti-aliasing.
     */
    public final Paint createFillPaint() {
        Paint textPaint = new Paint();
        textPaint.setColor(signBackgroundColor);
        return textPaint;
    }

    /**
     * Text size is 12 dp converted to pixels, and the bold typeface is set only when bold is true.
     * updateBounds and createBitmap both build their paint here, so measuring and drawing use the
     * same settings.
     */
    public final TextPaint createTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        if (bold)
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        textPaint.setUnderlineText(underline);
        textPaint.setColor(signTextColor);
        textPaint.bgColor = signBackgroundColor;
        textPaint.setTextSize(DisplayUtils.dpToPx(12));
        return textPaint;
    }
}
