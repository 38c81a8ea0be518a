package app.ui.ids;

import com.syvinor.hindiapp.R;

/**
 * The styleable attribute arrays that the custom views read by index, beside ViewIds. They are
 * R.styleable's, built from res/values/attrs.xml, where the attributes stand in index order.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] CustomTextView = R.styleable.CustomTextView;

    public static final int[] CustomDropDownTextView = R.styleable.CustomDropDownTextView;
}
