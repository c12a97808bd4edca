/*
 * Vertical list of tool-user agreement entries that shows only each entry's text and reports taps
 * to a listener. The constructor installs a custom linear layout manager and an inner adapter.
 * setSleepDateLists refills the single list the adapter reads and triggers a full refresh. Each
 * bound row gets a click handler for its position that looks the entry up when tapped.
 */
package com.cd.cddr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.R;
import com.garrilix.common.bean.cddr.ToolUserList4;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.util.ArrayList;

public class ToolUserRecycerView extends RecyclerView {
    /**
     * Shared with the inner adapter and only refilled in place, never reassigned, so the adapter
     * always reads the current contents.
     */
    ArrayList<ToolUserList4> agreementList = new ArrayList<>();
    /**
     * May be null, in which case taps do nothing.
     */
    OnAgreementClickListener itemListener;

    public ToolUserRecycerView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
    public ToolUserRecycerView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initRecycler();
    }
    private void initRecycler(){
        LinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(linearLayoutManager);
        ToolUserAgreementAdapter adapterLv = new ToolUserAgreementAdapter();
        setAdapter(adapterLv);

    }
    public void setOnClickItemListener(OnAgreementClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Copies the elements instead of keeping the caller's list; passing null throws in addAll.
     */
    public void setSleepDateLists(ArrayList<ToolUserList4> list){
        if (agreementList != null){
            agreementList.clear();
        }
        agreementList.addAll(list);
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null){
            // A full refresh is requested, so every visible row is rebound.
            adapter.notifyDataSetChanged();
        }
    }
    class ToolUserAgreementAdapter extends Adapter<ToolUserViewHolder> {

        @Override
        public int getItemCount() {
            return agreementList == null ? 0: agreementList.size();
        }

        @NonNull
        @Override
        public ToolUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tool_user_agreement_layout, parent,false);
            // Clears any padding declared on the root of the item layout.
            view.setPadding(0,0,0,0);
            return new ToolUserViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull ToolUserViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Invalid positions return early, leaving the holder's previous text in place.
            if (position < 0) return;
            if (agreementList == null) return;
            if (position > agreementList.size()-1) return;
            holder.textView.setText(agreementList.get(position).getText());
            // The handler captures this position and reads the list when tapped, so it passes
            // whatever entry is at that index then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null){
                        itemListener.onItemClick(agreementList.get(position));
                    }

                }
            });
        }
    }
    /**
     * Keeps only the text view, which is the one field that binding writes.
     */
    class ToolUserViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ToolUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView imageView = itemView.findViewById(R.id.batterinfo_name_recy);
            textView = itemView.findViewById(R.id.toolUser_recy);
        }
    }

    /**
     * Receives the tapped agreement entry.
     */
    public interface OnAgreementClickListener{
        void onItemClick(ToolUserList4 data);
    }
}
