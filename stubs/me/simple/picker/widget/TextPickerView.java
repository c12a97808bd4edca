// Stand-in for PickerLayoutManager's TextPickerView (me.simple.picker, not served): the items as a
// column of texts; a tap selects one, the selected one is highlighted.
package me.simple.picker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextPickerView extends LinearLayout {

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    private final List<String> items = new ArrayList<>();
    private OnSelectedListener listener;

    public TextPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(v -> select(position));
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Selects the item with this text. */
    public void selectedItem(String item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            select(position);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(0x2E, 0x7D, 0x32) : Color.GRAY);
        }
        if (listener != null) {
            listener.onSelected(position);
        }
    }
}
