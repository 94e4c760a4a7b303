/*
 * Binds the activity_wifi_transfer_font layout with the same fields, lookup order and failure
 * handling as ActivityWifiTransferBinding, so both layouts must define the same ids with the same
 * view types. inflate creates the view tree and hands its root to bind. bind fills each field by
 * id and reuses the root as main. On the first missing id, it reports that id's resource name
 * through ErrorReporter3.report and returns null. A successful binding keeps every view for the
 * life of the object, since all fields are final.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ActivityWifiTransferFontBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDataList;

  @NonNull
  public final LinearLayout llDataListTitleBar;

  @NonNull
  public final LinearLayout llWifiStatus;

  /**
   * Refers to the root ConstraintLayout itself, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final TextView tvDataListTitle;

  @NonNull
  public final TextView tvNotify1;

  @NonNull
  public final TextView tvNotify2;

  @NonNull
  public final TextView tvServerAddr;

  @NonNull
  public final TextView tvServerTitle;

  public ActivityWifiTransferFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDataList, @NonNull LinearLayout llDataListTitleBar,
      @NonNull LinearLayout llWifiStatus, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvDataList, @NonNull TextView tvDataListTitle,
      @NonNull TextView tvNotify1, @NonNull TextView tvNotify2, @NonNull TextView tvServerAddr,
      @NonNull TextView tvServerTitle) {
    this.rootView = rootView;
    this.clDataList = clDataList;
    this.llDataListTitleBar = llDataListTitleBar;
    this.llWifiStatus = llWifiStatus;
    this.main = main;
    this.rvDataList = rvDataList;
    this.tvDataListTitle = tvDataListTitle;
    this.tvNotify1 = tvNotify1;
    this.tvNotify2 = tvNotify2;
    this.tvServerAddr = tvServerAddr;
    this.tvServerTitle = tvServerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiTransferFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiTransferFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_wifi_transfer_font, parent, false);
    // Attaching needs a non-null parent; a null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiTransferFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each successful lookup falls through to the next, and only a full pass reaches the return
    // inside the block. Code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.cl_data_list;
      ConstraintLayout clDataList = ViewBindings.findChildViewById(rootView, id);
      if (clDataList == null) {
        break missingId;
      }

      id = R.id.ll_data_list_title_bar;
      LinearLayout llDataListTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llDataListTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_wifi_status;
      LinearLayout llWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (llWifiStatus == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById looks only among the root's children, so the root is cast
      // directly instead of being searched for.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.tv_data_list_title;
      TextView tvDataListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataListTitle == null) {
        break missingId;
      }

      id = R.id.tv_notify_1;
      TextView tvNotify1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify1 == null) {
        break missingId;
      }

      id = R.id.tv_notify_2;
      TextView tvNotify2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify2 == null) {
        break missingId;
      }

      id = R.id.tv_server_addr;
      TextView tvServerAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvServerAddr == null) {
        break missingId;
      }

      id = R.id.tv_server_title;
      TextView tvServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerTitle == null) {
        break missingId;
      }

      // rootView and main are the same object; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new ActivityWifiTransferFontBinding((ConstraintLayout) rootView, clDataList,
          llDataListTitleBar, llWifiStatus, main, rvDataList, tvDataListTitle, tvNotify1, tvNotify2,
          tvServerAddr, tvServerTitle);
    }
    // Example: if only tv_server_title is absent, every earlier check passes, id is
    // R.id.tv_server_title, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    return null;
  }
}
