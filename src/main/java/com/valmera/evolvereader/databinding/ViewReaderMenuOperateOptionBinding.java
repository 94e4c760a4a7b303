/*
 * Binds the operate-option layout: a LinearLayout root that holds a content LinearLayout, two
 * included style operation panels and two triangle indicator images, with one of each pair marked
 * top and the other bottom. inflate builds the tree and bind resolves each child by id. bind runs
 * ViewReaderMenuStyleOperationPanelBinding.bind on both included panels, so those fields hold
 * nested bindings. The first id not found is reported by its resource name, and bind then returns
 * null.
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

import unnamed.ErrorReporter3;

public final class ViewReaderMenuOperateOptionBinding implements ViewBinding {
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llMenuOperateContent;

    /**
     * Both panel fields share the type ViewReaderMenuStyleOperationPanelBinding, but they are two
     * separate instances built from different included views, so the same member reached through
     * top and through bottom refers to different widgets.
     */
    @NonNull
    public final ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelBottom;

    @NonNull
    public final ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelTop;

    @NonNull
    public final ImageView triangleIndicatorBottom;

    @NonNull
    public final ImageView triangleIndicatorTop;

    public ViewReaderMenuOperateOptionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llMenuOperateContent,
            @NonNull ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelBottom,
            @NonNull ViewReaderMenuStyleOperationPanelBinding llMenuStyleOperationPanelTop,
            @NonNull ImageView triangleIndicatorBottom, @NonNull ImageView triangleIndicatorTop) {
        this.rootView = rootView;
        this.llMenuOperateContent = llMenuOperateContent;
        this.llMenuStyleOperationPanelBottom = llMenuStyleOperationPanelBottom;
        this.llMenuStyleOperationPanelTop = llMenuStyleOperationPanelTop;
        this.triangleIndicatorBottom = triangleIndicatorBottom;
        this.triangleIndicatorTop = triangleIndicatorTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReaderMenuOperateOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReaderMenuOperateOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params suited to
        // parent but returns the layout's own root; attachment, if requested, happens only in the
        // next step.
        View root = inflater.inflate(R.layout.view_reader_menu_operate_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReaderMenuOperateOptionBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The lookup order is content, bottom panel, top panel, bottom indicator, top indicator.
        // id is reassigned before each one, so after a break it holds the first missing id in that
        // order.
        missingId: {
            id = R.id.ll_menu_operate_content;
            LinearLayout llMenuOperateContent = ViewBindings.findChildViewById(rootView, id);
            if (llMenuOperateContent == null) {
                break missingId;
            }

            id = R.id.ll_menu_style_operation_panel_bottom;
            View llMenuStyleOperationPanelBottom = ViewBindings.findChildViewById(rootView, id);
            if (llMenuStyleOperationPanelBottom == null) {
                break missingId;
            }
            // The bottom panel is bound as soon as it is found, so its nested bind runs before the
            // top panel is even looked up.
            ViewReaderMenuStyleOperationPanelBinding binding_llMenuStyleOperationPanelBottom = ViewReaderMenuStyleOperationPanelBinding.bind(llMenuStyleOperationPanelBottom);

            id = R.id.ll_menu_style_operation_panel_top;
            View llMenuStyleOperationPanelTop = ViewBindings.findChildViewById(rootView, id);
            if (llMenuStyleOperationPanelTop == null) {
                break missingId;
            }
            ViewReaderMenuStyleOperationPanelBinding binding_llMenuStyleOperationPanelTop = ViewReaderMenuStyleOperationPanelBinding.bind(llMenuStyleOperationPanelTop);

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

            // The root cast needs a LinearLayout as the top element; otherwise ClassCastException
            // is thrown after all five lookups pass.
            return new ViewReaderMenuOperateOptionBinding((LinearLayout) rootView, llMenuOperateContent,
                    binding_llMenuStyleOperationPanelBottom, binding_llMenuStyleOperationPanelTop,
                    triangleIndicatorBottom, triangleIndicatorTop);
        }
        // Reached only by a break. The name, in package:id/entry form, goes into the report, and
        // null is returned with no binding built.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
