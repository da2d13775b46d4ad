/*
 * A hud built on a non-cancelable Dialog. Setters fill a vertical layout with a progress bar and a
 * label. show makes the dialog on its first call and reuses it, so a later setDimAmount has no
 * effect. setStyle replaces the bar, dropping any earlier setMaxProgress.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Replacement for the KProgressHUD library, which no registry here serves: a dialog holding a
 * progress bar (a spinner, or a bar that follows setProgress) and a label.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE
    }

    private Context context;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView label;
    private LinearLayout layout;
    private float dimAmount;

    private KProgressHUD(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        layout.removeAllViews();
        if (style == Style.PIE_DETERMINATE) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        } else {
            progressBar = new ProgressBar(context);
        }
        layout.addView(progressBar);
        layout.addView(label);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setSize(int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        layout.setMinimumWidth((int) (width * density));
        layout.setMinimumHeight((int) (height * density));
        return this;
    }

    public KProgressHUD setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
        return this;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public KProgressHUD show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(dimAmount);
        }
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
