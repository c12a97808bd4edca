/*
 * Three-column grid of tool entries, each row showing a name and an icon that Glide loads. Each
 * setFontDateList call builds a new adapter over the given list. The view keeps that same list, so
 * setFontDateSelect can derive a new list from it. setFontDateSelect puts the given entry into
 * every slot whose text is empty, then rebuilds the grid from the result. Taps go to the listener
 * that was last set, if there is one.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cd.cddr.R;
import com.garrilix.common.bean.cddr.ToolUserList2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ToolUserGridView extends GridView {
    /**
     * Null until setFontDateList is first called; it holds the caller's list itself rather than a
     * copy.
     */
    ArrayList<ToolUserList2> fontDateList ;
    OnToolUserClickListener clickListener;
    public ToolUserGridView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public ToolUserGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initGrid();
    }
    private void initGrid(){
        setNumColumns(3);
        setStretchMode(STRETCH_COLUMN_WIDTH); //stetch_column_width Fill the space margin
    }

    public void setFontDateList(ArrayList<ToolUserList2> fontDateList){
        ToolUserGridAdapter adapter = new ToolUserGridAdapter();
        this.fontDateList = fontDateList;
        adapter.setItems(fontDateList);
        setAdapter(adapter);
    }
    /**
     * Example: texts ["A", "", "C"] with entry X give the grid [A, X, C]; if no text is empty, the
     * grid is rebuilt with the same entries.
     */
    public void setFontDateSelect(ToolUserList2 bean){
        if (fontDateList == null) return;
        ArrayList<ToolUserList2> lists = new ArrayList<>();
        // The shallow copy is edited while the original is iterated; removing and then adding at
        // the same index replaces the element in place, so the size and all other positions stay
        // the same.
        lists.addAll((Collection) fontDateList.clone());
        int index = 0;
        for (ToolUserList2 item:fontDateList){
            if (item.getText().equals("")){
                lists.remove(index);
                lists.add(index,bean);
            }
            index++;
        }
        setFontDateList(lists);
    }

    public void setOnClickItemListener(OnToolUserClickListener listener) {
        this.clickListener = listener;
    }
    class ToolUserGridAdapter extends BaseAdapter{
        private ArrayList<ToolUserList2> items;
        public void setItems(List<ToolUserList2> items) {
            // Keeps the caller's list object as is, so the adapter and fontDateList refer to the
            // same list.
            this.items = (ArrayList)items;
        }
        @Override
        public int getCount() {
            return items == null?0:items.size();
        }
        @Override
        public Object getItem(int i) {
            return items.get(i);
        }
        @Override
        public long getItemId(int i) {
            // The position itself serves as the item id.
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row from the layout and binds the name and icon into it.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.tool_user_layout, viewGroup, false);
            TextView nameText = itemView.findViewById(R.id.batterinfo_name);

            ImageView iconView = itemView.findViewById(R.id.battreyinfo_img);
            nameText.setText(items.get(i).getText());
            Glide.with(getContext()).load(items.get(i).getIcon()).into(iconView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null) return;
                    // Passes the item at the position captured when this row was built.
                    clickListener.onItemClick(items.get(i));

                }
            });
            return itemView;
        }
    }
    public interface OnToolUserClickListener{
        void onItemClick(ToolUserList2 data);
    }

}
