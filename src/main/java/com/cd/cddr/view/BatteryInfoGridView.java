/*
 * Shows FontItem entries in a four-column grid; each cell shows a name above a value drawn in a
 * BatteryInfoView tinted from the item's colour resource. setFontDateList stores the given list by
 * reference and installs a new adapter over it. setFontDateSelect builds a copy in which each
 * entry with an empty name is replaced by the chosen item, then hands that copy back to
 * setFontDateList, so the copy becomes the stored list.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cd.cddr.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.FontItem;

public class BatteryInfoGridView extends GridView {

    public BatteryInfoGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryInfoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureGrid();
    }

    private void configureGrid() {
        // Four columns that stretch to share the full width equally.
        setNumColumns(4);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    ArrayList<FontItem> fonts;

    /**
     * A new adapter is installed on each call, so every cell is rebuilt from the new list.
     */
    public void setFontDateList(ArrayList<FontItem> fontDateList) {
        FontAdapter adapter = new FontAdapter();
        fonts = fontDateList;
        adapter.setItems(fontDateList);
        setAdapter(adapter);
    }

    public void setFontDateSelect(FontItem select) {
        if (this.fonts != null) {
            int i = 0;
            ArrayList<FontItem> clone = new ArrayList<>();
            // The edits go to a shallow copy, because removing from `fonts` while iterating over
            // it would throw ConcurrentModificationException.
            clone.addAll((Collection<? extends FontItem>) this.fonts.clone());
            for (FontItem item : this.fonts) {
                // Removing and then inserting at the same index keeps the size and order; in [A,
                // "", C] only the middle slot becomes `select`.
                if (item.getName().equals("")) {
                    clone.remove(i);
                    clone.add(i, select);
                }
                i++;
            }
            // Replaced slots now hold `select`, so a later call changes them again only if
            // `select` itself has an empty name.
            setFontDateList(clone);
        }
    }

    class FontAdapter extends BaseAdapter {
        private ArrayList<FontItem> items;

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.batteryinfo_layout, parent, false);
            TextView nameText = convertView.findViewById(R.id.batterinfo_name);
            nameText.setText(items.get(position).getName());
            BatteryInfoView innerText = convertView.findViewById(R.id.battreyinfo_text);
            innerText.setText(items.get(position).getValue());
            // getColorRes supplies a colour resource id that is resolved here; BatteryInfoView's
            // setTextColor also recolours its ring.
            innerText.setTextColor(getResources().getColor(items.get(position).getColorRes()));
            convertView.setOnClickListener(null);
            return convertView;
        }

        public void setItems(List<FontItem> items) {
            // The cast needs an ArrayList; any other List type throws ClassCastException.
            this.items = (ArrayList<FontItem>) items;
        }
    }
}
