/*
 * Maps this module's two data-bound layouts to their binding classes for the AndroidX data binding
 * runtime. A layout resource id is first turned into a small index through layoutIdToIndex. The
 * root view's tag is then checked against the expected tag before the matching binding is built.
 * LayoutIdMap supplies the reverse lookup from tag to layout id, and other modules' layouts are
 * left to the dependency mapper returned by collectDependencies.
 */
package com.valmera.evolvereader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmera.evolvereader.databinding.DialogNoteEditBindingImpl;
import com.valmera.evolvereader.databinding.ViewReaderCatalogBindingImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrIdNames;
import unnamed.Errors;
import unnamed.TagErrors;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIdToIndex;

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
    // layout is not handled here.
    layoutIdToIndex = new SparseIntArray(2);
    layoutIdToIndex.put(R.layout.dialog_note_edit, 1);
    layoutIdToIndex.put(R.layout.view_reader_catalog, 2);
  }

  /**
   * 根据布局Id生成对应的ViewDataBinding实例
   * @param bindingComponent DataBinding组件
   * @param view 需要绑定的View对象
   * @param layoutId 布局资源ID
   * @return 返回生成的ViewDataBinding实例，如果布局Id或tag不匹配则返回null
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // For example, R.layout.view_reader_catalog gives 2, and only a root tagged
    // "layout/view_reader_catalog_0" yields ViewReaderCatalogBindingImpl; any other tag is
    // reported and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        Errors.report("view must have a tag");
        return null;
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/dialog_note_edit_0".equals(tag)) {
            return new DialogNoteEditBindingImpl(bindingComponent, view);
          }
          TagErrors.reportInvalid(tag, "The tag for dialog_note_edit is invalid. Received: ");
          return null;
        }
        case  2: {
          if ("layout/view_reader_catalog_0".equals(tag)) {
            return new ViewReaderCatalogBindingImpl(bindingComponent, view);
          }
          TagErrors.reportInvalid(tag, "The tag for view_reader_catalog is invalid. Received: ");
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        Errors.report("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags, like null ones, map to 0.
    Integer tmpVal = (Integer) LayoutIdMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BrIdNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the AndroidX base adapters mapper so that layouts and ids from that library are
    // resolved there.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
