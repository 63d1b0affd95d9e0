/*
 * Radio button that can also be unchecked by tapping it again while it is checked.
 */
package com.rallaza.hlqmobile.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class ToggleButton extends AppCompatRadioButton {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // Flips the state both ways, where a plain RadioButton would only ever check itself.
        setChecked(!isChecked());
        // Clearing the group as well leaves it with no checked button after the uncheck, instead
        // of still holding this one's id.
        if (!isChecked() && getParent() instanceof RadioGroup) {   //check if this RadioButton belongs to a RadioGroup
            ((RadioGroup) getParent()).clearCheck();
        }
    }

}
