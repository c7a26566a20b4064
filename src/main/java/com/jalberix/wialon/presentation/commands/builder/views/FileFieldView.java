/*
 * Form field for a file path, shown in a clickable text view and made required by a
 * RequiredValidator added at construction. prepareValue checks that the path names an existing
 * file before handing it to uploadFile; otherwise it reports a failure to the listener. Tapping
 * the text view clears any visible validation error.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalberix.wialon.presentation.commands.builder.OnActivityResultListener;
import com.jalberix.wialon.presentation.commands.builder.validation.RequiredValidator;

import java.io.File;

public class FileFieldView extends FieldView implements OnActivityResultListener {
    private static final int FILE_PICKER_RESULT = 101;

    private TextView fileTextView;
    private OnValuePreparedListener valuePreparedListener;

    public FileFieldView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        fileTextView = new TextView(context);
        fileTextView.setHint(2131755097);
        fileTextView.setTextColor(getResources().getColor(2131099730));
        fileTextView.setPadding(0, 8, 0, 8);
        fileTextView.setOnClickListener(new FileTextViewClickListener());
        addView(fileTextView, 0, createDefaultLParams());

        addValidator(new RequiredValidator(getResources().getString(2131755099)));
    }

    @Override
    public String getValue() {
        return fileTextView.getText().toString();
    }

    @Override
    public void prepareValue(OnValuePreparedListener onValuePreparedListener) {
        String filePath = fileTextView.getText().toString();
        // The listener is kept in a field so it stays available beyond this call.
        this.valuePreparedListener = onValuePreparedListener;
        // An empty path and a path with no file behind it both end in onFailure. Only an existing
        // file goes to uploadFile, and that path returns without a failure.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                uploadFile(file);
                return;
            }
        }
        onValuePreparedListener.onFailure("The file does not exists", this);
    }

    @Override
    public View getInputView() {
        return fileTextView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void uploadFile(File file) {

    }

    @Override
    protected void onValidationError(String errorMessage) {
        // Only the message is shown; the text view's appearance is left unchanged.
        showErrorTextView(true, errorMessage);
    }

    private class FileTextViewClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            hideErrorTextView();
        }
    }
}
