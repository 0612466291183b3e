/*
 * Changes RecyclerAdapter's single add and remove to send item-level notifications instead of a
 * full refresh, and exposes the backing list itself.
 */
package app.adapters;

import java.util.List;

public class NotifyingRecyclerAdapter<Entity> extends RecyclerAdapter<Entity> {

    public NotifyingRecyclerAdapter(ItemClickListener<Entity> itemListener, List<Entity> initialItems, int layoutResource, int itemLayoutId) {
        super(itemListener, initialItems, layoutResource, itemLayoutId);
    }

    @Override
    public void addItem(Entity item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void removeItem(Entity item) {
        // The index is taken before removal; List.remove(Object) drops the first equal element,
        // the same one indexOf found.
        int indexOf = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(indexOf);
    }

    public List<Entity> getItems(){
        return items;
    }
}
