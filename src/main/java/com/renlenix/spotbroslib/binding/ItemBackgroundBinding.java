/*
 * Declares the data binding for the item_background layout, with two bindable variables: a
 * BackgroundItem, and an ItemClickHandler stored as backgroundState. The setters are abstract and
 * are left to a concrete subclass. Every inflate and bind overload funnels into ViewDataBinding
 * with R.layout.item_background. The overloads without a component argument fill in
 * DataBindingUtil's default component. The getters just return the protected fields, so they
 * reflect whatever was last stored there.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlenix.model.finallyEntities.BackgroundItem;
import com.renlenix.spotbroslib.R;

import app.adapters.RecyclerAdapter.ItemClickHandler;

public abstract class ItemBackgroundBinding extends ViewDataBinding {
  @androidx.databinding.Bindable
  protected BackgroundItem backgroundItem;

  /**
   * This field holds an ItemClickHandler, not a state value, whatever its name suggests.
   */
  @androidx.databinding.Bindable
  protected ItemClickHandler backgroundState;

  protected ItemBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @androidx.annotation.NonNull
  public static ItemBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ItemBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Both inflate paths end here or in the overload below. Passing root with attachToRoot true
    // adds the inflated view to root. The result is cast because inflateInternal returns the base
    // binding type.
    return (ItemBackgroundBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_background, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static ItemBackgroundBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Same as above with no parent, so the view is created detached and gets no layout params from
    // a container.
    return (ItemBackgroundBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_background, null, false, component);
  }

  public static ItemBackgroundBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBackgroundBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id tells ViewDataBinding which layout this view belongs to, and the returned base
    // binding is cast down to this type.
    return (ItemBackgroundBinding)bind(component, view, R.layout.item_background);
  }

  /**
   * Gets the backgroundItem.
   *
   * @return The data binding variable.
   */
  @androidx.annotation.Nullable
  public BackgroundItem getBackgroundItem() {
    return backgroundItem;
  }

  /**
   * Sets the backgroundItem.
   *
   * @param backgroundItem The data binding variable.
   */
  public abstract void setBackgroundItem(@androidx.annotation.Nullable BackgroundItem backgroundItem);

  /**
   * Gets the backgroundState.
   *
   * @return The data binding variable.
   */
  @androidx.annotation.Nullable
  public ItemClickHandler getBackgroundState() {
    return backgroundState;
  }

  /**
   * Sets the backgroundState.
   *
   * @param backgroundState The data binding variable.
   */
  public abstract void setBackgroundState(
      @androidx.annotation.Nullable ItemClickHandler backgroundState);
}
