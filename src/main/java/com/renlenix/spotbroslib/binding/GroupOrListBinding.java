/*
 * Binds the group-or-list creation layout: a ScrollView holding image views, preference-style text
 * rows, a separator and two embedded edit-text sections. inflate builds
 * create_group_or_list_layout and hands its root to bind, which looks up eleven views in a fixed
 * order. The two section views are not exposed directly; each is passed to
 * GenericEditTextBinding.bind, so callers get a nested binding for it. A missing view stops the
 * lookup at once and raises a NullPointerException naming that id, so later views are never
 * searched.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class GroupOrListBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView addPhotoCreate;

    @NonNull
    public final ImageButton iconArrowEnter;

    @NonNull
    public final LinearLayout linearLayoutEnterSetting;

    @NonNull
    public final TextView preferenceHelp;

    @NonNull
    public final ImageView preferenceSrc;

    @NonNull
    public final TextView preferenceSummary;

    @NonNull
    public final TextView preferenceTitle;

    /**
     * Nested binding for the included section view; its own views are reached through this object
     * rather than through fields here.
     */
    @NonNull
    public final GenericEditTextBinding sectionDescriptionCreate;

    @NonNull
    public final GenericEditTextBinding sectionNameCreate;

    @NonNull
    public final View separatorLine;

    @NonNull
    public final ImageView thumbnailCreate;

    /**
     * Only bind calls this, after every lookup has succeeded, including the two nested bindings.
     */
    private GroupOrListBinding(@NonNull ScrollView rootView, @NonNull ImageView addPhotoCreate,
                               @NonNull ImageButton iconArrowEnter,
                               @NonNull LinearLayout linearLayoutEnterSetting,
                               @NonNull TextView preferenceHelp, @NonNull ImageView preferenceSrc,
                               @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle,
                               @NonNull GenericEditTextBinding sectionDescriptionCreate,
                               @NonNull GenericEditTextBinding sectionNameCreate,
                               @NonNull View separatorLine, @NonNull ImageView thumbnailCreate) {
        this.rootView = rootView;
        this.addPhotoCreate = addPhotoCreate;
        this.iconArrowEnter = iconArrowEnter;
        this.linearLayoutEnterSetting = linearLayoutEnterSetting;
        this.preferenceHelp = preferenceHelp;
        this.preferenceSrc = preferenceSrc;
        this.preferenceSummary = preferenceSummary;
        this.preferenceTitle = preferenceTitle;
        this.sectionDescriptionCreate = sectionDescriptionCreate;
        this.sectionNameCreate = sectionNameCreate;
        this.separatorLine = separatorLine;
        this.thumbnailCreate = thumbnailCreate;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupOrListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the layout root keeps no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupOrListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself. Attachment
        // is done by the explicit addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.create_group_or_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupOrListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break reports exactly the missing view. For
        // example, if preferenceSrc is absent, four lookups pass, id equals R.id.preferenceSrc,
        // and nothing after it is searched.
        missingId: {
            id = R.id.addPhotoCreate;
            ImageView addPhotoCreate = rootView.findViewById(id);
            if (addPhotoCreate == null) {
                break missingId;
            }

            id = R.id.iconArrowEnter;
            ImageButton iconArrowEnter = rootView.findViewById(id);
            if (iconArrowEnter == null) {
                break missingId;
            }

            id = R.id.linearLayoutEnterSetting;
            LinearLayout linearLayoutEnterSetting = rootView.findViewById(id);
            if (linearLayoutEnterSetting == null) {
                break missingId;
            }

            id = R.id.preferenceHelp;
            TextView preferenceHelp = rootView.findViewById(id);
            if (preferenceHelp == null) {
                break missingId;
            }

            id = R.id.preferenceSrc;
            ImageView preferenceSrc = rootView.findViewById(id);
            if (preferenceSrc == null) {
                break missingId;
            }

            id = R.id.preferenceSummary;
            TextView preferenceSummary = rootView.findViewById(id);
            if (preferenceSummary == null) {
                break missingId;
            }

            id = R.id.preferenceTitle;
            TextView preferenceTitle = rootView.findViewById(id);
            if (preferenceTitle == null) {
                break missingId;
            }

            id = R.id.sectionDescriptionCreate;
            View sectionDescriptionCreate = rootView.findViewById(id);
            if (sectionDescriptionCreate == null) {
                break missingId;
            }
            // Any exception from GenericEditTextBinding.bind propagates directly, before
            // sectionNameCreate is looked up, and skips the shared error path below.
            GenericEditTextBinding binding_sectionDescriptionCreate = GenericEditTextBinding.bind(sectionDescriptionCreate);

            id = R.id.sectionNameCreate;
            View sectionNameCreate = rootView.findViewById(id);
            if (sectionNameCreate == null) {
                break missingId;
            }
            // Same pattern as the description section: the view is looked up first, then a nested
            // binding is built from it.
            GenericEditTextBinding binding_sectionNameCreate = GenericEditTextBinding.bind(sectionNameCreate);

            id = R.id.separator_line;
            View separatorLine = rootView.findViewById(id);
            if (separatorLine == null) {
                break missingId;
            }

            id = R.id.thumbnailCreate;
            ImageView thumbnailCreate = rootView.findViewById(id);
            if (thumbnailCreate == null) {
                break missingId;
            }

            // rootView must be a ScrollView; the cast is checked only here, after all eleven
            // lookups.
            return new GroupOrListBinding((ScrollView) rootView, addPhotoCreate, iconArrowEnter,
                    linearLayoutEnterSetting, preferenceHelp, preferenceSrc, preferenceSummary,
                    preferenceTitle, binding_sectionDescriptionCreate, binding_sectionNameCreate,
                    separatorLine, thumbnailCreate);
        }
        // Reached only through a break, with id set to the failing lookup; getResourceName turns
        // that numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
