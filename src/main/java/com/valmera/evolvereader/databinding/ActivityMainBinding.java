/*
 * Wraps the activity_main layout, whose only required view is nav_view. inflate creates the tree
 * and passes its root to bind. bind looks up nav_view and, if it is found, returns an instance
 * holding it and the root cast to LinearLayout.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ErrorReporter3;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView navView;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the addView below does the attaching, so
    // parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, navView);
    }
    // Reached only when nav_view is missing. The message names its resource, and bind returns null
    // if reportError returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
