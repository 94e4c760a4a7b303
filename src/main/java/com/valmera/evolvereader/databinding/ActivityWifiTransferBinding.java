/*
 * Wraps the activity_wifi_transfer layout in typed fields: three containers, the data list
 * RecyclerView, five text views, and the root itself, which is also exposed as main. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and stops at the first
 * one that is absent. On success, every field refers to a view inside the one root. On failure,
 * the resource name of the missing id is passed to ErrorReporter3.report and null is returned, so
 * callers never get a partial binding.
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

public final class ActivityWifiTransferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDataList;

  @NonNull
  public final LinearLayout llDataListTitleBar;

  @NonNull
  public final LinearLayout llWifiStatus;

  /**
   * Holds the same object as rootView; bind takes it from the root rather than looking it up as a
   * child.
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

  public ActivityWifiTransferBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and inflate returns
    // the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_wifi_transfer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_data_list;
      // The order of these checks decides which id is reported when several are missing; if every
      // view is absent, cl_data_list is the one named.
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

      // main needs no lookup, because the root fills that role directly, so this step cannot fail
      // and leaves id unchanged.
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

      // rootView and main both receive the same ConstraintLayout; the cast throws
      // ClassCastException if the layout root is another type.
      return new ActivityWifiTransferBinding((ConstraintLayout) rootView, clDataList,
          llDataListTitleBar, llWifiStatus, main, rvDataList, tvDataListTitle, tvNotify1, tvNotify2,
          tvServerAddr, tvServerTitle);
    }
    // id still holds the value set just before the failed lookup. For example, a missing
    // tv_notify_2 yields the resource name of R.id.tv_notify_2.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    return null;
  }
}
