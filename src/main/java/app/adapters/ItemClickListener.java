/*
 * Callback that receives a clicked row's item and the row's view.
 */
package app.adapters;

import android.view.View;

import androidx.annotation.NonNull;

public interface ItemClickListener<ViewModel> {
        void onItemClick(@NonNull ViewModel viewModel, View view);
    }
