/*
 * Collects the views of the fragment_book_source layout into one object with final fields: a
 * ConstraintLayout root and fifteen children looked up by id. inflate builds the view tree and
 * passes it to bind, and bind can also be called on a tree inflated elsewhere. bind checks the ids
 * in a fixed order and stops at the first one not found, reporting its resource name and returning
 * null. Only when all fifteen are present does it cast the root and call the constructor. Each
 * field type must match the view class in the layout, because every lookup result is assigned
 * straight to a typed local.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

/**
 * AndroidX ViewBinding class for {@code ConstraintLayout} defined in file <code>layout/fragment_book_source.xml</code>.
 */
public final class FragmentBookSourceBinding implements ViewBinding {

  /**
   * Set from the rootView passed to bind, cast to ConstraintLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button addBookshelfButton;

  @NonNull
  public final CheckBox checkboxSelect;

  @NonNull
  public final LinearLayout deleteButtonLayout;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup, but callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View dividerLine;

  /**
   * dividerLine and dividingLine come from two separate ids, divider_line and dividing_line, and
   * they have different types. Each one is checked on its own in bind.
   */
  @NonNull
  public final LinearLayout dividingLine;

  @NonNull
  public final FrameLayout flBooksourceViewbox;

  @NonNull
  public final LinearLayout flowSelect;

  /**
   * Flow is a ConstraintLayout helper that is itself a View, so findChildViewById returns it like
   * any other child.
   */
  @NonNull
  public final Flow flowToolbar;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView textBooksource;

  @NonNull
  public final TextView textSelect;

  @NonNull
  public final LinearLayout titleSelectLayout;

  /**
   * wrapSearch is a second ConstraintLayout below the root. Unlike root, it is found by id and not
   * taken from rootView by a cast.
   */
  @NonNull
  public final ConstraintLayout wrapSearch;

  public FragmentBookSourceBinding(@NonNull ConstraintLayout root,
      @NonNull Button addBookshelfButton, @NonNull CheckBox checkboxSelect,
      @NonNull LinearLayout deleteButtonLayout, @NonNull View dividerLine,
      @NonNull LinearLayout dividingLine, @NonNull FrameLayout flBooksourceViewbox,
      @NonNull LinearLayout flowSelect, @NonNull Flow flowToolbar, @NonNull ImageView moreButton,
      @NonNull TextView searchHint, @NonNull ImageView searchIcon, @NonNull TextView textBooksource,
      @NonNull TextView textSelect, @NonNull LinearLayout titleSelectLayout,
      @NonNull ConstraintLayout wrapSearch) {
    this.root = root;
    this.addBookshelfButton = addBookshelfButton;
    this.checkboxSelect = checkboxSelect;
    this.deleteButtonLayout = deleteButtonLayout;
    this.dividerLine = dividerLine;
    this.dividingLine = dividingLine;
    this.flBooksourceViewbox = flBooksourceViewbox;
    this.flowSelect = flowSelect;
    this.flowToolbar = flowToolbar;
    this.moreButton = moreButton;
    this.searchHint = searchHint;
    this.searchIcon = searchIcon;
    this.textBooksource = textBooksource;
    this.textSelect = textSelect;
    this.titleSelectLayout = titleSelectLayout;
    this.wrapSearch = wrapSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own ConstraintLayout and not
    // parent. parent is used by addView only when attachToParent is true, and in that case it must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_book_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSourceBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and survives a break, which lets the code after the block
    // name the view that was not found.
    int id;
    missingId: {
      id = R.id.add_bookshelf_button;
      // The generic lookup casts its result to the type of the local. A view with this id but of
      // another class throws ClassCastException here rather than taking the missing-id path.
      Button addBookshelfButton = ViewBindings.findChildViewById(rootView, id);
      if (addBookshelfButton == null) {
        break missingId;
      }

      id = R.id.checkbox_select;
      CheckBox checkboxSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelect == null) {
        break missingId;
      }

      id = R.id.delete_button_layout;
      LinearLayout deleteButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // Because this local is a View, the divider_line lookup accepts whatever view class the
      // layout uses.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      LinearLayout dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.fl_booksource_viewbox;
      FrameLayout flBooksourceViewbox = ViewBindings.findChildViewById(rootView, id);
      if (flBooksourceViewbox == null) {
        break missingId;
      }

      id = R.id.flow_select;
      LinearLayout flowSelect = ViewBindings.findChildViewById(rootView, id);
      if (flowSelect == null) {
        break missingId;
      }

      id = R.id.flow_toolbar;
      Flow flowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flowToolbar == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_booksource;
      TextView textBooksource = ViewBindings.findChildViewById(rootView, id);
      if (textBooksource == null) {
        break missingId;
      }

      id = R.id.text_select;
      TextView textSelect = ViewBindings.findChildViewById(rootView, id);
      if (textSelect == null) {
        break missingId;
      }

      id = R.id.title_select_layout;
      LinearLayout titleSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectLayout == null) {
        break missingId;
      }

      id = R.id.wrap_search;
      // wrap_search is the last of the fifteen lookups, so passing this check means every child
      // was found.
      ConstraintLayout wrapSearch = ViewBindings.findChildViewById(rootView, id);
      if (wrapSearch == null) {
        break missingId;
      }

      // Only now is rootView cast to ConstraintLayout. A root of another type throws
      // ClassCastException here after all lookups have succeeded.
      return new FragmentBookSourceBinding((ConstraintLayout) rootView, addBookshelfButton,
          checkboxSelect, deleteButtonLayout, dividerLine, dividingLine, flBooksourceViewbox,
          flowSelect, flowToolbar, moreButton, searchHint, searchIcon, textBooksource, textSelect,
          titleSelectLayout, wrapSearch);
    }
    // For example, if flow_toolbar and text_select are both absent, the search stops at
    // flow_toolbar, which comes first in the order. Only the name of flow_toolbar goes into the
    // message, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    // A null result here also comes back from both inflate overloads, since they return bind's
    // result directly.
    return null;
  }
}
