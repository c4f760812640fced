/*
 * A Button subclass that only passes its context and XML attributes to Button.
 */
package com.renvalor.gjdj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TranslateButton extends Button {

    public TranslateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
