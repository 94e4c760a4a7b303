/*
 * Wraps the activity_web_view layout by inflating it or taking its root view, looking up the
 * toolbar include, the progress bar and the web view by id, and keeping them in final fields. Both
 * inflate overloads end in bind, so every path uses the same lookups. bind stops at the first id
 * it cannot find, passes that id's resource name to ErrorReporter3.report and returns null instead
 * of a binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding ltToolbar;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final WebView webview;

  public ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding ltToolbar, @NonNull ProgressBar progressbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.ltToolbar = ltToolbar;
    this.progressbar = progressbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout params and the call
    // returns the layout root that bind expects. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lt_toolbar;
      View ltToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltToolbar == null) {
        break missingId;
      }
      // The toolbar child is wrapped in its own LayoutToolbarBinding before the progress bar and
      // web view lookups run.
      LayoutToolbarBinding binding_ltToolbar = LayoutToolbarBinding.bind(ltToolbar);

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityWebViewBinding((LinearLayout) rootView, binding_ltToolbar, progressbar,
          webview);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the report. For
    // example, a missing web view gives the name of R.id.webview.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    return null;
  }
}
