/*
 * Extends AlertDialog: the constructor adds a cancel button, setConfirmText adds the confirm
 * button, and both buttons report through one onClick to the DialogListener. The title appears
 * only while showTitle is true, and its text is kept so it can be shown again later.
 */
package com.renvalor.gjdj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvalor.gjdj.R;

/** A dialog with a title, a message, cancel and confirm. */
public class UserInfoBean extends AlertDialog implements DialogInterface.OnClickListener {
    private boolean showTitle;
    private String titleText;
    private DialogListener dialogListener;

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }

    public UserInfoBean(Context context) {
        super(context);
        // The cancel text comes from resources; a confirm button exists only after setConfirmText.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        // Hiding sets a null title but keeps titleText for the next time it is shown.
        setTitle(show ? titleText : null);
    }

    public void setTitleText(String title) {
        titleText = title;
        // Reapplies the current flag, so a new title appears at once only when showing is on.
        setShowTitle(showTitle);
    }

    public void setConfirmText(String text) {
        setButton(BUTTON_POSITIVE, text, this);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive, including the negative one, goes to onCancel;
        // dialogListener must be set before a button is pressed.
        if (which == BUTTON_POSITIVE) {
            dialogListener.onConfirm();
        } else {
            dialogListener.onCancel();
        }
    }
}
