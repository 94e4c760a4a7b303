/*
 * Holds typed references to the views of the reader search dialog layout. The binding is built
 * either by inflating that layout or by binding a view tree that is already inflated. Both inflate
 * overloads end in bind, which looks up ten child views by id in a fixed order. When all ten are
 * found, bind passes them and the root to the constructor. If any lookup fails, bind reports the
 * first missing id in that order and returns null instead of a binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

/**
 * AndroidX ViewBinding class for {@code LinearLayout} defined in file <code>layout/dialog_reader_search.xml</code>.
 */
public final class DialogReaderSearchBinding implements ViewBinding {

  /**
   * The root is the same object that bind received, cast to LinearLayout, and it is what getRoot
   * hands out.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageButton btnSearchSubmit;

  @NonNull
  public final EditText etSearchKeyword;

  @NonNull
  public final LinearLayout layoutSearchEmpty;

  @NonNull
  public final LinearLayout layoutSearchInput;

  @NonNull
  public final ProgressBar progressSearch;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final TextView tvSearchEmpty;

  @NonNull
  public final TextView tvSearchSummary;

  @NonNull
  public final TextView tvSearchTitle;

  public DialogReaderSearchBinding(@NonNull LinearLayout root,
      @NonNull ImageButton btnSearchSubmit, @NonNull EditText etSearchKeyword,
      @NonNull LinearLayout layoutSearchEmpty, @NonNull LinearLayout layoutSearchInput,
      @NonNull ProgressBar progressSearch, @NonNull RecyclerView rvSearchResults,
      @NonNull TextView tvSearchCancel, @NonNull TextView tvSearchEmpty,
      @NonNull TextView tvSearchSummary, @NonNull TextView tvSearchTitle) {
    this.root = root;
    this.btnSearchSubmit = btnSearchSubmit;
    this.etSearchKeyword = etSearchKeyword;
    this.layoutSearchEmpty = layoutSearchEmpty;
    this.layoutSearchInput = layoutSearchInput;
    this.progressSearch = progressSearch;
    this.rvSearchResults = rvSearchResults;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvSearchSummary = tvSearchSummary;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogReaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params generated from a parent, and it
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root view rather
    // than parent. Attaching is done by hand below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reader_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReaderSearchBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block, so after a break it still holds the resource id
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.btn_search_submit;
      // findChildViewById searches the children of rootView. A null result means no view with this
      // id was found, and the break skips the constructor and jumps to the report code after the
      // block.
      ImageButton btnSearchSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSubmit == null) {
        break missingId;
      }

      id = R.id.et_search_keyword;
      EditText etSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etSearchKeyword == null) {
        break missingId;
      }

      id = R.id.layout_search_empty;
      LinearLayout layoutSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchEmpty == null) {
        break missingId;
      }

      id = R.id.layout_search_input;
      LinearLayout layoutSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchInput == null) {
        break missingId;
      }

      id = R.id.progress_search;
      ProgressBar progressSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_search_empty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      id = R.id.tv_search_summary;
      TextView tvSearchSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSummary == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed. The cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new DialogReaderSearchBinding((LinearLayout) rootView, btnSearchSubmit, etSearchKeyword,
          layoutSearchEmpty, layoutSearchInput, progressSearch, rvSearchResults, tvSearchCancel,
          tvSearchEmpty, tvSearchSummary, tvSearchTitle);
    }
    // Lookups stop at the first miss. For example, if both et_search_keyword and tv_search_title
    // are absent, only the name of et_search_keyword is reported here.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    // In this case callers get null back instead of a binding, and that includes both inflate
    // overloads.
    return null;
  }
}
