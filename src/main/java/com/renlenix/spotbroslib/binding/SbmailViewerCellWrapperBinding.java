/*
 * Binds sbmail_viewer_cell_wrapper, a RelativeLayout root that must hold seven children: three
 * FrameLayouts, three ImageViews and one LinearLayout. Callers either inflate through one of the
 * inflate overloads or hand an existing tree to bind. bind resolves every child before
 * constructing the binding, so a returned instance never has a null field. A missing child aborts
 * with a NullPointerException carrying the resource name of that id.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SbmailViewerCellWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomDecorator;

  /**
   * The view under id bottomDecoratorPatternImageView is taken as a LinearLayout, so the layout
   * must declare it as one or as a subclass of it.
   */
  @NonNull
  public final LinearLayout bottomDecoratorPatternImage;

  @NonNull
  public final ImageView bottomTriangle;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout topDecorator;

  @NonNull
  public final ImageView topDecoratorBottomShadowImage;

  @NonNull
  public final ImageView topTriangle;

  private SbmailViewerCellWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomDecorator, @NonNull LinearLayout bottomDecoratorPatternImageView,
      @NonNull ImageView bottomTriangle, @NonNull FrameLayout contentView, @NonNull FrameLayout topDecorator,
      @NonNull ImageView topDecoratorBottomShadowImageView, @NonNull ImageView topTriangle) {
    this.rootView = rootView;
    this.bottomDecorator = bottomDecorator;
    this.bottomDecoratorPatternImage = bottomDecoratorPatternImageView;
    this.bottomTriangle = bottomTriangle;
    this.contentView = contentView;
    this.topDecorator = topDecorator;
    this.topDecoratorBottomShadowImage = topDecoratorBottomShadowImageView;
    this.topTriangle = topTriangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailViewerCellWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailViewerCellWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false still lets the inflater build layout parameters
    // from it. Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sbmail_viewer_cell_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailViewerCellWrapperBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup so that, when a lookup returns null and the block is
    // left, it still holds the id that failed. Lookups follow the field order, bottomDecorator
    // first and topTriangle last, so if bottomTriangle and topTriangle are both missing the
    // message names bottomTriangle.
    int id;
    missingId: {
      id = R.id.bottomDecorator;
      FrameLayout bottomDecorator = rootView.findViewById(id);
      if (bottomDecorator == null) {
        break missingId;
      }

      id = R.id.bottomDecoratorPatternImageView;
      LinearLayout bottomDecoratorPatternImage = rootView.findViewById(id);
      if (bottomDecoratorPatternImage == null) {
        break missingId;
      }

      id = R.id.bottomTriangle;
      ImageView bottomTriangle = rootView.findViewById(id);
      if (bottomTriangle == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.topDecorator;
      FrameLayout topDecorator = rootView.findViewById(id);
      if (topDecorator == null) {
        break missingId;
      }

      id = R.id.topDecoratorBottomShadowImageView;
      ImageView topDecoratorBottomShadowImage = rootView.findViewById(id);
      if (topDecoratorBottomShadowImage == null) {
        break missingId;
      }

      id = R.id.topTriangle;
      ImageView topTriangle = rootView.findViewById(id);
      if (topTriangle == null) {
        break missingId;
      }

      return new SbmailViewerCellWrapperBinding((RelativeLayout) rootView, bottomDecorator,
          bottomDecoratorPatternImage, bottomTriangle, contentView, topDecorator,
          topDecoratorBottomShadowImage, topTriangle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
