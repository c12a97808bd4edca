/*
 * Base for list rows that are a single TextView. It inflates item_home_text, keeps the row's
 * textTv view in a Holder, and on each bind hands that view and the item to the subclass's bind,
 * which sets both the text and the tap action.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** A row of the home page's list that is one text; bind fills it and sets what a tap does. */
public abstract class TextRowBinder<T> extends ItemViewBinder<T, TextRowBinder.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding a recycled row does not search the view tree
            // again.
            text = itemView.findViewById(R.id.textTv);
        }
    }

    protected abstract void bind(TextView text, T item);

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // false because RecyclerView attaches the row itself; attaching it to the parent here
        // would conflict with that.
        return new Holder(inflater.inflate(R.layout.item_home_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        bind(holder.text, item);
    }
}
