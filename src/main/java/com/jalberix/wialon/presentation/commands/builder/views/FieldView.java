/*
 * Base class for one vertical form field: it owns an error line, a list of validators and the
 * callback contract for handing a value back. Subclasses build their input in their own init,
 * which runs after this constructor, and insert it at index 0 so it sits above the error line;
 * setLabel later inserts at index 0 again, placing the label on top. Callers run validate, which
 * reports failures through onValidationError, and then prepareValue, which answers through
 * OnValuePreparedListener.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberix.wialon.presentation.commands.builder.validation.ValidationResult;
import com.jalberix.wialon.presentation.commands.builder.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldView extends LinearLayout implements Lifecycle {
    private TextView errorTextView;
    private List<Validator> validators;

    public FieldView(Context context) {
        super(context);
        validators = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        errorTextView = createErrorTextView(context);
        addView(errorTextView);
        // The error line starts hidden but keeps its space, because hiding uses INVISIBLE rather
        // than GONE.
        hideErrorTextView();
    }

    private TextView createErrorTextView(Context context) {
        Context wrapper = new ContextThemeWrapper(context, 2131820991);
        TextView textView = new TextView(wrapper, null, 0);
        textView.setLayoutParams(createDefaultLParams());
        return textView;
    }

    protected void hideErrorTextView() {
        showErrorTextView(false, "");
    }

    /**
     * This relies on showErrorTextView using INVISIBLE for the hidden state, so only VISIBLE means
     * an error is on screen.
     */
    protected boolean hasError() {
        return errorTextView.getVisibility() == VISIBLE;
    }

    protected void showErrorTextView(boolean show, String message) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        errorTextView.setVisibility(visibility);
        errorTextView.setText(message);
    }

    protected void onValidationError(String errorMessage) {

    }

    public void setDefaultValue(String value) {

    }

    public void onSetValues(String values) {

    }

    protected LayoutParams createDefaultLParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Validators run in the order they were added. The first failure stops the loop, calls
     * onValidationError with its message and returns false. With no validators, or when getValue
     * returns null, the field counts as valid.
     */
    public boolean validate() {
        if (validators != null) {
            for (Validator validator : validators) {
                String value = getValue();
                if (value == null) {
                    return true;
                }

                ValidationResult result = validator.validate(value);
                if (!result.isSuccessful()) {
                    onValidationError(result.getErrorMessage());
                    return false;
                }
            }
        }
        return true;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public abstract String getValue();

    /**
     * Implementations report through the listener rather than a return value, passing the field
     * itself as the view.
     */
    public abstract void prepareValue(OnValuePreparedListener onValuePreparedListener);

    /**
     * Defaults to null; subclasses that have a single input view return it here.
     */
    public View getInputView() {
        return null;
    }

    public interface OnValuePreparedListener {
        void onValuePrepared(String value, View view);

        void onFailure(String error, View view);
    }

    public void setLabel(String labelText) {
        TextView label = new TextView(getContext());
        label.setText(labelText);
        label.setTextColor(getContext().getResources().getColor(2131099953));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(label, 0, createDefaultLParams());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
