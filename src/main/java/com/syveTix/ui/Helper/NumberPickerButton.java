/*
 * Image button that stops its picker's repeated stepping when the user lets go. A touch or
 * trackball gesture ending in up or cancel, or release of the center or enter key, calls the
 * picker's cancel method for increment or decrement, chosen by the button's id.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.syveTix.ui.ViewIds;

public class NumberPickerButton extends ImageButton {
    private CustomNumberPicker picker;
    public NumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public NumberPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NumberPickerButton(Context context) {
        super(context);
    }
    /**
     * Must be called before any input reaches the button, because triggerStep calls the picker
     * without a null check.
     */
    public final void setPicker(CustomNumberPicker picker) {
        this.picker = picker;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleMotionEvent(event);
        return super.onTouchEvent(event);
    }
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        handleMotionEvent(event);
        return super.onTrackballEvent(event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            triggerStep();
        }
        return super.onKeyUp(keyCode, event);
    }
    private void handleMotionEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            triggerStep();
        }
    }
    private void triggerStep() {
        // A button with neither id does nothing here.
        if (ViewIds.incrementButton == this.getId() ) {
            picker.cancelIncrement();
        } else if (ViewIds.decrementButton == this.getId()) {
            picker.cancelDecrement();
        }
    }
}
