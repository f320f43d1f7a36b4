/*
 * The background is set after super, so any android:background in the layout is replaced, and the
 * text is always white. The per-state colours come from state_button_background.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.obsalia.fanhandata.R;

/**
 * A button whose colour shows its state: blue when it can be tapped, darker while pressed, grey
 * while disabled.
 */
public class StateButton extends AppCompatButton {
    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.state_button_background);
        setTextColor(Color.WHITE);
    }
}
