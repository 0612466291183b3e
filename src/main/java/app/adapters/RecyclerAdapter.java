/*
 * Generic RecyclerView adapter built on data binding. Each holder binds its item and then binds
 * itself under BR.listener, so the layout can call onClick. onClick looks up the item at the
 * holder's current position and passes it, with the row view, to the ItemClickListener. The list
 * is the one passed in, changed in place by addItem, setItems and removeItem, each followed by a
 * full notifyDataSetChanged.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.BR;

import java.util.List;

/**
 * Generic list adapter: every row uses layoutRes, and its item is passed to the binding's setVariable under layoutItemId.
 */
public class RecyclerAdapter<Entity> extends RecyclerView.Adapter<RecyclerAdapter<Entity>.ItemViewHolder> {

    protected final int layoutRes;
    protected final int layoutItemId;

    /**
     * Stored without copying, so it must be mutable; add, clear and remove throw
     * UnsupportedOperationException on a fixed or unmodifiable list.
     */
    protected final List<Entity> items;
    protected final ItemClickListener<Entity> listener;

    public RecyclerAdapter(final ItemClickListener<Entity> itemListener, final List<Entity> initialItems, final int layoutResource, final int itemLayoutId) {
        this.listener = itemListener;
        this.items = initialItems;
        this.layoutRes = layoutResource;
        this.layoutItemId = itemLayoutId;
    }

    public void addItem(Entity item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * clear runs before addAll, so passing the adapter's own list (from getItems) empties it and
     * leaves no items.
     */
    public void setItems(@NonNull final List<Entity> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public boolean containsItem(Entity item) {
        return items.contains(item);
    }

    public Entity getItem(final int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    /**
     * viewType is ignored; all rows share one layout and one binding variable id.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        return new ItemViewHolder(binding, layoutItemId);
    }

    public void removeItem(Entity item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    /**
     * Called from the bound layout through the BR.listener variable.
     */
    public interface ItemClickHandler {
        void onClick();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemClickHandler {
        private final ViewDataBinding binding;
        private final int layoutItemId;

        public ItemViewHolder(final ViewDataBinding dataBinding, final int itemLayoutId) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
            this.layoutItemId = itemLayoutId;
        }

        public void bind(Object item) {
            binding.setVariable(layoutItemId, item);
            // The holder itself is passed under BR.listener, next to the item.
            binding.setVariable(BR.listener, this);
            // Applies the bindings now rather than on the next frame, so the row shows its new
            // item before it is measured and drawn.
            binding.executePendingBindings();
        }

        @Override
        public void onClick() {
            if (listener != null) {
                // Uses the current adapter position rather than the position at bind time, so the
                // click maps to the item now in that row.
                int position = getAdapterPosition();
                // Clicks are dropped unless getAdapterPosition() gives an index inside items; negative values
                // included.
                if (position >= 0 && position < items.size()) {
                    listener.onItemClick(items.get(position), itemView);
                }
            }
        }
    }
}
