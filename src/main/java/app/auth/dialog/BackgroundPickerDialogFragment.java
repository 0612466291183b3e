/*
 * Shows a dialog listing predefined backgrounds, marks the one whose filename was passed in, and
 * on a tap hands the chosen background code to the host activity and closes. onCreateDialog first
 * sets the host activity, the filename from the arguments and the view model, because setupViews
 * and the builder read those fields. setupViews then builds the RecyclerView, loads the items,
 * marks the current one, attaches the adapter and only then observes the view model. The items
 * list is loaded before markSelected and createAdapter run, since both read the same field.
 */
package app.auth.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.adapters.ItemClickListener;
import app.adapters.RecyclerAdapter;
import app.viewmodel.SelectPredefinedBackgroundViewModel;

import com.renlenix.model.finallyEntities.BackgroundItem;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.ChangeBackgroundActivity;
import com.renlenix.spotbroslib.BR;

import java.util.List;

public class BackgroundPickerDialogFragment extends DialogFragment implements ItemClickListener<BackgroundItem> {
    private ChangeBackgroundActivity activity;
    private String predefinedBackgroundFilename;
    private RecyclerView recyclerView;
    private List<BackgroundItem> items;
    private SelectPredefinedBackgroundViewModel viewModel;

    /** Used by the system when it recreates the dialog; onCreateDialog then reads the arguments. */
    public BackgroundPickerDialogFragment() {
    }

    /**
     * Only the filename is kept, and it goes into the arguments so that onCreateDialog reads it
     * back the same way after the system rebuilds the fragment with the no-arg constructor; the
     * host activity is taken later through requireActivity.
     */
    public BackgroundPickerDialogFragment(ChangeBackgroundActivity activity, @NonNull final String predefinedBackgroundFilename) {
        Bundle arguments = new Bundle();
        arguments.putString("predefinedBackgroundFilename", predefinedBackgroundFilename);
        setArguments(arguments);
    }

    private void setupRecyclerView() {
        // Uses the activity field, so onCreateDialog has to assign it before setupViews runs.
        recyclerView = new RecyclerView(activity);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // vertical orientation
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
    }

    /**
     * Returns an index into items, or -1 when nothing matches, as markSelected checks.
     */
    private int findSelectedIndex() {
        return viewModel.getInitialSelection(items, predefinedBackgroundFilename);
    }

    private void setupViews() {
        setupRecyclerView();
        loadBackgrounds();
        createAdapter();
        observeViewModel();
    }

    private void loadBackgrounds() {
        loadItems();
        markSelected();
    }

    /**
     * Replaces the field that markSelected, selectItem and createAdapter read; it is called by the
     * LiveData observer, which starts only after the adapter has been created.
     */
    private void setItems(List items) {
        this.items = items;
    }

    /**
     * Lets a data-binding layout set an ImageView's drawable from an int resource id through the
     * imageChange attribute.
     */
    @BindingAdapter("imageChange")
    public static void bindImage(ImageView view, int imageDrawableResource) {
        view.setImageResource(imageDrawableResource);
    }

    private void observeBackgrounds() {
        this.viewModel.getBackgroundItems().observe(this, this::setItems);
    }

    private void observeViewModel() {
        observeBackgrounds();
    }

    private void createAdapter() {
        // The fragment is the click listener, and BR.backgroundItem is the layout variable each
        // row's item is bound to.
        RecyclerAdapter adapter = new RecyclerAdapter<>(this, this.items, R.layout.item_background, BR.backgroundItem);
        recyclerView.setAdapter(adapter);
    }

    private void markSelected() {
        // With -1 no item is flagged, so the list shows no current background.
        int selectedPos = findSelectedIndex();
        if (selectedPos != -1)
            items.get(selectedPos).setSelected(true);
    }

    private void loadItems() {
        items = viewModel.getPredefinedBackgrounds();
    }

    private void selectItem(@NonNull final BackgroundItem selectedItem) {
        viewModel.setSelectedItemIfNeeded(items, selectedItem);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException if the host is any other activity.
        activity = (ChangeBackgroundActivity) requireActivity();
        predefinedBackgroundFilename = requireArguments().getString("predefinedBackgroundFilename");
        // Scoped to this fragment, so the view model lives as long as the dialog fragment.
        viewModel = new ViewModelProvider(this).get(SelectPredefinedBackgroundViewModel.class);
        setupViews();
        return new AlertDialog.Builder(this.activity, R.style.AlertDialogCornerRodious2)
                .setTitle(R.string.sb_predefined_backgrounds)
                .setView(recyclerView)
                .create();
    }

    @Override
    public void onItemClick(@NonNull BackgroundItem predefinedBackgroundItem, View view) {
        selectItem(predefinedBackgroundItem);
        // The code goes to the activity prefixed with "#"; the selection is recorded first and the
        // dialog dismisses last.
        activity.loadImagePath("#" + predefinedBackgroundItem.getBackgroundCode());
        dismiss();
    }
}
