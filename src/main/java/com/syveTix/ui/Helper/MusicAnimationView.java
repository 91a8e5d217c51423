/*
 * Paints a decorative pattern of translucent triangles. Each draw pass calls drawTriangle barCount
 * times, and each call picks a random palette color and a random triangle with one corner at the
 * view's center and two on the same edge. Triangles are retried until their area lies between
 * minPercent and maxPercent of the view. Each is then filled with a linear gradient that fades the
 * color's alpha, sometimes toward white. The palette starts with three fixed colors, and a styled
 * attribute can append more. Because the random choices are made during onDraw, every redraw
 * produces a new pattern.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.collect.ImmutableList;
import com.syveTix.ui.StyleableAttributes;

import java.security.SecureRandom;
import java.util.ArrayList;

public class MusicAnimationView extends View {

    /**
     * Number of triangles drawn per onDraw pass.
     */
    private int barCount = 8;
    private ImmutableList colors = ImmutableList.of(Color.parseColor("#6699FF"), Color.parseColor("#00CCFF"),
            Color.parseColor("#06122B"));
    /**
     * Replaced by the second styled attribute when it is present.
     */
    private int interval = 100;

    private SecureRandom colorRandom = new SecureRandom();
    private SecureRandom shapeRandom = new SecureRandom();
    private int highlightColor = Color.parseColor("#FFFFFF");
    /**
     * Accepted triangle area range, in percent of the view area, checked by the retry loop in
     * drawTriangle.
     */
    private int maxPercent = 5;
    private int minPercent = 3;

    // Transparency of shapes
    private float alphaStart = (float) .5;
    private float alphaMid = (float) .2;
    private float alphaEnd = (float) .1;

    /**
     * Constructor.
     *
     * @param context The context
     */
    public MusicAnimationView(Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The context
     * @param attrs   The attribute set
     */
    public MusicAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Constructor.
     *
     * @param context  The context
     * @param attrs    The attribute set
     * @param defStyle The style definition
     */
    public MusicAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Draw a random triangle.
     *
     * @param canvas The canvas
     */
    private void drawTriangle(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);

        // Pick a random number to determine the colour
        int colorIndex = Math.abs(colorRandom.nextInt()) % colors.size();

        // colors holds boxed Integers, so the raw get is unboxed back to an int color.
        int color = (int) colors.get(colorIndex);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        ArrayList<Point> points;

        // Start center
        // Calculate triangles repeatedly until the area lies between the
        // minimum and maximum percentage of the view
        do {
            // Width and height must be nonzero, since both serve as modulo divisors here and their
            // product divides the area in the loop condition.
            points = new ArrayList<Point>();

            int width = Math.abs(getRight() - getLeft());
            int height = Math.abs(getBottom() - getTop());

            // First point = center
            points.add(new Point((int) (width / 2.0), (int) (height / 2.0)));

            int firstPointX, firstPointY, secondPointX, secondPointY;

            // Random boolean
            boolean firstPointFromSides = ((Math.abs(shapeRandom.nextInt()) % 2 == 0) ? true : false);

            // Determines which side (0) or the other
            int sideBit = (shapeRandom.nextInt() % 2 == 0) ? 0 : 1;

            // sideBit comes from nextInt() % 2, which can be -1, 0 or 1; any nonzero remainder
            // maps to 1. So sideBit is 0 for the left or top edge and 1 for the right or bottom
            // edge. Both edge points share that edge: left or right with random y when
            // firstPointFromSides is true, top or bottom with random x otherwise.
            if (firstPointFromSides) {
                // Example: width 200 and sideBit 1 put both points at x 200, on the right edge.
                firstPointX = sideBit * width;
                firstPointY = Math.abs(shapeRandom.nextInt()) % height;

                secondPointX = sideBit * width;
                secondPointY = Math.abs(shapeRandom.nextInt()) % height;
            }
            else {
                firstPointX = Math.abs(shapeRandom.nextInt()) % width;
                secondPointX = Math.abs(shapeRandom.nextInt()) % width;

                firstPointY = sideBit * height;
                secondPointY = sideBit * height;
            }

            points.add(new Point(firstPointX, firstPointY));
            // Example: for a 200 by 100 view the area is 20000, so the triangle is kept only when
            // triangleArea gives 600 to 1000, which is 3 to 5 percent.
            points.add(new Point(secondPointX, secondPointY));
        } while ((((Utility.triangleArea(points.get(0), points.get(1), points.get(2)) / ((Math.abs(getRight() - getLeft())
                * Math.abs(getBottom() - getTop()))))
                * 100 < minPercent) || ((Utility.triangleArea(points.get(0), points.get(1), points.get(2)) / ((Math
                .abs(getRight() - getLeft()) * Math.abs(getBottom() - getTop()))))) * 100 > maxPercent));

        Point p0 = points.get(0);
        Point p1 = points.get(1);
        Point p2 = points.get(2);
        Path path = new Path();
        // Closing back to p0 gives one closed triangle that is filled as a single region.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(p0.x, p0.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p0.x, p0.y);
        path.close();

        // Picks whether the gradient runs from the center toward p1 or toward p2.
        int choice = ((shapeRandom.nextInt() % 2 == 0) ? 0 : 1);
        int[] colorChoice;
        float[] colorStops;
        // Half the time the palette color at alpha .5 fades into white at alpha .1. Otherwise the
        // gradient stays on the palette color and steps alpha .5, .2 and .1 at stops 0, .5 and 1.
        if ((shapeRandom.nextInt() % 2 == 0) ? true : false) {
            colorChoice = new int[] { Utility.withAlpha(color, alphaStart),
                    Utility.withAlpha(highlightColor, alphaEnd) };
            colorStops = new float[] { 0, 1 };
        }
        else {
            colorChoice = new int[] { Utility.withAlpha(color, alphaStart),
                    Utility.withAlpha(color, alphaMid), Utility.withAlpha(color, alphaEnd) };
            colorStops = new float[] { 0, (float) .5, 1 };
        }
        // MIRROR repeats the gradient back and forth past its end point, so the far part of the
        // triangle stays shaded.
        paint.setShader(new LinearGradient(p0.x, p0.y, (choice == 0) ? p1.x : p2.x, (choice == 0) ? p1.y : p2.y,
                colorChoice, colorStops, Shader.TileMode.MIRROR));

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each pass draws one new random triangle through drawTriangle.
        for (int i = 0; i < barCount; i++) {
            int index = (int) ((i * 1.0 / barCount)) * 4;
            ArrayList<Point> points = new ArrayList<Point>();

            int width = Math.abs(getRight() - getLeft());
            int height = Math.abs(getBottom() - getTop());

            // First point = center
            points.add(new Point((int) (width / 2.0), (int) (height / 2.0)));

            int firstPointX, firstPointY, secondPointX, secondPointY;

            firstPointX = (index == 1) ? width : 0;
            firstPointY = (index > 2) ? 0 : height;
            secondPointX = (index > 2) ? 0 : width;
            secondPointY = (index == 2 || index == 3) ? height : 0;

            points.add(new Point(firstPointX, firstPointY));
            points.add(new Point(secondPointX, secondPointY));

            drawTriangle(canvas);
        }
    }

    /**
     * Read the bars attributes.
     *
     * @param context The context
     * @param attrs   The attribute set
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Attribute 0 is a comma-separated color list appended after the three defaults; for
        // example, "#FF0000,#00FF00" gives a five-color palette. Each entry must be accepted by
        // Color.parseColor. Attribute 1 replaces interval and keeps 100 when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.thirtyFourthAttrs);

        // Comma-separated additional colors
        String barColors = a.getString(0);

        interval = a.getInt(1, interval);
        a.recycle();

        if (barColors != null) {
            String[] barColor = barColors.split(",");

            ArrayList<Object> newColors = new ArrayList<Object>(colors);
            for (int i = 0; i < barColor.length; i++) {
                newColors.add(Color.parseColor(barColor[i]));
            }
            colors = ImmutableList.copyOf(newColors);
        }
    }

}
