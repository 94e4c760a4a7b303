/*
 * Declares the data-binding holder for dialog_note_edit: nine final view fields filled by a
 * subclass constructor, plus static inflate and bind entry points that delegate to
 * ViewDataBinding. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that take one. Every path therefore ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the dialog_note_edit layout id. The
 * concrete instance comes from those library calls; this class only declares the fields and casts
 * the result.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmera.evolvereader.R;

public abstract class DialogNoteEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Named root, but it is separate from the View passed to the constructor as _root;
   * DialogNoteEditBindingImpl fills it from slot 0 of its mapped views.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final View topSpace;

  public DialogNoteEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView btnSubmit, RelativeLayout contentContainer, EditText etComment,
      RelativeLayout rlTitle, RelativeLayout root, NestedScrollView scrollView, TextView title1,
      View topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.contentContainer = contentContainer;
    this.etComment = etComment;
    this.rlTitle = rlTitle;
    this.root = root;
    this.scrollView = scrollView;
    this.title1 = title1;
    this.topSpace = topSpace;
  }

  @NonNull
  public static DialogNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, together with the dialog_note_edit layout
    // id; the type argument fixes the return type.
    return ViewDataBinding.<DialogNoteEditBinding>inflateInternal(inflater, R.layout.dialog_note_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNoteEditBinding>inflateInternal(inflater, R.layout.dialog_note_edit, null, false, component);
  }

  public static DialogNoteEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNoteEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view; the cast
    // narrows its return type to this class.
    return (DialogNoteEditBinding)bind(component, view, R.layout.dialog_note_edit);
  }
}
