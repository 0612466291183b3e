package com.renlenix.spotbroslib.editImages;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.binding.ColorPickerItemListBinding;

/**
 * Row of colour swatches (color_picker_item_list) for the shape and text tools.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    private static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
            Color.GREEN, Color.rgb(0, 150, 136), Color.BLUE, Color.rgb(156, 39, 176), Color.GRAY
    };

    private final OnColorPickerClickListener listener;

    public ColorPickerAdapter(OnColorPickerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(ColorPickerItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.binding.colorPickerView.setBackgroundColor(COLORS[position]);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        final ColorPickerItemListBinding binding;

        ColorViewHolder(ColorPickerItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> listener.onColorPickerClickListener(COLORS[getAdapterPosition()]));
        }
    }
}
