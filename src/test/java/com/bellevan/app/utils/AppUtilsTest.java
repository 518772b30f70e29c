/*
 * Checks two AppUtils helpers: amount formatting and the translation of labels by their English
 * text.
 */
package com.bellevan.app.utils;

import static org.junit.Assert.assertEquals;

import com.bellevan.app.models.LanguageLabels;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AppUtilsTest {

    @Test
    public void amountsHaveTwoDecimals() {
        assertEquals("12.50", AppUtils.formatAmount(12.5));
        // 1.0/3 is 0.333..., so only two decimals are kept, giving "0.33".
        assertEquals("0.33", AppUtils.formatAmount(1.0 / 3));
    }

    @Test
    public void labelsTranslateByTheirEnglishText() {
        List<LanguageLabels> labels = new ArrayList<>();
        labels.add(new Gson().fromJson("{label:'Save',value:'حفظ'}", LanguageLabels.class));
        // The match ignores case, since "save" finds the label "Save"; "Cancel" has no label and
        // comes back unchanged.
        assertEquals("حفظ", AppUtils.translate("save", labels));
        assertEquals("Cancel", AppUtils.translate("Cancel", labels));
    }
}
