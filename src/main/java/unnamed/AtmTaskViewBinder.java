/*
 * Binds the home list's ATMTaskInfo rows as text rows that show the item's title.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;

/** The list's withdraw entry: a tap opens the withdraw page. */
public class AtmTaskViewBinder extends TextRowBinder<ATMTaskInfo> {

    @Override
    protected void bind(TextView text, ATMTaskInfo item) {
        text.setText(item.title);
        // The listener is set on every bind, so a recycled row never keeps an old one. The tapped
        // view's own context starts the page.
        text.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), AtmWithDrawActivity.class)));
    }
}
