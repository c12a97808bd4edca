/*
 * Shows ChargePhoneList entries as a vertical list of inflated rows, each with an icon, three
 * texts and a tap handler. The view builds its own layout manager and adapter during construction.
 * The adapter keeps no data of its own and reads the outer `items` list for every count and bind.
 * setSleepDateLists refills that list in place and asks the adapter to redraw. Taps go to whatever
 * OnItemClickListener is set when the tap happens, so the listener can be set before or after data
 * arrives.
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

import com.bumptech.glide.Glide;
import com.cd.cddr.R;
import com.garrilix.common.bean.cddr.ChargePhoneResultBean;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.util.ArrayList;

public class BatteryGridRecycerView extends RecyclerView {
    /**
     * Backing list that the adapter reads directly; it is refilled in place and never replaced, so
     * the adapter always sees the current contents.
     */
    ArrayList<ChargePhoneResultBean.ChargePhoneList> items = new ArrayList<>();

    public BatteryGridRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryGridRecycerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor so an adapter already exists when setSleepDateLists calls
        // getAdapter.
        setupRecycler();
    }


    private void setupRecycler() {
        // This is the only place the shown code sets a layout manager or an adapter, so the view
        // holds one adapter for its whole life.
        LinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        layoutManager.setOrientation(VERTICAL);
        setLayoutManager(layoutManager);
        ChargeAdapter adapter = new ChargeAdapter();
        setAdapter(adapter);
    }

    public void setCheckPowerAuthorityStatus(PowerAuthorityListener listener) {

    }

    class ChargeAdapter extends RecyclerView.Adapter<ChargeViewHolder> {
        @Override
        public int getItemCount() {
            // A null list counts as empty, so the list shows no rows instead of throwing.
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @NonNull
        @Override
        public ChargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.batterygrid_layout, parent, false);
            // Clears any padding the row layout declares, so consecutive rows sit flush against
            // each other.
            layout.setPadding(0, 0, 0, 0);
            ChargeViewHolder childrenViewHolder = new ChargeViewHolder(layout);
            return childrenViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ChargeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Together with the next check, keeps binding inside the list; with 3 items, position
            // 3 fails because 3 > 2, and the holder is left untouched instead of throwing.
            if (position < 0) {
                return;
            }
            if (items == null || position > items.size() - 1) {
                return;
            }
            holder.titleText.setText(items.get(position).getText());
            holder.bottomText.setText(items.get(position).getTxt1());
            holder.actionText.setText(items.get(position).getTxt2());
            Context context = getContext();
            // Glide loads the icon into the row's image view, scoped to this view's context.
            Glide.with(context).load(items.get(position).getIcon()).into(holder.iconView);
            // The outer listener field is read on each tap rather than at bind time, so a listener
            // set after binding still receives clicks for the item at the bound position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BatteryGridRecycerView.this.onItemClickListener != null) {
                        BatteryGridRecycerView.this.onItemClickListener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    /**
     * Looks up the row's four child views once per inflated row, so binding does not search the
     * layout again.
     */
    class ChargeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        private TextView titleText;
        private TextView bottomText;
        private TextView actionText;

        public ChargeViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.batterinfo_name_recy);
            this.titleText = view.findViewById(R.id.battreyinfo_text_recy);

            this.bottomText = view.findViewById(R.id.battreyinfo_text_bottom);
            this.actionText = view.findViewById(R.id.battreyinfo_text_go);
        }
    }

    public interface PowerAuthorityListener {
    }

    public interface OnItemClickListener {
        void onItemClick(ChargePhoneResultBean.ChargePhoneList item);
    }


    /**
     * Replaces any earlier listener; passing null stops click delivery, because the tap handler
     * checks for null.
     */
    public void setOnClickItemListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    OnItemClickListener onItemClickListener;

    /**
     * Copies the given elements into the shared list, so later changes to the caller's list do not
     * show until the next call. For example, 5 entries passed over 3 old ones leave exactly those
     * 5, in order. `trips` must not be null, because addAll is called on it.
     */
    public void setSleepDateLists(ArrayList<ChargePhoneResultBean.ChargePhoneList> trips) {
        if (items != null) {
            items.clear();
        }

        items.addAll(trips);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
