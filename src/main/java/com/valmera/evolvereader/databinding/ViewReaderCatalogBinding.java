/*
 * Declares the data-binding base type for R.layout.view_reader_catalog, holding four views: a
 * CatalogExpandableListView, a ConstraintLayout content, a FrameLayout dataIn and a
 * CatalogTopItemView header. Its static inflate and bind methods delegate to ViewDataBinding,
 * which picks the concrete subclass for the layout id. Overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The rebinding logic
 * lives in subclasses.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.catalog.CatalogExpandableListView;
import com.valmera.evolvereader.ui.reader.catalog.CatalogTopItemView;

public abstract class ViewReaderCatalogBinding extends ViewDataBinding {
  @NonNull
  public final CatalogExpandableListView catalogList;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout dataIn;

  @NonNull
  public final CatalogTopItemView listHeader;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The view fields are
   * assigned only after the base constructor has run.
   */
  public ViewReaderCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CatalogExpandableListView catalogList, ConstraintLayout content, FrameLayout dataIn,
      CatalogTopItemView listHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogList = catalogList;
    this.content = content;
    this.dataIn = dataIn;
    this.listHeader = listHeader;
  }

  // The Object parameter carries the DataBindingComponent to use.
  @Deprecated
  @NonNull
  public static ViewReaderCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned binding's root is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<ViewReaderCatalogBinding>inflateInternal(inflater, R.layout.view_reader_catalog, null, false, bindingComponent);
  }

  @Deprecated
  public static ViewReaderCatalogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes that a ViewReaderCatalogBinding is returned for this layout id, so the view
    // must come from that layout.
    return (ViewReaderCatalogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.view_reader_catalog);
  }

  @Deprecated
  @NonNull
  public static ViewReaderCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewReaderCatalogBinding>inflateInternal(inflater, R.layout.view_reader_catalog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewReaderCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Each overload without a component routes through a deprecated one with the default
    // component, so all paths end in inflateInternal or ViewDataBinding.bind.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewReaderCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewReaderCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Like the inflater-only overload, but honours the caller's root and attachToRoot, passing
    // both through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
