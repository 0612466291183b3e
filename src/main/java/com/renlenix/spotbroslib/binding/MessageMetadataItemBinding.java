/*
 * Binds the message metadata item layout to typed fields for an inner layout and two text views.
 * inflate builds the tree from R.layout.item_message_metadata and passes its root to bind. bind
 * resolves the three ids in order and builds the holder only when all exist. Otherwise it throws
 * with the name of the first missing resource.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

@SuppressWarnings("NullableProblems, ProhibitedExceptionCaught")
public final class MessageMetadataItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * findViewById also checks the view it is called on. If the root itself carries the
     * layoutMetadata id, this field and getRoot refer to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutMetadata;

    @NonNull
    public final TextView metadataDate;

    @NonNull
    public final TextView metadataText;

    private MessageMetadataItemBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout layoutMetadata,
                                       @NonNull TextView metadataDate,
                                       @NonNull TextView metadataText) {
        this.rootView = rootView;
        this.layoutMetadata = layoutMetadata;
        this.metadataDate = metadataDate;
        this.metadataText = metadataText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageMetadataItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageMetadataItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not the parent. When
        // attachToParent is true, the view is added below and parent must be non-null.
        View root = inflater.inflate(R.layout.item_message_metadata, parent, false);
        if (attachToParent) {
            //noinspection ConstantConditions
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageMetadataItemBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with id holding the missing view's resource.
        int id;
        missingId: {
            // Lookups stop at the first miss. For example, if layoutMetadata is found and
            // metadataDate is not, the error names metadataDate and metadataText is skipped.
            id = R.id.layoutMetadata;
            LinearLayout layoutMetadata = rootView.findViewById(id);
            if (layoutMetadata == null) {
                break missingId;
            }

            id = R.id.metadataDate;
            TextView metadataDate = rootView.findViewById(id);
            if (metadataDate == null) {
                break missingId;
            }

            id = R.id.metadataText;
            TextView metadataText = rootView.findViewById(id);
            if (metadataText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new MessageMetadataItemBinding((LinearLayout) rootView, layoutMetadata,
                                                  metadataDate, metadataText);
        }
        // id still holds the resource of the lookup that broke out of the block, so the message
        // names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
