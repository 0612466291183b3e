/*
 * Binds a contact row: it puts a profile's first name in a text view, asks ProfilePictureCache to
 * load that profile's picture into the image view, and forwards clicks on the card to the handler
 * set through setPresence. Setters record what changed in mDirtyFlags and call requestRebind. The
 * data binding runtime later calls executeBindings, which takes and clears the flags under the
 * object's lock and refreshes only the views whose inputs changed. The click handler is read when
 * the click happens, not while binding.
 */
package com.renlenix.spotbroslib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.renlenix.spotbroslib.BR;
import com.renlenix.spotbroslib.ui.click.SourceClickListener;

public class ContactItemBinding extends RowContactCheckedBinding implements SourceClickListener.ItemClickCallback {
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final CardView cardView;

    // 0x1: contact, 0x2: listener, 0x4: everything
    private long mDirtyFlags = -1;
    /**
     * A single listener object is built in the constructor and kept for the binding's life. It is
     * given this binding as its ItemClickCallback with source id 1, and onItemClick does not
     * inspect that id.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener callback;


    public ContactItemBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings gathers the layout's three views into an array indexed 0 card, 1 picture and
        // 2 name, which the private constructor unpacks by those positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContactItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero is passed as the count of observed local fields, which agrees with onFieldChange
        // never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.renlenix.views.RoundedImageView2) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Tags on the three mapped views are cleared once the views are held in fields, and the
        // root is then tagged with this binding through setRootTag.
        this.cardView.setTag(null);
        this.nameProfileTextView.setTag(null);
        this.profilePictureImageView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new SourceClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings both attaches the click listener
        // and fills in the name and picture.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because executeBindings tests the masks 0x5 and 0x4
                // and both include that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, for example 0x1 after setContact, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by generated BR ids, and the listener id is handled by setPresence. An id this
        // layout does not declare returns false, so the caller can tell it was ignored.
        if (BR.contact == variableId) {
            setContact((app.chat.model.UserProfile) variable);
        }
        else if (BR.listener == variableId) {
            setPresence((app.adapters.RecyclerAdapter.ItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing arriving here can trigger a rebind.
        return false;
    }
    @Override
    public void setContact(@androidx.annotation.Nullable app.chat.model.UserProfile Contact) {
        this.contact = Contact;
        synchronized(this) {
            // The bit is ORed in under the lock so that a concurrent executeBindings, which reads
            // and clears the flags in one synchronized step, cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }
    @Override
    public void setPresence(@androidx.annotation.Nullable app.adapters.RecyclerAdapter.ItemClickHandler Listener) {
        this.presence = Listener;
        synchronized(this) {
            // executeBindings never tests bit 0x2. The new handler takes effect because
            // onItemClick reads presence at the moment of the click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        app.adapters.RecyclerAdapter.ItemClickHandler listener = this.presence;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // The field is copied into a local and read once, so the null check and the call use the
        // same handler. With no handler set, the click does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing together means setters that run during this pass set fresh
            // bits that schedule another pass, rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // contact
        app.chat.model.UserProfile contact = this.contact;
        // contact.getName()
        java.lang.String contactGetName = null;
        // contact.getUserId()
        java.lang.String contactUserId = null;
        // contact.getPictureUrl()
        java.lang.String contactPictureUrl = null;
        // contact.getPictureHash()
        java.lang.String contactPictureHash = null;
        // getName() + " " + contact.getSurname()
        java.lang.String contactGetNameContactSurname = null;
        // getName() +" "
        java.lang.String contactGetNameS = null;
        // contact.getSurname()
        java.lang.String contactSurname = null;

        // 0x5 matches a changed contact (0x1) or a full invalidation (0x4). For a name "Ana" and
        // last name "Ruiz" the full name is "Ana Ruiz". With a null contact every part stays null,
        // and Java concatenation yields "null null".
        if ((dirtyFlags & 0x5L) != 0) {
                if (contact != null) {
                    // read contact.getUserId()
                    contactUserId = contact.getSbcode();
                    // read contact.getName()
                    contactGetName = contact.getName();
                    // read contact.getSurname()
                    contactSurname = contact.getLastName();
                    // read contact.getPictureUrl()
                    contactPictureUrl = contact.getProfilePicId();
                    // read contact.getPictureHash()
                    contactPictureHash = contact.getProfileHash();
                }
                // read contact.getName() +" "
                contactGetNameS = (contactGetName) + (" ");
                // read getName() +" " + contact.getSurname()
                contactGetNameContactSurname = (contactGetNameS) + (contactSurname);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Done only on full invalidation, since the callback object never changes after
            // construction.
            this.cardView.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameProfileTextView, contactGetName);
            // The text view gets only the first name, while the combined name goes to the picture
            // loader. The value from getSbcode is passed in two argument positions.
            com.renlenix.spotbroslib.volley.ProfilePictureCache.loadProfilePicture(this.profilePictureImageView, contactUserId, contactPictureHash, contactGetNameContactSurname, contactUserId, contactPictureUrl);
        }
    }
}
