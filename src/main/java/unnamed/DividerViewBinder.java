package unnamed;

import android.widget.TextView;

import com.garrilix.common.bean.walk.HomeMeDivider;

/** The list's dividers: an empty grey row. */
public class DividerViewBinder extends TextRowBinder<HomeMeDivider> {

    @Override
    protected void bind(TextView text, HomeMeDivider item) {
        text.setText(null);
        // An opaque grey, set on every bind; with the text cleared, only the colour shows.
        text.setBackgroundColor(0xFFEEEEEE);
    }
}
