/*
 * Single-choice form field using a RadioGroup, with one RadioButton per Value parsed from JSON and
 * each button holding its param in its tag. A default passed to setDefaultValue is only stored:
 * onStart applies it once, and prepareValue reports the tag of whichever button is checked.
 * getValue returns null, so FieldView.validate treats this field as valid without running its
 * validators.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import java.util.List;

public class RadiosFieldView extends FieldView {

    private String defaultValue;
    private RadioGroup radioGroup;

    private boolean isInitialized = false;

    public RadiosFieldView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        radioGroup = new RadioGroup(context);
        addView(radioGroup, 0, createDefaultLParams());
    }

    @Override
    public void onSetValues(String values) {
        List<Value> radios = FormUtils.INSTANCE.getValuesFromJson(values);
        // Buttons are appended to any already in the group, and the first one is checked right
        // away.
        for (Value value : radios) {
            RadioButton rb = createRadioButton(value);
            radioGroup.addView(rb, createDefaultLParams());
        }

        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    private RadioButton createRadioButton(Value value) {
        RadioButton rb = new RadioButton(getContext());
        rb.setText(value.displayed);
        rb.setTag(value.param);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rb.setTextColor(ContextCompat.getColorStateList(getContext(), 2131099920));
        return rb;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setDefaultValue(String value) {
        // The value is only stored here; onStart selects the matching button, so the buttons must
        // exist before onStart runs.
        this.defaultValue = value;
    }

    @Override
    public void prepareValue(OnValuePreparedListener onValuePreparedListener) {
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                String value = (String) rb.getTag();
                onValuePreparedListener.onValuePrepared(value, this);
                return;
            }
        }

        // Reached only when no button is checked, which includes an empty group.
        onValuePreparedListener.onFailure("has no result", this);
    }

    @Override
    public void onStart() {
        // isInitialized is set once the choice has been applied, so later onStart calls keep the
        // user's choice.
        if (isInitialized)
            return;

        int childCount = radioGroup.getChildCount();
        if (defaultValue == null) {
            // With no default and no buttons the flag stays false, so a later onStart tries again.
            if (childCount > 0) {
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                isInitialized = true;
            }
            return;
        }

        for (int i = 0; i < childCount; i++) {
            RadioButton child = (RadioButton) radioGroup.getChildAt(i);
            // Tags hold each entry's param, so the default is compared against params, not
            // displayed text.
            if (((String) child.getTag()).equals(defaultValue)) {
                child.setChecked(true);
                isInitialized = true;
                return;
            }

        }

        // No button matched the default. The current selection is kept, normally the first button
        // checked in onSetValues, and no further attempt is made.
        isInitialized = true;
    }
}
