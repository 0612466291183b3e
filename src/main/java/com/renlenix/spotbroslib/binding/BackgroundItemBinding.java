/*
 * Binds one BackgroundItem row: an icon, a title and a radio button whose checked state follows
 * the item's selected flag. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears those bits and pushes only the affected values into the
 * views. Taps on the row or on the radio button arrive through two SourceClickListener instances
 * with different source ids, and both are forwarded to the click handler held at the moment of the
 * tap.
 */
package com.renlenix.spotbroslib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renlenix.model.finallyEntities.BackgroundItem;
import com.renlenix.spotbroslib.BR;
import com.renlenix.spotbroslib.ui.click.SourceClickListener;
import app.adapters.RecyclerAdapter;
import app.auth.dialog.BackgroundPickerDialogFragment;

public class BackgroundItemBinding extends ItemBackgroundBinding implements SourceClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 1 means the click handler changed, 2 means the item changed, and 4 means a full
     * rebind that also attaches the click listeners. Every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout radioRow;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RadioButton selectRadio;
    @Nullable
    private final View.OnClickListener radioClickListener;
    @Nullable
    private final View.OnClickListener rowClickListener;

    public BackgroundItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the number of bound views, which the private constructor reads from
        // bindings[0] through bindings[3]. No included layouts or id-only views are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BackgroundItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Overwritten with 4 by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        this.radioRow = ((LinearLayout) bindings[0]);
        this.radioRow.setTag(null);
        this.iconImage = ((ImageView) bindings[1]);
        this.iconImage.setTag(null);
        this.titleText = ((TextView) bindings[2]);
        this.titleText.setTag(null);
        this.selectRadio = ((RadioButton) bindings[3]);
        this.selectRadio.setTag(null);
        // Registers this binding on the root view so the binding can be found again from that
        // view.
        setRootTag(root);
        // listeners
        this.radioClickListener = new SourceClickListener(this, 2);
        this.rowClickListener = new SourceClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 4 passes both the 6L and the 4L tests in
            // executeBindings, so every view and both listeners are refreshed.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The listener variable is stored through setBackgroundState into backgroundState. An
        // unknown id leaves variableSet false, so the caller learns that the variable was not
        // taken.
        if (BR.listener == variableId) {
            setBackgroundState((RecyclerAdapter.ItemClickHandler) variable);
        } else if (BR.backgroundItem == variableId) {
            setBackgroundItem((BackgroundItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBackgroundItem(@Nullable BackgroundItem BackgroundItem) {
        this.backgroundItem = BackgroundItem;
        synchronized (this) {
            // The OR keeps any bits from earlier setters until executeBindings clears them.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.backgroundItem);
        super.requestRebind();
    }

    @Override
    public void setBackgroundState(@Nullable RecyclerAdapter.ItemClickHandler Listener) {
        this.backgroundState = Listener;
        synchronized (this) {
            // No branch in executeBindings tests bit 1 by itself. The handler is read only when a
            // tap arrives, so a new handler takes effect without any view being touched.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                RecyclerAdapter.ItemClickHandler rowListener = backgroundState;
                if (rowListener != null) {
                    rowListener.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                RecyclerAdapter.ItemClickHandler radioListener = backgroundState;
                if (radioListener != null) {
                    radioListener.onClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter that runs during binding then sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // currentState.isSelected()
        boolean currentStateGetOpenGroup = false;
        // currentState
        BackgroundItem currentState = backgroundItem;
        // currentState.getImgId()
        int currentStateImgId = 0;
        // currentState.getTitle()
        java.lang.String currentStateTitle = null;

        // Example: after setBackgroundItem alone the flags are 2. Since 2 & 6 is 2, the item is
        // read; since 2 & 4 is 0, the listeners are not reattached. A null item leaves image id 0,
        // a null title and an unchecked radio.
        if ((dirtyFlags & 6L) != 0) {

            if (currentState != null) {
                currentStateGetOpenGroup = currentState.isSelected();
                currentStateImgId = currentState.getImgId();
                currentStateTitle = currentState.getTitle();
            }
        }
        // flag 4 is set by invalidateAll()
        if ((dirtyFlags & 4L) != 0) {

            // Done only on a full invalidation, because the listener objects are final and never
            // change.
            this.radioRow.setOnClickListener(this.rowClickListener);
            this.selectRadio.setOnClickListener(this.radioClickListener);
        }
        if ((dirtyFlags & 6L) != 0) {

            BackgroundPickerDialogFragment.bindImage(this.iconImage, currentStateImgId);
            TextViewBindingAdapter.setText(this.titleText, currentStateTitle);
            CompoundButtonBindingAdapter.setChecked(this.selectRadio, currentStateGetOpenGroup);
        }
    }
}
