/*
 * Wraps a themed EditText as a free-text form field whose value is its current text. A failed
 * validation shows the error text and swaps the field background. The first edit after that is
 * caught by InputTextWatcher, which hides the error and restores the normal background through
 * refresh.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

public class EditFieldView extends FieldView {
    private EditText editText;

    public EditFieldView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        Context wrapper = new ContextThemeWrapper(context, 2131820804);
        editText = new EditText(wrapper, null, 0);
        editText.addTextChangedListener(new InputTextWatcher());

        addView(editText, 0, createDefaultLParams());
    }

    @Override
    public View getInputView() {
        return editText;
    }

    @Override
    public String getValue() {
        return editText.getText().toString();
    }

    @Override
    public void setDefaultValue(String value) {
        // Null or empty defaults are skipped, leaving whatever text the field already holds.
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    @Override
    public void prepareValue(OnValuePreparedListener onValuePreparedListener) {
        onValuePreparedListener.onValuePrepared(getValue(), this);
    }

    @Override
    protected void onValidationError(String errorMessage) {
        showErrorTextView(true, errorMessage);
        // This background stays until the user next edits the text.
        editText.setBackgroundResource(2131230833);
    }

    private void refresh() {
        editText.setBackgroundResource(2131230890);
    }

    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This runs before each change, so the error clears on the first keystroke after a
            // failed validation; the hasError check stops later edits from resetting the
            // background again.
            if (hasError()) {
                hideErrorTextView();
                refresh();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
