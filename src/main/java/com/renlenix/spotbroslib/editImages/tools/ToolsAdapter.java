/*
 * Fills a RecyclerView with a fixed list of image editing tools, each shown as an icon and a label
 * from the row_editing_tools layout. The constructor builds the list once. Binding copies an
 * item's label and icon into a view holder, and a click on a row looks up that row's item and
 * hands its EditTool to the listener given at construction.
 */
package com.renlenix.spotbroslib.editImages.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolViewHolder> {
    public interface OnToolSelectedListener {
        void onToolSelected(EditTool editTool);
    }

    /**
     * Filled only in the constructor and never changed afterwards, so getItemCount is always five
     * and positions map straight to these entries.
     */
    private final List<ToolItem> items = new ArrayList<>();
    private final OnToolSelectedListener listener;

    /**
     * Labels are resolved from the application context once, here, so they keep the locale active
     * at construction. EditTool.ERASER gets no entry, so the listener is never called with it.
     */
    public ToolsAdapter(OnToolSelectedListener onItemSelected) {
        listener = onItemSelected;
        items.add(
                new ToolItem(
                        RenlenixApplication.getAppContext().getString(R.string.crop),
                        R.drawable.ic_crop,
                        EditTool.CROP));
        items.add(
                new ToolItem(
                        RenlenixApplication.getAppContext().getString(R.string.draw),
                        R.drawable.ic_draw,
                        EditTool.SHAPE));
        items.add(
                new ToolItem(
                        RenlenixApplication.getAppContext().getString(R.string.text),
                        R.drawable.ic_title,
                        EditTool.TEXT));
        items.add(
                new ToolItem(
                        RenlenixApplication.getAppContext().getString(R.string.filter),
                        R.drawable.ic_filter,
                        EditTool.FILTER));
        items.add(
                new ToolItem(
                        RenlenixApplication.getAppContext().getString(R.string.emoji),
                        R.drawable.ic_emoji,
                        EditTool.EMOJI));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        ToolItem item = items.get(position);
        holder.textView.setText(item.name);
        holder.imageView.setImageResource(item.icon);
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_editing_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so its click handler can read the adapter's items and listener; it caches the two
     * views found once per inflated row.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        ToolViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgToolIcon);
            textView = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // Uses the holder's position at click time, not the one it was bound with, so the
            // reported tool follows the row's current place in the list.
            listener.onToolSelected(items.get(getAdapterPosition()).type);
        }
    }

    static class ToolItem {
        private final String name;
        private final int icon;
        private final EditTool type;

        ToolItem(String toolName, int toolIcon, EditTool toolType) {
            name = toolName;
            icon = toolIcon;
            type = toolType;
        }
    }
}
