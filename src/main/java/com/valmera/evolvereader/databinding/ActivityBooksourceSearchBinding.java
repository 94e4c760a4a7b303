/*
 * Inflates activity_booksource_search and gathers its twenty-one required child views under a
 * LinearLayout root into one binding. Those views are an EditText, a Button, FrameLayouts,
 * FlexboxLayouts, ImageViews, LinearLayouts, a RecyclerView, a ConstraintLayout, a
 * NestedScrollView and TextViews. bind resolves each child ID in turn and either builds the
 * binding or, at the first miss, reports that ID's resource name via ErrorReporter3 and returns
 * null. The root is exposed twice, as rootView and as main, both holding the same view.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorReporter3;

public final class ActivityBooksourceSearchBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flLoadMore;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FlexboxLayout flexboxHistory;

  @NonNull
  public final FlexboxLayout flexboxHot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final ConstraintLayout searchInputLayout;

  @NonNull
  public final NestedScrollView svHistory;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvResultCount;

  @NonNull
  public final TextView tvSort;

  /**
   * Parameter order differs from field declaration order, with main between llResult and
   * rvResults. Callers must match it exactly, because many parameters share a type and swapping
   * two of them would still compile.
   */
  public ActivityBooksourceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRetry, @NonNull EditText etSearch,
      @NonNull FrameLayout flLoadMore, @NonNull FrameLayout flLoading,
      @NonNull FlexboxLayout flexboxHistory, @NonNull FlexboxLayout flexboxHot,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivEmptyIcon,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llError, @NonNull LinearLayout llResult,
      @NonNull LinearLayout main,
      @NonNull RecyclerView rvResults, @NonNull ConstraintLayout searchInputLayout,
      @NonNull NestedScrollView svHistory, @NonNull TextView tvClearHistory,
      @NonNull TextView tvEmptyDescription, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvError, @NonNull TextView tvResultCount, @NonNull TextView tvSort) {
    // Only stores references; nothing is checked here, so a direct constructor call bypasses the
    // presence checks that bind performs.
    this.rootView = rootView;
    this.main = main;
    this.btnRetry = btnRetry;
    this.etSearch = etSearch;
    this.flLoadMore = flLoadMore;
    this.flLoading = flLoading;
    this.flexboxHistory = flexboxHistory;
    this.flexboxHot = flexboxHot;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivEmptyIcon = ivEmptyIcon;
    this.llEmpty = llEmpty;
    this.llError = llError;
    this.llResult = llResult;
    this.rvResults = rvResults;
    this.searchInputLayout = searchInputLayout;
    this.svHistory = svHistory;
    this.tvClearHistory = tvClearHistory;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvError = tvError;
    this.tvResultCount = tvResultCount;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooksourceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes are not turned into LayoutParams, and
    // the caller is left to attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooksourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; attachment follows only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_booksource_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooksourceSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the constructor and lands at the reporting code with id
    // set to the absent view, and the views after it are never looked up. For example, if the
    // first ten resolve and ll_error does not, id is R.id.ll_error.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_load_more;
      FrameLayout flLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (flLoadMore == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flexbox_history;
      FlexboxLayout flexboxHistory = ViewBindings.findChildViewById(rootView, id);
      if (flexboxHistory == null) {
        break missingId;
      }

      id = R.id.flexbox_hot;
      FlexboxLayout flexboxHot = ViewBindings.findChildViewById(rootView, id);
      if (flexboxHot == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      // No lookup for main: it is the root itself, cast directly, so a root that is not a
      // LinearLayout throws ClassCastException here instead of being reported as a missing ID.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_results;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      // findChildViewById is generic and its result is cast to the declared type on assignment, so
      // a view with this ID but another class throws ClassCastException rather than returning
      // null.
      id = R.id.search_input_layout;
      ConstraintLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.sv_history;
      NestedScrollView svHistory = ViewBindings.findChildViewById(rootView, id);
      if (svHistory == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_empty_description;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_result_count;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and also passed as main, keeping both fields
      // on one instance.
      return new ActivityBooksourceSearchBinding((LinearLayout) rootView, btnRetry, etSearch,
          flLoadMore, flLoading, flexboxHistory, flexboxHot, ivBack, ivClear, ivEmptyIcon, llEmpty,
          llError, llResult, main, rvResults, searchInputLayout, svHistory, tvClearHistory,
          tvEmptyDescription, tvEmptyTitle, tvError, tvResultCount, tvSort);
    }
    // In the example above the name ends in id/ll_error; ErrorReporter3 receives the message and
    // the caller then gets null rather than a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: "+missingId);
    return null;
  }
}
