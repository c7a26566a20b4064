/*
 * Shows a boolean form field as a single checkbox and reports it as "1" or "0". setDefaultValue
 * sets the checked state and also moves the label text onto the checkbox, hiding the separate
 * label; getValue and prepareValue then read the checkbox directly.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

public class CheckBoxFieldView extends FieldView {
    private static final String LOG_TAG = CheckBoxFieldView.class.getName() + "Form_Tag";

    private CheckBox checkBox;

    public CheckBoxFieldView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        checkBox = new CheckBox(context);
        addView(checkBox, 0, createDefaultLParams());
    }

    @Override
    public void setDefaultValue(String value) {
        // Text that does not parse as an integer is logged and treated as 0, so the box starts
        // unchecked; any non-zero number, e.g. "2", checks it.
        int booleanValue = 0;
        try {
            booleanValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.e(LOG_TAG, String.format("Value must be integer. [value = %s]", value));
        }

        this.checkBox.setChecked(booleanValue != 0);
        // Child 0 is expected to be the label that setLabel inserts above the checkbox, so
        // setLabel must run before this method.
        TextView tv = (TextView) getChildAt(0);
        tv.setVisibility(GONE);

        // A trailing colon is dropped, e.g. "Enabled:" becomes "Enabled", since the text now sits
        // beside the box.
        String labelText = tv.getText().toString();
        if (labelText.charAt(labelText.length() - 1) == ':')
            labelText = labelText.substring(0, labelText.length() - 1);

        this.checkBox.setText(labelText);
    }

    @Override
    public String getValue() {
        return checkBox.isChecked() ? "1" : "0";
    }

    @Override
    public void prepareValue(OnValuePreparedListener onValuePreparedListener) {
        onValuePreparedListener.onValuePrepared(getValue(), this);
    }
}
