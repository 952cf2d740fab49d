/*
 * Dialog for choosing a two-color gradient. The left and right swatches hold the start and end
 * colors. Whichever swatch is selected receives the color picked on the image panel, and the
 * gradient bar sets that panel's base color. Each pick rebuilds the left-to-right preview. OK
 * closes the dialog and passes the listener an int array of start and then end.
 */
package com.yc.logo.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yc.basis.dialog.BaseDialog;
import com.yc.logo.R;
import com.yc.logo.widget.FilletView;
import com.yc.logo.widget.GradientView;
import com.yc.logo.widget.ImageColorView;

public class ColorGradientDialog extends BaseDialog {

    private ImageView colorGradient;

    private FilletView left;
    private FilletView right;

    private ImageColorView photo;
    private GradientView gradientView;
    private int colorStart;
    private int colorEnd;

    public ColorGradientDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_gradient_color);

        // Both ends start at the main color, so the first preview is a flat color until a swatch
        // changes.
        colorStart = context.getResources().getColor(R.color.main_color);
        colorEnd = context.getResources().getColor(R.color.main_color);

        left = findViewById(R.id.fillet_gradient_color_left);
        right = findViewById(R.id.fillet_gradient_color_right);

        // The left swatch starts selected, so the first pick sets the start color.
        left.setSelect(true);

        photo = findViewById(R.id.iv_gradient_color_photo);
        gradientView = findViewById(R.id.gv_gradient_color);
        colorGradient = findViewById(R.id.iv_gradient_color_jb);
        setGradientDrawable();

        // Both conditions are checked, but the click handlers below always leave one swatch
        // selected, so one color changes per pick.
        photo.setMoveListener(color -> {

            if (left.getSelect()) {
                colorStart = color;
                left.setColor(colorStart);
            }
            if (right.getSelect()) {
                colorEnd = color;
                right.setColor(colorEnd);
            }
            setGradientDrawable();
        });
        gradientView.setMoveListener(color -> {

            photo.setMyBackgroundColor(color);

        });

        // Selecting one swatch clears the other, which keeps the single-selection rule the pick
        // listener relies on.
        left.setOnClickListener(view -> {
            left.setSelect(true);
            right.setSelect(false);
        });
        right.setOnClickListener(view -> {
            left.setSelect(false);
            right.setSelect(true);
        });


        findViewById(R.id.tv_dialog_ok).setOnClickListener(view -> {
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(new int[]{colorStart, colorEnd});
            }

        });
    }

    /**
     * A new drawable is built on each call from the current start and end colors and set as the
     * preview background.
     */
    private void setGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorStart, colorEnd});
        colorGradient.setBackground(drawable);
    }
}
