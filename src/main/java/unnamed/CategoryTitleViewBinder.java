/*
 * Shows a section title in a text row that ignores taps.
 */
package unnamed;

import android.widget.TextView;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;

/** The list's section titles. */
public class CategoryTitleViewBinder extends TextRowBinder<HomeTaskCategoryTitle> {

    @Override
    protected void bind(TextView text, HomeTaskCategoryTitle item) {
        text.setText(item.title);
        // Clears any listener a recycled TextView may still carry.
        text.setOnClickListener(null);
    }
}
