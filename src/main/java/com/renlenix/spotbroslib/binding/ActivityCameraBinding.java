/*
 * Gives typed references to the views of the activity_camera layout, so callers need no lookups of
 * their own. A binding comes from inflate, which inflates the layout and hands the new tree to
 * bind, or from bind on a tree that already exists. bind finds seventeen child views by id, and
 * the private constructor only stores what bind found. Every field is final and set once, so each
 * reference stays tied to the tree it was bound from. If the layout lacks any of these ids, bind
 * throws, so no partly filled binding is returned.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.otaliastudios.cameraview.CameraView;
import com.renlenix.spotbroslib.R;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which ViewBinding declares. bind casts the root
   * to ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RelativeLayout boxTakePhotoVideo;

  @NonNull
  public final RelativeLayout boxVideo;

  @NonNull
  public final Button btPhoto;

  @NonNull
  public final Button btVideo;

  @NonNull
  public final ImageView btnBackpressed;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout containerFragment;

  /**
   * The CameraView from the otaliastudios cameraview library, found by R.id.cvCamera. This class
   * only stores it and does not start, stop or configure it.
   */
  @NonNull
  public final CameraView cvCamera;

  @NonNull
  public final ImageButton ibCloseButton;

  @NonNull
  public final ImageButton ibGallery;

  @NonNull
  public final ImageView iconPhotoVideoMiddle;

  @NonNull
  public final ImageView iconRoundedVideoPhoto;

  @NonNull
  public final ImageView ivFlashIcon;

  @NonNull
  public final ImageView ivToggleCamera;

  @NonNull
  public final RelativeLayout llPhotoVideo;

  @NonNull
  public final PlayerView pvMediaPlayer;

  @NonNull
  public final Chronometer simpleChronometer;

  /**
   * Private so that every instance passes through bind, where each argument has already been
   * checked for null.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout boxTakePhotoVideo, @NonNull RelativeLayout boxVideo,
      @NonNull Button btPhoto, @NonNull Button btVideo, @NonNull ImageView btnBackpressed,
      @NonNull TextView btnSend, @NonNull FrameLayout containerFragment,
      @NonNull CameraView cvCamera, @NonNull ImageButton ibCloseButton,
      @NonNull ImageButton ibGallery, @NonNull ImageView iconPhotoVideoMiddle,
      @NonNull ImageView iconRoundedVideoPhoto, @NonNull ImageView ivFlashIcon,
      @NonNull ImageView ivToggleCamera, @NonNull RelativeLayout llPhotoVideo,
      @NonNull PlayerView pvMediaPlayer, @NonNull Chronometer simpleChronometer) {
    this.root = rootView;
    this.boxTakePhotoVideo = boxTakePhotoVideo;
    this.boxVideo = boxVideo;
    this.btPhoto = btPhoto;
    this.btVideo = btVideo;
    this.btnBackpressed = btnBackpressed;
    this.btnSend = btnSend;
    this.containerFragment = containerFragment;
    this.cvCamera = cvCamera;
    this.ibCloseButton = ibCloseButton;
    this.ibGallery = ibGallery;
    this.iconPhotoVideoMiddle = iconPhotoVideoMiddle;
    this.iconRoundedVideoPhoto = iconRoundedVideoPhoto;
    this.ivFlashIcon = ivFlashIcon;
    this.ivToggleCamera = ivToggleCamera;
    this.llPhotoVideo = llPhotoVideo;
    this.pvMediaPlayer = pvMediaPlayer;
    this.simpleChronometer = simpleChronometer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   * The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for it, with attach
   * forced to false. When attachToParent is true, the root is added afterwards with addView, so
   * the inflate and bind steps are the same in both cases.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, and the ids are tried in a fixed
   * order. The first id that yields null ends the lookup, and later ids are not checked. Example:
   * if both btPhoto and ivFlashIcon were absent, only btPhoto would be named in the exception.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.boxTakePhotoVideo;
      RelativeLayout boxTakePhotoVideo = rootView.findViewById(id);
      if (boxTakePhotoVideo == null) {
        break missingId;
      }

      id = R.id.boxVideo;
      RelativeLayout boxVideo = rootView.findViewById(id);
      if (boxVideo == null) {
        break missingId;
      }

      id = R.id.btPhoto;
      Button btPhoto = rootView.findViewById(id);
      if (btPhoto == null) {
        break missingId;
      }

      id = R.id.btVideo;
      Button btVideo = rootView.findViewById(id);
      if (btVideo == null) {
        break missingId;
      }

      id = R.id.btnBackpressed;
      ImageView btnBackpressed = rootView.findViewById(id);
      if (btnBackpressed == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.containerFragment;
      FrameLayout containerFragment = rootView.findViewById(id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.cvCamera;
      CameraView cvCamera = rootView.findViewById(id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.ibCloseButton;
      ImageButton ibCloseButton = rootView.findViewById(id);
      if (ibCloseButton == null) {
        break missingId;
      }

      id = R.id.ibGallery;
      ImageButton ibGallery = rootView.findViewById(id);
      if (ibGallery == null) {
        break missingId;
      }

      id = R.id.iconPhotoVideoMiddle;
      ImageView iconPhotoVideoMiddle = rootView.findViewById(id);
      if (iconPhotoVideoMiddle == null) {
        break missingId;
      }

      id = R.id.iconRoundedVideoPhoto;
      ImageView iconRoundedVideoPhoto = rootView.findViewById(id);
      if (iconRoundedVideoPhoto == null) {
        break missingId;
      }

      id = R.id.ivFlashIcon;
      ImageView ivFlashIcon = rootView.findViewById(id);
      if (ivFlashIcon == null) {
        break missingId;
      }

      id = R.id.ivToggleCamera;
      ImageView ivToggleCamera = rootView.findViewById(id);
      if (ivToggleCamera == null) {
        break missingId;
      }

      id = R.id.llPhotoVideo;
      RelativeLayout llPhotoVideo = rootView.findViewById(id);
      if (llPhotoVideo == null) {
        break missingId;
      }

      id = R.id.pvMediaPlayer;
      PlayerView pvMediaPlayer = rootView.findViewById(id);
      if (pvMediaPlayer == null) {
        break missingId;
      }

      id = R.id.simpleChronometer;
      Chronometer simpleChronometer = rootView.findViewById(id);
      if (simpleChronometer == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. A root of any other type
      // fails here with ClassCastException, even though every child was found.
      return new ActivityCameraBinding((ConstraintLayout) rootView, boxTakePhotoVideo, boxVideo,
          btPhoto, btVideo, btnBackpressed, btnSend, containerFragment, cvCamera, ibCloseButton,
          ibGallery, iconPhotoVideoMiddle, iconRoundedVideoPhoto, ivFlashIcon, ivToggleCamera,
          llPhotoVideo, pvMediaPlayer, simpleChronometer);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the missing view in readable form instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
