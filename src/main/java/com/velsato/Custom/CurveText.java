/*
 * Custom view that draws a fixed white text string along a circular arc and keeps redrawing it.
 */
package com.velsato.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class CurveText extends View {

    private static final String MY_TEXT = "demo: Draw Text on Curve";
    private Paint mPaintText;
    private Path mArc = new Path();

    public CurveText(Context context)
    {
        super(context);

        //Create oval arc
        RectF oval = new RectF(50, 100, 200, 250);
        // At -180 degrees the arc starts at the leftmost point, sweeps clockwise over the top, and
        // ends 20 degrees past the rightmost point.
        mArc.addArc(oval, -180, 200); // start at -180 degree, sweep 200

        //Paint
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(20f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The text begins at the start of the arc (offset 0) and sits 20 px off the path.
        canvas.drawTextOnPath(MY_TEXT, mArc, 0, 20f, mPaintText);
        // Schedules another draw, so onDraw runs again on every frame.
        invalidate();
    }
}
