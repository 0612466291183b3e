/*
 * Declares a data-binding class for the checked contact row. It exposes the name text view and the
 * rounded profile picture, plus two bindable variables: a UserProfile contact and an
 * ItemClickHandler called presence. It is abstract, so the object that inflate or bind returns is
 * a subclass that implements the setters. Each overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.row_contact_checked, using
 * DataBindingUtil's default component when none is given.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.RecyclerAdapter;

import app.chat.model.UserProfile;
import com.renlenix.spotbroslib.R;
import com.renlenix.views.RoundedImageView2;

public abstract class RowContactCheckedBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameProfileTextView;

  @NonNull
  public final RoundedImageView2 profilePictureImageView;

  @Bindable
  protected UserProfile contact;

  @Bindable
  protected RecyclerAdapter.ItemClickHandler presence;

  protected RowContactCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameProfileTextView, RoundedImageView2 profilePictureImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameProfileTextView = nameProfileTextView;
    this.profilePictureImageView = profilePictureImageView;
  }

  /**
   * Abstract here, so the subclass decides how assigning a contact updates the row's views.
   */
  public abstract void setContact(@Nullable UserProfile contact);

  @Nullable
  public UserProfile getContact() {
    return this.contact;
  }

  public abstract void setPresence(@Nullable RecyclerAdapter.ItemClickHandler presence);

  @Nullable
  public RecyclerAdapter.ItemClickHandler getPresence() {
    return this.presence;
  }

  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout and returns its binding, cast to this type by the
    // generic argument.
    return ViewDataBinding.<RowContactCheckedBinding>inflateInternal(inflater, R.layout.row_contact_checked, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowContactCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowContactCheckedBinding>inflateInternal(inflater, R.layout.row_contact_checked, null, false, component);
  }

  public static RowContactCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContactCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to come from row_contact_checked; ViewDataBinding.bind resolves the
    // binding for that layout id.
    return (RowContactCheckedBinding)ViewDataBinding.bind(component, view, R.layout.row_contact_checked);
  }
}
