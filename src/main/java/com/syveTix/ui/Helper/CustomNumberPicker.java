package com.syveTix.ui.Helper;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syveTix.ui.ViewIds;

/**
 * A number spinner: an increment button above a text field above a decrement button. A click
 * steps the value by one, a long press repeats every speed ms, and stepping past either end of the
 * range wraps to the other end. With displayed values, value n shows the (n - start)-th string.
 */
public class CustomNumberPicker extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnFocusChangeListener {

    public static final IntFormatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();

    static final char[] DIGIT_CHARACTERS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    final Handler handler;
    private final Runnable runnable = new RepeatRunnable(this);
    private final EditText text;
    final InputFilter numberInputFilter;
    private final NumberPickerButton incrementButton;
    private final NumberPickerButton decrementButton;

    String[] displayedValues;
    int start;
    int end;
    int current;
    private OnValueChangeListener listener;
    private IntFormatter formatter;
    long speed = 300;
    boolean increment;
    boolean decrement;

    public CustomNumberPicker(Context context) {
        this(context, null);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        handler = new Handler();
        numberInputFilter = new NumberPickerKeyListener(this, (byte) 0);

        incrementButton = new NumberPickerButton(context);
        incrementButton.setId(ViewIds.incrementButton);
        incrementButton.setImageResource(android.R.drawable.arrow_up_float);
        text = new EditText(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setOnFocusChangeListener(this);
        text.setFilters(new InputFilter[] {new NumberPickerInputFilter(this, (byte) 0)});
        text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        decrementButton = new NumberPickerButton(context);
        decrementButton.setId(ViewIds.decrementButton);
        decrementButton.setImageResource(android.R.drawable.arrow_down_float);
        for (NumberPickerButton button : new NumberPickerButton[] {incrementButton, decrementButton}) {
            button.setOnClickListener(this);
            button.setOnLongClickListener(this);
            button.setPicker(this);
        }
        addView(incrementButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(decrementButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        incrementButton.setEnabled(enabled);
        decrementButton.setEnabled(enabled);
        text.setEnabled(enabled);
    }

    public final void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** A null formatter shows the plain number. */
    public final void setFormatter(IntFormatter formatter) {
        this.formatter = formatter;
    }

    /** Sets the range and moves the value to start. */
    public final void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        current = start;
        updateView();
    }

    /**
     * The values are shown for 1 to n. Trailing empty strings, such as the thirteenth month that
     * DateFormatSymbols gives, are not values.
     */
    public final void setDisplayedValues(String[] values) {
        int count = values.length;
        while (count > 0 && values[count - 1].length() == 0) {
            count--;
        }
        displayedValues = values;
        setRange(1, count);
    }

    /** @throws IllegalArgumentException if value is outside the range */
    public final void setValue(int value) {
        if (value < start || value > end) {
            throw new IllegalArgumentException("current should be >= start and <= end");
        }
        current = value;
        updateView();
    }

    public final int getValue() {
        return current;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public void onClick(View v) {
        validateInput(text);
        if (!text.hasFocus()) {
            text.requestFocus();
        }
        if (v == incrementButton) {
            changeCurrent(current + 1);
        } else if (v == decrementButton) {
            changeCurrent(current - 1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The field loses focus so the repeated steps are not overwritten by typed text.
        text.clearFocus();
        if (v == incrementButton) {
            increment = true;
            handler.post(runnable);
        } else if (v == decrementButton) {
            decrement = true;
            handler.post(runnable);
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Typed text takes effect when the field loses focus.
        if (!hasFocus) {
            validateInput(v);
        }
    }

    public final void cancelIncrement() {
        increment = false;
    }

    public final void cancelDecrement() {
        decrement = false;
    }

    /** Steps past either end wrap around, e.g. end + 1 gives start. */
    final void changeCurrent(int value) {
        if (value > end) {
            value = start;
        } else if (value < start) {
            value = end;
        }
        current = value;
        if (listener != null) {
            listener.valueChanged(current);
        }
        updateView();
    }

    private void updateView() {
        if (displayedValues == null) {
            text.setText(formatter != null ? formatter.format(current) : String.valueOf(current));
        } else {
            text.setText(displayedValues[current - start]);
        }
        text.setSelection(text.getText().length());
    }

    private void validateInput(View v) {
        String str = String.valueOf(((EditText) v).getText());
        if ("".equals(str)) {
            updateView();
        } else {
            int val = getSelectedPos(str);
            if (val >= start && val <= end && current != val) {
                current = val;
                if (listener != null) {
                    listener.valueChanged(current);
                }
            }
            updateView();
        }
    }

    static int access$2900(CustomNumberPicker picker, String str) {
        return picker.getSelectedPos(str);
    }

    /**
     * With displayed values the first one that starts with str (ignoring case) gives its value;
     * otherwise str is parsed as a number.
     */
    private int getSelectedPos(String str) {
        if (displayedValues != null) {
            str = str.toLowerCase();
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(str)) {
                    return start + i;
                }
            }
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return start;
        }
    }
}
