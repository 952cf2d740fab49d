/*
 * Color picker dialog. Dragging on the gradient bar sets the base color of the image panel, and
 * picking on that panel updates colorEnd. The OK button closes the dialog and passes colorEnd to
 * the listener.
 */
package com.yc.logo.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yc.basis.dialog.BaseDialog;
import com.yc.logo.R;
import com.yc.logo.widget.GradientView;
import com.yc.logo.widget.ImageColorView;

public class ColorDialog extends BaseDialog {

    private ImageColorView photo;
    private GradientView gradientView;

    /**
     * Last color picked on the panel. It stays 0 if OK is pressed before any pick.
     */
    private int colorEnd;

    public ColorDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_color);
        photo = findViewById(R.id.iv_color_photo);
        gradientView = findViewById(R.id.gv_color);

        photo.setMoveListener(color -> {

            this.colorEnd = color;

        });
        // The gradient bar only changes the panel's base color. The reported color comes from the
        // panel's own listener.
        gradientView.setMoveListener(color -> {

            photo.setMyBackgroundColor(color);

        });
        findViewById(R.id.tv_dialog_ok).setOnClickListener(view -> {
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(colorEnd);
            }

        });
    }
}
