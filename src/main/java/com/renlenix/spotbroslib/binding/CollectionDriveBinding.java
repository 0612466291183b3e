/*
 * Gives typed access to the collection screen's views. inflate expands the layout, optionally
 * attaches it by hand, and passes the tree to bind. bind resolves sixteen required children by id
 * and throws with the name of the first one missing. One child is not kept as a raw view: it is
 * wrapped in a nested AudioPlayerBinding built from that child, and its own views are reached
 * through that object. The root is cast to RelativeLayout, and objects are built only by bind, so
 * each field is set once and never null.
 */
package com.renlenix.spotbroslib.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class CollectionDriveBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final AudioPlayerBinding audioReproductor;

  @androidx.annotation.NonNull
  public final FrameLayout boxEditText;

  @androidx.annotation.NonNull
  public final FloatingActionButton btnUploadFile;

  @androidx.annotation.NonNull
  public final CardView commentBarPlaceHolder;

  @androidx.annotation.NonNull
  public final ImageView iconExplainText;

  @androidx.annotation.NonNull
  public final ImageView iconFiltered;

  @androidx.annotation.NonNull
  public final ImageView ivFilteredItems;

  @androidx.annotation.NonNull
  public final ImageView ivSearch;

  @androidx.annotation.NonNull
  public final LinearLayout llExplainText;

  @androidx.annotation.NonNull
  public final ConstraintLayout llFilteredAplicated;

  @androidx.annotation.NonNull
  public final PlayerView playerVideo;

  @androidx.annotation.NonNull
  public final FrameLayout progressBar;

  @androidx.annotation.NonNull
  public final ImageView removeFilter;

  @androidx.annotation.NonNull
  public final RecyclerView rvItemsCollection;

  @androidx.annotation.NonNull
  public final EmojiEditText searchEditText;

  @androidx.annotation.NonNull
  public final TextView txtFiltered;

  /**
   * Called only from the end of bind, after every lookup and the nested bind have succeeded.
   */
  private CollectionDriveBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull AudioPlayerBinding audioReproductor,
      @androidx.annotation.NonNull FrameLayout boxEditText,
      @androidx.annotation.NonNull FloatingActionButton btnUploadFile,
      @androidx.annotation.NonNull CardView commentBarPlaceHolder,
      @androidx.annotation.NonNull ImageView iconExplainText, @androidx.annotation.NonNull ImageView iconFiltered,
      @androidx.annotation.NonNull ImageView ivFilteredItems, @androidx.annotation.NonNull ImageView ivSearch,
      @androidx.annotation.NonNull LinearLayout llExplainText,
      @androidx.annotation.NonNull ConstraintLayout llFilteredAplicated,
      @androidx.annotation.NonNull PlayerView playerVideo, @androidx.annotation.NonNull FrameLayout progressBar,
      @androidx.annotation.NonNull ImageView removeFilter,
      @androidx.annotation.NonNull RecyclerView rvItemsCollection,
      @androidx.annotation.NonNull EmojiEditText searchEditText, @androidx.annotation.NonNull TextView txtFiltered) {
    this.rootView = rootView;
    this.audioReproductor = audioReproductor;
    this.boxEditText = boxEditText;
    this.btnUploadFile = btnUploadFile;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.iconExplainText = iconExplainText;
    this.iconFiltered = iconFiltered;
    this.ivFilteredItems = ivFilteredItems;
    this.ivSearch = ivSearch;
    this.llExplainText = llExplainText;
    this.llFilteredAplicated = llFilteredAplicated;
    this.playerVideo = playerVideo;
    this.progressBar = progressBar;
    this.removeFilter = removeFilter;
    this.rvItemsCollection = rvItemsCollection;
    this.searchEditText = searchEditText;
    this.txtFiltered = txtFiltered;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CollectionDriveBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CollectionDriveBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params; attaching is always false here
    // and, when asked for, is done below with addView, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.activity_collection_drive, parent, false);
    // When attachToParent is true the parent must not be null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CollectionDriveBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the failed view. Checks run in the
    // order shown: if both ivSearch and txtFiltered are absent, only ivSearch is reported.
    missingId: {
      id = R.id.audioReproductor;
      // Looked up as a plain View because only the nested binding uses its children; the null
      // check comes before the nested bind so that bind never receives null.
      View audioReproductor = rootView.findViewById(id);
      if (audioReproductor == null) {
        break missingId;
      }
      // Any exception thrown by AudioPlayerBinding.bind leaves this method directly, because only
      // a null lookup here breaks to the label and reaches the message below.
      AudioPlayerBinding binding_audioReproductor = AudioPlayerBinding.bind(audioReproductor);

      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.btn_upload_file;
      FloatingActionButton btnUploadFile = rootView.findViewById(id);
      if (btnUploadFile == null) {
        break missingId;
      }

      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = rootView.findViewById(id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = rootView.findViewById(id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.iconFiltered;
      ImageView iconFiltered = rootView.findViewById(id);
      if (iconFiltered == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems;
      ImageView ivFilteredItems = rootView.findViewById(id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = rootView.findViewById(id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.llFilteredAplicated;
      ConstraintLayout llFilteredAplicated = rootView.findViewById(id);
      if (llFilteredAplicated == null) {
        break missingId;
      }

      id = R.id.playerVideo;
      PlayerView playerVideo = rootView.findViewById(id);
      if (playerVideo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.removeFilter;
      ImageView removeFilter = rootView.findViewById(id);
      if (removeFilter == null) {
        break missingId;
      }

      id = R.id.rvItemsCollection;
      RecyclerView rvItemsCollection = rootView.findViewById(id);
      if (rvItemsCollection == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EmojiEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.txtFiltered;
      TextView txtFiltered = rootView.findViewById(id);
      if (txtFiltered == null) {
        break missingId;
      }

      // Reached only when all sixteen children were found; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new CollectionDriveBinding((RelativeLayout) rootView, binding_audioReproductor,
          boxEditText, btnUploadFile, commentBarPlaceHolder, iconExplainText, iconFiltered,
          ivFilteredItems, ivSearch, llExplainText, llFilteredAplicated, playerVideo, progressBar,
          removeFilter, rvItemsCollection, searchEditText, txtFiltered);
    }
    // Resolves the id saved before the failed lookup into its package:type/entry name; for a
    // layout without the search box, the message ends in id/searchEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
