/*
 * Paints one rectangular cell in layers: a fill first, then the base Cell's own drawing, then a
 * 1-pixel border stroke, and, when enabled, a small filled triangle in the bottom-right corner.
 * The fill uses the pressed color once after press(), and otherwise the event color or
 * transparent.
 */
package com.brisaVo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.syveTix.ui.ColorIds;

public class DayCell extends Cell {
    protected int level = 1;

    protected int index = 0;

    protected boolean pressed = false;

    protected boolean hasArrow = false;

    protected Rect innerRect = null;

    protected Paint pressedPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    protected Paint backgroundPaint2 = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    public DayCell(Context context, int level, int index, Rect rect, String text, float fontSize,
                   boolean eventCell, String id, boolean arrow) {
        // The level is passed to the superclass as its decimal string, so level 3 becomes "3".
        super(context, rect, text, fontSize, String.valueOf(level), id);
        this.level = level;
        this.index = index;
        this.hasArrow = arrow;

        backgroundPaint2.setStyle(Paint.Style.FILL);
        if (eventCell) {
            // result is not used
            context.getString(ColorIds.eventCellAltColor).toUpperCase();
            // Colors come from string resources and are upper-cased before Color.parseColor reads
            // them.
            backgroundPaint2.setColor(Color.parseColor(context.getString(ColorIds.eventCellColor).toUpperCase()));
        } else {
            backgroundPaint2.setColor(Color.TRANSPARENT);
        }
        // The inherited backgroundPaint becomes a 1-pixel stroke, drawn after the fill and the
        // superclass content so the border stays on top.
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor(context.getString(ColorIds.borderColor).toUpperCase()));
        backgroundPaint.setStrokeWidth(1);

        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setColor(Color.parseColor(context.getString(ColorIds.pressedColor)));

        // This is a copy of bounds shrunk by one pixel per side, so bounds (0,0,60,40) give
        // (1,1,59,39).
        innerRect = new Rect(bounds);
        innerRect.inset(1, 1);
    }

    /**
     * Only sets a flag; the pressed color appears on the next draw call.
     */
    public final void press() {
        pressed = true;
    }

    @Override
    protected final void draw(Canvas canvas) {
        if (pressed) {
            // Clearing the flag here limits the pressed fill to a single draw; later draws return
            // to backgroundPaint2.
            pressed = false;
            canvas.drawRect(bounds, pressedPaint);
        } else {
            canvas.drawRect(bounds, backgroundPaint2);
        }
        super.draw(canvas);

        canvas.drawRect(bounds, backgroundPaint);

        if (hasArrow) {
            // small filled triangle in the bottom-right corner
            Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
            pt.setStrokeWidth(2);
            pt.setColor(Color.parseColor(context.getString(ColorIds.arrowColor)));
            pt.setStyle(Paint.Style.FILL);
            pt.setAntiAlias(true);

            Point p1 = new Point();
            Point p2 = new Point();
            Point p3 = new Point();

            // For a 60x60 cell at the origin, the points are (40,59), (59,40) and (59,59). The -1
            // keeps the corner on the last pixel inside bounds.
            p1.x = bounds.centerX() + (int) (bounds.width() * 1.0 / 6.0);
            p1.y = bounds.centerY() + bounds.height() / 2 - 1;
            p2.x = bounds.centerX() + bounds.width() / 2 - 1;
            p2.y = bounds.centerY() + (int) (bounds.height() * 1.0 / 6.0);
            p3.x = bounds.centerX() + bounds.width() / 2 - 1;
            p3.y = bounds.centerY() + bounds.height() / 2 - 1;

            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
            path.lineTo(p3.x, p3.y);
            path.lineTo(p1.x, p1.y);
            path.close();

            canvas.drawPath(path, pt);
        }

    }

    public final int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // The result is the level followed by the bounds' own string in parentheses.
        return level + "(" + bounds.toString() + ")";
    }

    public final int getIndex() {
        return index;
    }

}
