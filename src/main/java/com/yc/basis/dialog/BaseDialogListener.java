/*
 * Callback for a dialog's confirm action; the argument may be null.
 */
package com.yc.basis.dialog;

public interface BaseDialogListener {

    void ok(Object object);
}
