package android.databinding;

import android.view.View;

/**
 * The mapper that the data binding runtime creates with its no-arg constructor. It hands each
 * call to the generated DataBinderMapperImpl, which overrides all four methods.
 */
public class DataBinderMapper {

  // The app's minSdkVersion, which the runtime reads to choose how views are tagged.
  public static final int TARGET_MIN_SDK = 21;

  private DataBinderMapper impl;

  public DataBinderMapper() {
  }

  // Created on first use: DataBinderMapperImpl is a DataBinderMapper too, so building it in the
  // constructor would recurse.
  private DataBinderMapper impl() {
    if (impl == null) {
      impl = new DataBinderMapperImpl();
    }
    return impl;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return impl().getDataBinder(bindingComponent, view, layoutId);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return impl().getDataBinder(bindingComponent, views, layoutId);
  }

  public int getLayoutId(String tag) {
    return impl().getLayoutId(tag);
  }

  public String convertBrIdToString(int localId) {
    return impl().convertBrIdToString(localId);
  }
}
