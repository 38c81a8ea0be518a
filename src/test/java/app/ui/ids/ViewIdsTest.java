package app.ui.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvinor.hindiapp.R;

import java.lang.reflect.Field;

import org.junit.Test;

/** The views are found by the fixed numbers in ViewIds, so each must be the resource id of its name. */
public class ViewIdsTest {

    @Test
    public void everyFixedIdIsTheResourceIdOfItsName() throws Exception {
        int checked = 0;
        for (Field f : ViewIds.class.getFields()) {
            assertEquals(f.getName(), f.getInt(null), R.id.class.getField(f.getName()).getInt(null));
            checked++;
        }
        assertEquals(878, checked);
    }

    @Test
    public void styleableIndexesReadTheAttributesTheViewsExpect() {
        assertEquals(0, R.styleable.CustomDropDownTextView_ddBgColor);
        assertEquals(8, R.styleable.CustomDropDownTextView_ddIndicator);
        assertEquals(27, R.styleable.CustomDropDownTextView_ddTxtWithAll);
        assertTrue(StyleableIds.CustomDropDownTextView.length == 28 && StyleableIds.CustomTextView.length == 1);
    }
}
