package app.adapters;

import android.view.View;

import androidx.annotation.m0;

/**
 * Gets the model of the clicked row together with a view.
 */
public interface ItemClickListener<ViewModel> {
        void onItemClick(@m0 ViewModel viewModel, View view);
    }
