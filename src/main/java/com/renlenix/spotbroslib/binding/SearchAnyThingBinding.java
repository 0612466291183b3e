/*
 * Wraps the activity_search_any_thing layout, a RelativeLayout root holding a search box, filter
 * and audio sections, a video player, five result lists and a scroll view. Two of the children are
 * found by ID like the rest and then handed to the nested bindings AudioPlayerBinding and
 * FilterSearchAnyThingBinding, whose objects are stored in place of the raw views. bind resolves
 * every child in a fixed order and throws an exception naming the first missing ID. The inflate
 * overloads inflate the layout unattached, add it to the parent when asked, and delegate to bind.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class SearchAnyThingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the view with ID audioReproductor, not that view itself.
   */
  @NonNull
  public final AudioPlayerBinding audioReproductor;

  @NonNull
  public final FrameLayout boxEditText;

  /**
   * Like audioReproductor, this is a nested binding over the view with ID boxFilters.
   */
  @NonNull
  public final FilterSearchAnyThingBinding boxFilters;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final ImageView iconBackpressed;

  @NonNull
  public final ImageView iconExplainText2;

  @NonNull
  public final ImageView ivFilteredItems;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final PlayerView playerVideo;

  /**
   * The five RecyclerView fields are distinct views, each found and checked under its own ID.
   */
  @NonNull
  public final RecyclerView rvSearchAnyThings;

  @NonNull
  public final RecyclerView rvSearchOnlyDrive;

  @NonNull
  public final RecyclerView rvSearchOnlyGroup;

  @NonNull
  public final RecyclerView rvSearchOnlyMessage;

  @NonNull
  public final RecyclerView rvSearchOnlyUser;

  @NonNull
  public final ScrollView scrollview;

  private SearchAnyThingBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioPlayerBinding audioReproductor, @NonNull FrameLayout boxEditText,
      @NonNull FilterSearchAnyThingBinding boxFilters, @NonNull CardView cvSearch,
      @NonNull EmojiEditText etSearch, @NonNull ImageView iconBackpressed,
      @NonNull ImageView iconExplainText2, @NonNull ImageView ivFilteredItems,
      @NonNull ImageView ivSearch, @NonNull PlayerView playerVideo,
      @NonNull RecyclerView rvSearchAnyThings, @NonNull RecyclerView rvSearchOnlyDrive,
      @NonNull RecyclerView rvSearchOnlyGroup, @NonNull RecyclerView rvSearchOnlyMessage,
      @NonNull RecyclerView rvSearchOnlyUser, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.audioReproductor = audioReproductor;
    this.boxEditText = boxEditText;
    this.boxFilters = boxFilters;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.iconBackpressed = iconBackpressed;
    this.iconExplainText2 = iconExplainText2;
    this.ivFilteredItems = ivFilteredItems;
    this.ivSearch = ivSearch;
    this.playerVideo = playerVideo;
    this.rvSearchAnyThings = rvSearchAnyThings;
    this.rvSearchOnlyDrive = rvSearchOnlyDrive;
    this.rvSearchOnlyGroup = rvSearchOnlyGroup;
    this.rvSearchOnlyMessage = rvSearchOnlyMessage;
    this.rvSearchOnlyUser = rvSearchOnlyUser;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAnyThingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAnyThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so root is this layout's RelativeLayout. A given parent
    // only supplies layout params until the addView below, and that call requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_search_any_thing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAnyThingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being resolved. Breaking out leaves it on the missing ID, which the code
    // after the block turns into a resource name for the exception.
    missingId: {
      id = R.id.audioReproductor;
      View audioReproductor = rootView.findViewById(id);
      if (audioReproductor == null) {
        break missingId;
      }
      // The nested bind runs as soon as the view is found, before the later lookups. Anything it
      // throws leaves this method directly, without the missing-ID message below. If a later view
      // is missing, the nested binding built here is discarded.
      AudioPlayerBinding binding_audioReproductor = AudioPlayerBinding.bind(audioReproductor);

      id = R.id.boxEditText;
      FrameLayout boxEditText = rootView.findViewById(id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxFilters;
      View boxFilters = rootView.findViewById(id);
      if (boxFilters == null) {
        break missingId;
      }
      // This follows the same pattern as the audio section. The null check above covers only the
      // outer view, and whatever the nested bind requires of that view's contents is left to that
      // call.
      FilterSearchAnyThingBinding binding_boxFilters = FilterSearchAnyThingBinding.bind(boxFilters);

      id = R.id.cvSearch;
      CardView cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EmojiEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iconBackpressed;
      ImageView iconBackpressed = rootView.findViewById(id);
      if (iconBackpressed == null) {
        break missingId;
      }

      id = R.id.iconExplainText2;
      ImageView iconExplainText2 = rootView.findViewById(id);
      if (iconExplainText2 == null) {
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

      id = R.id.playerVideo;
      PlayerView playerVideo = rootView.findViewById(id);
      if (playerVideo == null) {
        break missingId;
      }

      id = R.id.rvSearchAnyThings;
      RecyclerView rvSearchAnyThings = rootView.findViewById(id);
      if (rvSearchAnyThings == null) {
        break missingId;
      }

      id = R.id.rvSearchOnlyDrive;
      RecyclerView rvSearchOnlyDrive = rootView.findViewById(id);
      if (rvSearchOnlyDrive == null) {
        break missingId;
      }

      id = R.id.rvSearchOnlyGroup;
      RecyclerView rvSearchOnlyGroup = rootView.findViewById(id);
      if (rvSearchOnlyGroup == null) {
        break missingId;
      }

      id = R.id.rvSearchOnlyMessage;
      RecyclerView rvSearchOnlyMessage = rootView.findViewById(id);
      if (rvSearchOnlyMessage == null) {
        break missingId;
      }

      id = R.id.rvSearchOnlyUser;
      RecyclerView rvSearchOnlyUser = rootView.findViewById(id);
      if (rvSearchOnlyUser == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, after all lookups succeed. A root
      // of another type therefore passes every check and then throws ClassCastException.
      return new SearchAnyThingBinding((RelativeLayout) rootView, binding_audioReproductor,
          boxEditText, binding_boxFilters, cvSearch, etSearch, iconBackpressed, iconExplainText2,
          ivFilteredItems, ivSearch, playerVideo, rvSearchAnyThings, rvSearchOnlyDrive,
          rvSearchOnlyGroup, rvSearchOnlyMessage, rvSearchOnlyUser, scrollview);
    }
    // getResourceName yields the package:type/entry form, so a missing scrollview produces a
    // message ending in id/scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
