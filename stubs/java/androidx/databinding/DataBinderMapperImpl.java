// Stands in for androidx.databinding.DataBinderMapperImpl, the root mapper the data-binding
// compiler generates for the app (DataBindingUtil creates it): it merges the module's mapper,
// which brings in its own dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renlenix.defense.DataBinderMapperImpl());
  }
}
