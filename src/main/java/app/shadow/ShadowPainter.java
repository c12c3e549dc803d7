package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    /**
     * Static and rewritten by every draw call on any instance.
     */
    private static final int[] linearColors = new int[ 3 ];
    private static final float[] linearStops = new float[] { 0f, .5f, 1f };

    private static final int[] radialColors = new int[ 4 ];
    private static final float[] radialStops = new float[] { 0f, 0f, .5f, 1f };

    private final Path cornerPath = new Path();
    private final Paint clearPaint = new Paint();
    private final Paint cornerShadowPaint;
    private final Paint cornerPaint = new Paint();
    private final Paint edgeShadowPaint;

    private int darkColor;
    private int mediumColor;
    private int transparentColor;

    public ShadowPainter() {
        this( Color.BLACK );
    }

    public ShadowPainter( int shadowColor ) {
        // setShadowColor touches only cornerPaint, which field initializers have already created,
        // so calling it first is fine.
        setShadowColor( shadowColor );
        clearPaint.setColor( Color.TRANSPARENT );
        cornerShadowPaint = new Paint( Paint.DITHER_FLAG );
        cornerShadowPaint.setStyle( Paint.Style.FILL );
        edgeShadowPaint = new Paint( cornerShadowPaint );
    }

    public void drawCorner(
            Canvas canvas,
            Matrix matrix,
            RectF bounds,
            int radius,
            float angle,
            float sweep
    ) {
        // Negative sweep selects overlay mode. Colors are reversed, the bounds are not grown and
        // nothing is clipped.
        boolean overlay = sweep < 0f;
        Path path = cornerPath;

        if ( overlay ) {
            radialColors[ 0 ] = 0;
            radialColors[ 1 ] = transparentColor;
            radialColors[ 2 ] = mediumColor;
            radialColors[ 3 ] = darkColor;
        } else {
            // Wedge from centre along the arc. It is clipped out later so the shadow falls only
            // outside the corner.
            path.rewind();
            path.moveTo( bounds.centerX(), bounds.centerY() );
            path.arcTo( bounds, angle, sweep );
            path.close();

            float inset = -radius;
            // Grows the caller's RectF by radius on every side. The passed bounds are modified.
            bounds.inset( inset, inset );

            radialColors[ 0 ] = 0;
            radialColors[ 1 ] = darkColor;
            radialColors[ 2 ] = mediumColor;
            radialColors[ 3 ] = transparentColor;
        }

        float width = bounds.width();
        float radiusValue = width / 2f;

        // RadialGradient rejects a radius of zero or less, so empty bounds draw nothing.
        if ( radiusValue <= 0f )
            return;

        // Example: width 40 and radius 8 give radiusValue 20. The ratio is 1 - 8/20 = 0.6 and the
        // middle stop is 0.8.
        float innerRadiusRatio = 1f - radius / radiusValue;
        radialStops[ 1 ] = innerRadiusRatio;
        radialStops[ 2 ] = innerRadiusRatio + ( 1f - innerRadiusRatio ) / 2f;

        Shader shader = new RadialGradient(
                bounds.centerX(),
                bounds.centerY(),
                radiusValue,
                radialColors,
                radialStops,
                Shader.TileMode.CLAMP
        );

        cornerShadowPaint.setShader( shader );

        // save and restore keep the matrix, scale and clip from leaking to the caller's canvas.
        canvas.save();
        canvas.concat( matrix );

        // Stretches the circular gradient to the bounds' aspect. Width is positive here because of
        // the early return.
        float scaleY = bounds.height() / bounds.width();
        canvas.scale( 1f, scaleY );

        if ( !overlay ) {
            canvas.clipPath( path, Region.Op.DIFFERENCE );
            canvas.drawPath( path, clearPaint );
        }

        canvas.drawArc(
                bounds,
                angle,
                sweep,
                true,
                cornerShadowPaint
        );

        canvas.restore();
    }

    public void drawEdge(
            Canvas canvas,
            Matrix matrix,
            RectF bounds,
            int radius
    ) {
        // Moves the top up by radius and keeps the bottom. Example: top 10, bottom 20, radius 5
        // gives top 5, bottom 20. The caller's RectF is modified.
        bounds.bottom += radius;
        bounds.offset( 0f, -radius );

        linearColors[ 0 ] = transparentColor;
        linearColors[ 1 ] = mediumColor;
        linearColors[ 2 ] = darkColor;

        Shader shader = new LinearGradient(
                bounds.left,
                bounds.top,
                bounds.left,
                bounds.bottom,
                linearColors,
                linearStops,
                Shader.TileMode.CLAMP
        );

        edgeShadowPaint.setShader( shader );

        canvas.save();
        canvas.concat( matrix );
        canvas.drawRect( bounds, edgeShadowPaint );
        canvas.restore();
    }

    public Paint getCornerPaint() {
        return cornerPaint;
    }

    /**
     * Every level keeps the shadow's RGB, so fades change only alpha. 0x44 is the dark level and
     * 0x14 the medium one.
     */
    public void setShadowColor( int color ) {
        darkColor = ColorUtils.setAlphaComponent( color, 0x44 );
        mediumColor = ColorUtils.setAlphaComponent( color, 0x14 );
        transparentColor = ColorUtils.setAlphaComponent( color, 0 );
        cornerPaint.setColor( darkColor );
    }
}
