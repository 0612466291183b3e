/*
 * Wraps a view hierarchy inflated from activity_edit_my_profile in typed references: a scroll view
 * root, two image views and four rows that are each wrapped in their own SectionBinding. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing hierarchy to
 * bind, and both inflate overloads end in bind. bind resolves each child by ID in a fixed order
 * and stops at the first ID it cannot find, so a constructed binding always has every field set.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/*
* view binding class for activity_edit_my_profile.xml
* */
public final class ActivityEditMyProfileBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which ViewBinding requires; it is typed as
     * ScrollView because bind casts the root to that class.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView addPhoto;

    /**
     * Each section field is a nested binding over a child view, so that row's inner views are
     * reached through it, e.g. sectionName.preferenceTitle.
     */
    @NonNull
    public final SectionBinding sectionAboutMe;

    @NonNull
    public final SectionBinding sectionLastName;

    @NonNull
    public final SectionBinding sectionName;

    @NonNull
    public final SectionBinding sectionPhone;

    @NonNull
    public final ImageView thumbnail;

    private ActivityEditMyProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView addPhoto,
                                         @NonNull SectionBinding sectionAboutMe,
                                         @NonNull SectionBinding sectionLastName,
                                         @NonNull SectionBinding sectionName,
                                         @NonNull SectionBinding sectionPhone,
                                         @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.addPhoto = addPhoto;
        this.sectionAboutMe = sectionAboutMe;
        this.sectionLastName = sectionLastName;
        this.sectionName = sectionName;
        this.sectionPhone = sectionPhone;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not derived from any container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditMyProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is passed so layout params can be generated from it, but attach is always
        // false here. Attaching happens through addView below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_my_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditMyProfileBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so a break leaves it naming the first view that
        // was not found. For example, if addPhoto is present but sectionAboutMe is not, the
        // message names R.id.sectionAboutMe.
        missingId: {
            id = R.id.addPhoto;
            ImageView addPhoto = rootView.findViewById(id);
            if (addPhoto == null) {
                break missingId;
            }

            id = R.id.sectionAboutMe;
            View _sectionAboutMe = rootView.findViewById(id);
            if (_sectionAboutMe == null) {
                break missingId;
            }
            // The nested bind runs its own checks and may throw its own missing-view error naming
            // an ID inside the section, before this method reaches the later sections.
            SectionBinding sectionAboutMe = SectionBinding.bind(_sectionAboutMe);

            id = R.id.sectionLastName;
            View _sectionLastName = rootView.findViewById(id);
            if (_sectionLastName == null) {
                break missingId;
            }
            SectionBinding sectionLastName = SectionBinding.bind(_sectionLastName);

            id = R.id.sectionName;
            View _sectionName = rootView.findViewById(id);
            if (_sectionName == null) {
                break missingId;
            }
            SectionBinding sectionName = SectionBinding.bind(_sectionName);

            id = R.id.sectionPhone;
            View _sectionPhone = rootView.findViewById(id);
            if (_sectionPhone == null) {
                break missingId;
            }
            SectionBinding sectionPhone = SectionBinding.bind(_sectionPhone);

            id = R.id.thumbnail;
            ImageView thumbnail = rootView.findViewById(id);
            if (thumbnail == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded; a root that is not a ScrollView
            // throws ClassCastException instead of the missing-view error.
            return new ActivityEditMyProfileBinding((ScrollView) rootView, addPhoto,
                    sectionAboutMe, sectionLastName, sectionName,
                    sectionPhone, thumbnail);
        }
        // Turns the numeric ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
