/*
 * Data-binding mapper for this module: it registers no binding layouts of its own and lets the
 * framework use the two library mappers returned from collectDependencies. Its binder methods only
 * return null, and getLayoutId returns 0 because its tag map is empty.
 */
package com.renlenix.defense;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Created empty and never filled, so get yields the default 0 for any layout id and the tag
   * check below can never throw.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renlenix.spotbroslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
      // A null or empty view array returns null before view[0] is touched.
      if(view == null || view.length == 0)   {
        return  null;
      }
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal;
      if(tag == null) {
          return 0;
      }

      tmpVal = DataBinderMapperImpl.TagIdHolder.ids.get(tag);
      if (tmpVal != null){
          return tmpVal;
      }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns a name for ids 0 to 3 and null for any other id.
    return DataBinderMapperImpl.LayoutNameHolder.names.get(localId);
  }


  /**
   * Held in a nested class so the array is built only when first used, by the class-loading rules
   * for static initializers.
   */
  private static class LayoutNameHolder {
      static final SparseArray<String> names = new SparseArray<String>(4);
      static {
          names.put(0, "_all");
          names.put(1, "background_item");
          names.put(2, "contact");
          names.put(3, "listener");
      }
  }

  private static class TagIdHolder {
      static final HashMap<String, Integer> ids = new HashMap<>(0);
  }
}
