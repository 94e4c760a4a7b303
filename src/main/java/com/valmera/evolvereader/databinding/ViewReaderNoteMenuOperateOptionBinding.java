/*
 * Gives typed access to the child views of the view_reader_note_menu_operate_option layout, whose
 * root is a LinearLayout. Both inflate methods end in bind. bind finds eleven children by id in
 * alphabetical order of id name. It turns the two panel views into
 * ViewReaderMenuStyleOperationPanelBinding objects as soon as each is found, and it builds the
 * holder only when every lookup succeeds. Callers reach the panels through those nested bindings
 * rather than through raw views. The holder keeps the references it is given and does no other
 * work.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.JustifiedTextView;

import unnamed.ErrorReporter3;

public final class ViewReaderNoteMenuOperateOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMakeLine;

  @NonNull
  public final LinearLayout llMenuOperateContent;

  /**
   * Nested binding built in bind from the view with id ll_menu_style_operation_panel_bottom. The
   * panel's root view is not stored here on its own.
   */
  @NonNull
  public final ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelBottom;

  /**
   * Built the same way as the bottom panel, from the view with id
   * ll_menu_style_operation_panel_top.
   */
  @NonNull
  public final ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelTop;

  @NonNull
  public final LinearLayout llNoteCopy;

  @NonNull
  public final LinearLayout llNoteDelete;

  @NonNull
  public final LinearLayout llNoteEdit;

  @NonNull
  public final ImageView triangleIndicatorBottom;

  @NonNull
  public final ImageView triangleIndicatorTop;

  /**
   * Typed as JustifiedTextView, so the view with id tv_note_content must be of that class.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final JustifiedTextView tvNoteContent;

  @NonNull
  public final View viewNoteDivider;

  /**
   * Only stores references. The two panel parameters are bindings, not views, and all checks
   * happen in bind.
   */
  public ViewReaderNoteMenuOperateOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMakeLine, @NonNull LinearLayout llMenuOperateContent,
      @NonNull ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelBottom,
      @NonNull ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelTop,
      @NonNull LinearLayout llNoteCopy, @NonNull LinearLayout llNoteDelete,
      @NonNull LinearLayout llNoteEdit, @NonNull ImageView triangleIndicatorBottom,
      @NonNull ImageView triangleIndicatorTop, @NonNull JustifiedTextView tvNoteContent,
      @NonNull View viewNoteDivider) {
    this.rootView = rootView;
    this.llMakeLine = llMakeLine;
    this.llMenuOperateContent = llMenuOperateContent;
    this.llMenuStyleOperationPanelBottom = llMenuStyleOperationPanelBottom;
    this.llMenuStyleOperationPanelTop = llMenuStyleOperationPanelTop;
    this.llNoteCopy = llNoteCopy;
    this.llNoteDelete = llNoteDelete;
    this.llNoteEdit = llNoteEdit;
    this.triangleIndicatorBottom = triangleIndicatorBottom;
    this.triangleIndicatorTop = triangleIndicatorTop;
    this.tvNoteContent = tvNoteContent;
    this.viewNoteDivider = viewNoteDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderNoteMenuOperateOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater because attachToRoot is passed as false.
   * When attachToParent is true, the root is added by hand, which needs a non-null parent, and
   * binding happens afterwards.
   */
  @NonNull
  public static ViewReaderNoteMenuOperateOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_reader_note_menu_operate_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderNoteMenuOperateOptionBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found. For
    // example, if ll_note_copy is missing, both panels have already been bound, the lookups stop
    // there, and the message names ll_note_copy.
    int id;
    missingId: {
      id = R.id.ll_make_line;
      LinearLayout llMakeLine = ViewBindings.findChildViewById(rootView, id);
      if (llMakeLine == null) {
        break missingId;
      }

      id = R.id.ll_menu_operate_content;
      LinearLayout llMenuOperateContent = ViewBindings.findChildViewById(rootView, id);
      if (llMenuOperateContent == null) {
        break missingId;
      }

      id = R.id.ll_menu_style_operation_panel_bottom;
      // Looked up as a plain View because only the nested binding below is kept, not the view
      // itself.
      View llMenuStyleOperationPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMenuStyleOperationPanelBottom == null) {
        break missingId;
      }
      // Bound right away, before the next lookup. Whatever
      // ViewReaderMenuStyleOperationPanelBinding.bind does with the bottom panel therefore happens
      // before the top panel is even looked up.
      ViewReaderMenuStyleOperationPanelBinding binding_llMenuStyleOperationPanelBottom = ViewReaderMenuStyleOperationPanelBinding.bind(llMenuStyleOperationPanelBottom);

      id = R.id.ll_menu_style_operation_panel_top;
      View llMenuStyleOperationPanelTop = ViewBindings.findChildViewById(rootView, id);
      if (llMenuStyleOperationPanelTop == null) {
        break missingId;
      }
      // Same step for the top panel. If it is missing, the break happens before this line, and the
      // bottom binding built above is dropped.
      ViewReaderMenuStyleOperationPanelBinding binding_llMenuStyleOperationPanelTop = ViewReaderMenuStyleOperationPanelBinding.bind(llMenuStyleOperationPanelTop);

      id = R.id.ll_note_copy;
      LinearLayout llNoteCopy = ViewBindings.findChildViewById(rootView, id);
      if (llNoteCopy == null) {
        break missingId;
      }

      id = R.id.ll_note_delete;
      LinearLayout llNoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (llNoteDelete == null) {
        break missingId;
      }

      id = R.id.ll_note_edit;
      LinearLayout llNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (llNoteEdit == null) {
        break missingId;
      }

      id = R.id.triangle_indicator_bottom;
      ImageView triangleIndicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (triangleIndicatorBottom == null) {
        break missingId;
      }

      id = R.id.triangle_indicator_top;
      ImageView triangleIndicatorTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleIndicatorTop == null) {
        break missingId;
      }

      id = R.id.tv_note_content;
      JustifiedTextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.view_note_divider;
      View viewNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewNoteDivider == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast needs a LinearLayout root, and the
      // two nested bindings are passed in place of the panel views.
      return new ViewReaderNoteMenuOperateOptionBinding((LinearLayout) rootView, llMakeLine,
          llMenuOperateContent, binding_llMenuStyleOperationPanelBottom,
          binding_llMenuStyleOperationPanelTop, llNoteCopy, llNoteDelete, llNoteEdit,
          triangleIndicatorBottom, triangleIndicatorTop, tvNoteContent, viewNoteDivider);
    }
    // Every break lands here. The message is built from the full resource name of the missing id
    // and passed to ErrorReporter3.report. If that call returns, bind returns null.
    ErrorReporter3.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
