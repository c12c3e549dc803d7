package blockoverlay;

import app.resources.ui.ResourceIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

public abstract class TextIconFormatter
{
    /**
     * Returns the text with the icon drawn in front. If the drawable cannot be loaded, the plain
     * text comes back with no padding.
     */
    public static CharSequence prependIcon(Context context, CharSequence text, int iconId)
    {
        String baseText = text == null ? "" : text.toString();

        Drawable drawable = ContextCompat.getDrawable(context, iconId);
        if (drawable == null) {
            return baseText;
        }

        // Two spaces: the first carries the image span, and the second separates the icon from the
        // text.
        String prefix = "  " + baseText;
        SpannableString spannable = new SpannableString(prefix);

        int size = context.getResources().getDimensionPixelSize(ResourceIds.iconSize);
        // The icon is square and sized by the iconSize dimension. getSize takes the span width
        // from these bounds.
        drawable.setBounds(0, 0, size, size);

        ImageSpan imageSpan = new DrawableImageSpan(drawable);

        spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    // Image span that centers the drawable vertically on the text line
    private static class DrawableImageSpan extends ImageSpan {
        DrawableImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the icon on the text's middle. With ascent -40, descent 10 and a 20px icon:
            // y + (-15) - 10 = y - 25.
            int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;

            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();

            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                int centerY = (pfm.ascent + pfm.descent) / 2;
                int height = drawable.getBounds().height();

                // Stretches the line metrics to fit the icon around the same centre, so a tall
                // icon is not clipped.
                fm.ascent = centerY - height / 2;
                fm.descent = centerY + height / 2;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }

            return drawable.getBounds().right;
        }
    }
}
