// Stands in for com.renlenix.spotbroslib.DataBinderMapperImpl, the mapper the data-binding compiler
// generates for the app's data-binding layouts (item_background, row_contact_checked). The binding
// classes are named by string, as they enter the build apart from this file.
package com.renlenix.spotbroslib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> BINDINGS = new SparseArray<>(2);

  static {
    BINDINGS.put(R.layout.item_background, "com.renlenix.spotbroslib.binding.BackgroundItemBinding");
    BINDINGS.put(R.layout.row_contact_checked, "com.renlenix.spotbroslib.binding.ContactItemBinding");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String name = BINDINGS.get(layoutId);
    if (name == null) {
      return null;
    }
    if (view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    try {
      return (ViewDataBinding) Class.forName(name)
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no binding " + name, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/item_background_0".equals(tag)) {
      return R.layout.item_background;
    }
    if ("layout/row_contact_checked_0".equals(tag)) {
      return R.layout.row_contact_checked;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
