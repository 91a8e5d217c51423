/*
 * Dialog preference whose title and summary rows get font, color and pixel size from styled
 * attributes, and whose confirmation starts background work. On a positive close it shows an
 * indeterminate progress dialog. It then hands a new OptionDialogTask, built with this preference
 * and its context, to FacebookHelper's shared instance for execution. The Handler and the
 * ProgressDialog are kept in package-visible fields next to the context.
 */
package com.syveTix.ui.Helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.DimenIds;
import com.syveTix.ui.StringIds;
import com.syveTix.ui.StyleableAttributes;

/**
 * Dialog preference that shows a progress dialog and starts a request when
 * the dialog is confirmed.
 */
public class OptionDialogPreference extends DialogPreference {

    Context context;
    private String titleFont;
    private String titleColor;
    private float summarySize;
    private float titleSize;
    private String summaryFont;
    private String summaryColor;
    Handler handler;
    ProgressDialog progressDialog;

    public OptionDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Get the typefaces associated with any text fields
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.twentiethAttrs);
        titleFont = a.getString(0);
        titleColor = a.getString(2);
        // Sizes fall back to the default dimension resources; like the colors, they are read once
        // here and applied on each bind.
        summarySize = (float) a.getDimensionPixelSize(4,
                context.getResources().getDimensionPixelSize(DimenIds.defaultSummaryTextSize));
        titleSize = (float) a.getDimensionPixelSize(1,
                context.getResources().getDimensionPixelSize(DimenIds.defaultTitleTextSize));
        summaryFont = a.getString(3);
        summaryColor = a.getString(5);
        a.recycle();
        // new Handler() binds to the looper of the constructing thread, so the preference must be
        // built on a thread that has one, usually the main thread.
        handler = new Handler();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A negative result only reaches the base class; no work starts.
        if (positiveResult) {
            // show the progress bar
            progressDialog = ProgressDialog.show(context, context.getString(StringIds.progressTitle), context.getString(StringIds.progressMessage), true);
            FacebookHelper.getInstance().execute(new OptionDialogTask(this, context));
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            Utility.applyFont(title, context, titleFont);

            if (isEnabled()) {
                // Enabled rows use the title color attribute, which Color.parseColor must accept;
                // disabled rows use the shared disabled color string.
                title.setTextColor(Color.parseColor(titleColor));
            } else {
                title.setTextColor(Color.parseColor(context
                        .getString(ColorIds.disabledTextColor)));
            }
            // The pixel size read in the constructor is applied without scaling.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        }

        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            Utility.applyFont(summary, context, summaryFont);

            if (isEnabled()) {
                summary.setTextColor(Color.parseColor(summaryColor));
            } else {
                summary.setTextColor(Color.parseColor(context
                        .getString(ColorIds.disabledTextColor)));
            }

            summary.setMaxLines(7);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    summarySize);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }
}
