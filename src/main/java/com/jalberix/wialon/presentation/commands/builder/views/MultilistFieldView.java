/*
 * Multiple-choice form field that shows one themed CheckBox per Value parsed from JSON, stacked in
 * a vertical LinearLayout with dividers between items. Each box keeps its entry's param in its
 * tag. getValue joins the params of the checked boxes with commas, in display order. Lists with
 * only short labels are narrowed to a fraction of the screen width.
 */
package com.jalberix.wialon.presentation.commands.builder.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jalberix.wialon.presentation.support.Ui_utilsKt;

import java.util.List;

public class MultilistFieldView extends FieldView {
    private static final float SCREEN_WIDTH_FACTOR = 2.5f;
    private static final int ITEM_HEIGHT = 48;
    private static final int SHORT_MODE_COUNT = 7;

    private LinearLayout multilist;

    public MultilistFieldView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        multilist = new LinearLayout(context);
        multilist.setOrientation(LinearLayout.VERTICAL);
        multilist.setDividerDrawable(getResources().getDrawable(2131230939));
        multilist.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        addView(multilist, 0, createDefaultLParams());
    }

    @Override
    public void onSetValues(String values) {
        List<Value> itemList = FormUtils.INSTANCE.getValuesFromJson(values);

        // Old boxes are removed, so repeated calls replace the list rather than add to it.
        multilist.removeAllViews();
        // The width shrinks to screen width / 2.5 only when every label has at most 7 characters,
        // e.g. 1080 gives 432. Any longer label keeps the current width.
        if (!isMatchParentMode(itemList)) {
            multilist.getLayoutParams().width = (int) (Ui_utilsKt.getScreenWidth() / SCREEN_WIDTH_FACTOR);
        }

        for (Value value : itemList) {
            CheckBox cb = createCheckBox(value);
            multilist.addView(cb);
        }
    }

    private boolean isMatchParentMode(List<Value> itemList) {
        for (Value value : itemList) {
            if (value.displayed.length() > SHORT_MODE_COUNT)
                return true;
        }

        return false;
    }

    private CheckBox createCheckBox(Value value) {
        // 48dp converted to pixels gives each row a fixed height.
        int itemHeightDp = Ui_utilsKt.dpToPx(ITEM_HEIGHT);

        CheckBox checkBox;
        Context wrapper = new ContextThemeWrapper(getContext(), 2131820795);
        checkBox = new CheckBox(wrapper, null, 0);
        checkBox.setText(value.displayed);
        checkBox.setTag(value.param);
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeightDp
        ));
        return checkBox;
    }

    @Override
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        int childCount = multilist.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CheckBox cb = (CheckBox) multilist.getChildAt(i);
            if (cb.isChecked()) {
                sb.append((String) cb.getTag());
                // A comma follows each checked box except the last child, so an unchecked last box
                // leaves a trailing comma. For example, boxes a, b and c with a and b checked give
                // "a,b,", which is trimmed below to "a,b".
                if (i != childCount - 1) {
                    sb.append(",");
                }
            }
        }

        // When nothing is checked the result is an empty string.
        String resultStr = sb.toString();
        if (!TextUtils.isEmpty(resultStr) && resultStr.charAt(resultStr.length() - 1) == ',')
            resultStr = resultStr.substring(0, resultStr.length() - 1);

        return resultStr;
    }

    @Override
    public void prepareValue(OnValuePreparedListener onValuePreparedListener) {
        onValuePreparedListener.onValuePrepared(getValue(), this);
    }
}
