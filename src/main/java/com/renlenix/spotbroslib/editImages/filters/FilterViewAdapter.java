package com.renlenix.spotbroslib.editImages.filters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.binding.RowFilterBinding;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Strip of the photo filters the editor offers; a click hands the filter to the listener.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.FilterViewHolder> {

    private final FilterListener filterListener;
    private final PhotoFilter[] filters = PhotoFilter.values();

    public FilterViewAdapter(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(RowFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        PhotoFilter filter = filters[position];
        holder.binding.txtFilterName.setText(filter.name().replace("_", " "));
        holder.binding.imgFilterView.setImageResource(R.drawable.ic_filter);
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        final RowFilterBinding binding;

        FilterViewHolder(RowFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> filterListener.onFilterSelected(filters[getAdapterPosition()]));
        }
    }
}
