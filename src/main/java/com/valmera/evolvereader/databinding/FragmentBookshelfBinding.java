/*
 * Binds the views of the fragment_bookshelf layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up fifteen child ids in a fixed order and builds an instance only when every one is found.
 * Otherwise the first absent id is reported through ErrorReporter3 and null is returned. Every
 * field is set once in the constructor and never reassigned.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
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

public final class FragmentBookshelfBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to ConstraintLayout, so the
   * layout root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GridView bookList;

  @NonNull
  public final CheckBox checkboxSelect;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final LinearLayout deleteButtonLayout;

  /**
   * Bound to divider_line as a plain View. It is separate from dividingLine below, which is bound
   * to dividing_line as a LinearLayout, and the two are not interchangeable.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout dividingLine;

  @NonNull
  public final LinearLayout flowSelect;

  /**
   * A ConstraintLayout Flow helper found by flow_toolbar. By contrast, flowSelect above is a
   * LinearLayout despite the similar name.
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
  public final TextView textBookshelf;

  @NonNull
  public final TextView textSelect;

  @NonNull
  public final LinearLayout titleSelectLayout;

  /**
   * A nested ConstraintLayout found by wrap_search, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout wrapSearch;

  /**
   * Stores the views exactly as given, with no lookup or null check of its own. Going through bind
   * is what guarantees that every view was actually found.
   */
  public FragmentBookshelfBinding(@NonNull ConstraintLayout rootView, @NonNull GridView bookList,
      @NonNull CheckBox checkboxSelect, @NonNull Button deleteButton,
      @NonNull LinearLayout deleteButtonLayout, @NonNull View dividerLine,
      @NonNull LinearLayout dividingLine, @NonNull LinearLayout flowSelect,
      @NonNull Flow flowToolbar, @NonNull ImageView moreButton, @NonNull TextView searchHint,
      @NonNull ImageView searchIcon, @NonNull TextView textBookshelf, @NonNull TextView textSelect,
      @NonNull LinearLayout titleSelectLayout, @NonNull ConstraintLayout wrapSearch) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.checkboxSelect = checkboxSelect;
    this.deleteButton = deleteButton;
    this.deleteButtonLayout = deleteButtonLayout;
    this.dividerLine = dividerLine;
    this.dividingLine = dividingLine;
    this.flowSelect = flowSelect;
    this.flowToolbar = flowToolbar;
    this.moreButton = moreButton;
    this.searchHint = searchHint;
    this.searchIcon = searchIcon;
    this.textBookshelf = textBookshelf;
    this.textSelect = textSelect;
    this.titleSelectLayout = titleSelectLayout;
    this.wrapSearch = wrapSearch;
  }

  /**
   * Returns the same root instance on every call, using the narrower ConstraintLayout type allowed
   * by the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root receives no layout params from a parent.
   */
  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root gets layout
    // params from it, and any attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, provided every id below exists among its descendants.
   */
  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    // Holds the id being looked up right now, so after a break it still names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the error path below. No lookup after the first miss is tried.
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      id = R.id.book_list;
      GridView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.checkbox_select;
      CheckBox checkboxSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelect == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_button_layout;
      LinearLayout deleteButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      LinearLayout dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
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

      id = R.id.text_bookshelf;
      TextView textBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (textBookshelf == null) {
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
      ConstraintLayout wrapSearch = ViewBindings.findChildViewById(rootView, id);
      if (wrapSearch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentBookshelfBinding((ConstraintLayout) rootView, bookList, checkboxSelect,
          deleteButton, deleteButtonLayout, dividerLine, dividingLine, flowSelect, flowToolbar,
          moreButton, searchHint, searchIcon, textBookshelf, textSelect, titleSelectLayout,
          wrapSearch);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if book_list
    // is found but checkbox_select is not, id still holds R.id.checkbox_select and the message
    // ends with the name whose entry part is checkbox_select.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    // If ErrorReporter3.report returns, the caller gets null and must check for it before touching
    // any field.
    return null;
  }
}
