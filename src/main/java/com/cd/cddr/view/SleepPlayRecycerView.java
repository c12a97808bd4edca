/*
 * Shows a vertical list of sleep records, each row holding a creation date, a start–end range, a
 * duration and a remark coloured by interval type. The constructor installs a custom linear layout
 * manager and an inner adapter. Callers push data through setSleepDateLists, which refills the
 * single list the adapter reads from and then requests a full refresh. Row taps go to the listener
 * that was last set, with the record at that row's position.
 */
package com.cd.cddr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.R;
import com.garrilix.common.bean.cddr.SleepPlayBean;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.util.ArrayList;

public class SleepPlayRecycerView extends RecyclerView {
    /**
     * This list is shared with the inner adapter and is only refilled in place, never reassigned,
     * so the adapter always reads the current contents.
     */
    ArrayList<SleepPlayBean> sleepDateList = new ArrayList<>();
    /**
     * May be null, in which case row taps are ignored.
     */
    OnSleepItemClickListener itemListener;

    public SleepPlayRecycerView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        // Delegates with a default style attribute of 0, so both constructors end in initRecycler.
        this(context,attrs,0);
    }
    public SleepPlayRecycerView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initRecycler();
    }
    private void initRecycler(){
        LinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(linearLayoutManager);

        SleepPlayAdapter adapterLv = new SleepPlayAdapter();
        setAdapter(adapterLv);

    }
    public void setOnClickItemListener(OnSleepItemClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * The given list's elements are copied in rather than the list being kept, so later changes to
     * the caller's list only show after another call; a null argument throws in addAll.
     */
    public void setSleepDateLists(ArrayList<SleepPlayBean> list){
        if (sleepDateList != null){
            sleepDateList.clear();
        }
        sleepDateList.addAll(list);
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null){
            // A full refresh is requested, so every visible row is rebound.
            adapter.notifyDataSetChanged();
        }
    }
    class SleepPlayAdapter extends Adapter<SleepPlayHolder> {

        @Override
        public int getItemCount() {
            return sleepDateList == null ? 0:sleepDateList.size();
        }

        @NonNull
        @Override
        public SleepPlayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sleep_play_layout, parent,false);
            // Clears any padding declared on the root of the item layout.
            view.setPadding(0,0,0,0);
            return new SleepPlayHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull SleepPlayHolder holder, @SuppressLint("RecyclerView") int position) {
            // Out-of-range positions return early, leaving the holder with whatever a previous
            // bind put into it.
            if (position < 0) return;
            if (sleepDateList == null) return;
            if (position > sleepDateList.size()-1) return;
            holder.timeText.setText(sleepDateList.get(position).getCreateDate());
            holder.startTimeText.setText(sleepDateList.get(position).getStartDate() + " - " + sleepDateList.get(position).getEndDate());
            holder.durationText.setText(sleepDateList.get(position).getDurationTime());
            holder.remarksText.setText(sleepDateList.get(position).getRemarksTip());
            // Types "1" to "4" each pick a remark colour; any other type keeps the holder's
            // current colour, which can come from an earlier row because holders are reused.
            if (sleepDateList.get(position).getIntervalType().equals("1")){
                holder.remarksText.setTextColor(Color.parseColor("#2EB5EF"));
            }
            if (sleepDateList.get(position).getIntervalType().equals("2")){
                holder.remarksText.setTextColor(Color.parseColor("#2EF0C3"));
            }
            if (sleepDateList.get(position).getIntervalType().equals("3")){
                holder.remarksText.setTextColor(Color.parseColor("#FFA127"));
            }
            if (sleepDateList.get(position).getIntervalType().equals("4")){
                holder.remarksText.setTextColor(Color.parseColor("#F03E26"));
            }
            // The click handler is replaced on every bind and captures this position, then reads
            // the list at tap time, so it passes whatever record sits at that index when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null){
                        itemListener.onItemClick(sleepDateList.get(position));
                    }

                }
            });
        }
    }
    /**
     * Looks up the four text views once, when the row view is created, so onBindViewHolder only
     * sets their text.
     */
    class SleepPlayHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView durationText;
        private TextView startTimeText;
        private TextView remarksText;

        public SleepPlayHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_sleep_Top_time);
            startTimeText = itemView.findViewById(R.id.item_sleep_center_starttime);
            durationText = itemView.findViewById(R.id.item_sleep_bot_duration);
            remarksText = itemView.findViewById(R.id.item_sleep_right_remarksTip);
        }
    }

    /**
     * Receives the tapped sleep record.
     */
    public interface OnSleepItemClickListener{
        void onItemClick(SleepPlayBean bean);
    }
}
