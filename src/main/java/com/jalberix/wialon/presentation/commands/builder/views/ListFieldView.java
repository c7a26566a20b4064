/*
 * Single-choice form field backed by a Spinner whose items are Value entries parsed from JSON in
 * onSetValues. The spinner and a 1dp underline sit together in a RelativeLayout, and the underline
 * is positioned from the spinner's id. The submitted value is the param of the selected entry,
 * while ValueAdapter shows each entry's displayed text.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.Ui_utilsKt;

import java.util.List;

public class ListFieldView extends FieldView {
    private Spinner spinner;

    public ListFieldView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        RelativeLayout relLayout = new RelativeLayout(context);
        relLayout.setPadding(0, Ui_utilsKt.dpToPx(8), 0, 0);
        // Inserted at index 0, above the error line added by FieldView. WRAP_CONTENT lets the
        // spinner's minimum width decide the width of this block.
        addView(relLayout, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        spinner = createSpinner(context);
        relLayout.addView(spinner);

        View underline = createUnderline(context);
        relLayout.addView(underline);
    }

    private Spinner createSpinner(Context context) {
        Spinner spinner = new Spinner(context);
        // The underline's layout rules find the spinner by this id.
        spinner.setId(R.id.spn_commands);
        // The minimum width is the screen width divided by 2.5, e.g. 1080 gives 432.
        spinner.setMinimumWidth((int) (Ui_utilsKt.getScreenWidth() / 2.5));

        LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        spinner.setLayoutParams(lparams);
        return spinner;
    }

    private View createUnderline(Context context) {
        View underline = new View(context);
        underline.setBackgroundResource(2131230889);

        // The underline is one dp high. The rules below put it under the spinner, starting at the
        // container's left edge and ending at the spinner's right edge, so it matches the
        // spinner's width.
        RelativeLayout.LayoutParams lpUnderline = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Ui_utilsKt.dpToPx(1));
        lpUnderline.addRule(RelativeLayout.BELOW, R.id.spn_commands);
        lpUnderline.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpUnderline.addRule(RelativeLayout.ALIGN_RIGHT, R.id.spn_commands);

        underline.setLayoutParams(lpUnderline);
        return underline;
    }

    @Override
    public void onSetValues(String values) {
        // Each call replaces the adapter, so the item list is rebuilt rather than appended.
        List<Value> list = FormUtils.INSTANCE.getValuesFromJson(values);
        spinner.setAdapter(new ValueAdapter(getContext(), list));
    }

    @Override
    public String getValue() {
        Value value = (Value) spinner.getSelectedItem();
        // Returns the param of the selected entry, not its displayed text.
        return value.param;
    }

    @Override
    public void prepareValue(OnValuePreparedListener onValuePreparedListener) {
        onValuePreparedListener.onValuePrepared(getValue(), this);
    }

    private class ValueAdapter extends ArrayAdapter<Value> {

        public ValueAdapter(Context context, List<Value> values) {
            // The base class never inflates resource 0, because both getView and getDropDownView
            // are overridden.
            super(context, 0, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent, android.R.layout.simple_spinner_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent, 2131493048);
        }

        private View createView(int position, View convertView, ViewGroup parent, int layout) {
            // The cast to TextView means each layout used here must have a TextView as its root.
            TextView textView = inflateUsingConvertView(parent.getContext(), convertView, layout);
            textView.setText(getItem(position).displayed);
            return textView;
        }

        public <T extends View> T inflateUsingConvertView(Context context, View convertView, int resource) {
            // A recycled convertView is returned as is; a new view is inflated only when there is
            // none to reuse.
            return (convertView == null) ? (T) LayoutInflater.from(context).inflate(resource, null) : (T) convertView;
        }
    }
}
