/*
 * Base for the home list's image rows. A subclass supplies the image URL and an optional tap
 * action; this class inflates item_home_image, loads the URL with Glide and wires the tap.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** A row of the home page's list that is one image from the server; a tap runs onClick, where one is given. */
public abstract class ImageRowBinder<T> extends ItemViewBinder<T, ImageRowBinder.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binds skip findViewById.
         */
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageIv);
        }
    }

    /**
     * Fixed per binder instance, so every row of that type shares one action. Null means taps do
     * nothing.
     */
    private final Runnable onClick;

    protected ImageRowBinder(Runnable onClick) {
        this.onClick = onClick;
    }

    protected abstract String image(T item);

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_home_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        // Glide is scoped to the view, so loading into a recycled holder replaces its earlier
        // request.
        Glide.with(holder.image).load(image(item)).into(holder.image);
        // Set on every bind, including to null, so a recycled row never keeps a stale listener.
        holder.image.setOnClickListener(onClick == null ? null : v -> onClick.run());
    }
}
