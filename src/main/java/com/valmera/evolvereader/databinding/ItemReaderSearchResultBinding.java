/*
 * Gives typed access to the item_reader_search_result layout: a LinearLayout root holding a
 * content TextView and a title TextView. inflate creates the tree and hands it to bind, which
 * looks up both children by id before calling the constructor. When a child is absent, bind
 * reports the missing id's resource name through ErrorReporter3 and returns null instead of a
 * binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ItemReaderSearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvResultContent;

    @NonNull
    public final TextView tvResultTitle;

    public ItemReaderSearchResultBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvResultContent, @NonNull TextView tvResultTitle) {
        this.rootView = rootView;
        this.tvResultContent = tvResultContent;
        this.tvResultTitle = tvResultTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReaderSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup to build layout params from. The root's
        // layout_* attributes are then not applied until some parent later assigns its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReaderSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reader_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReaderSearchResultBinding bind(@NonNull View rootView) {
        int id;
        // tv_result_content is looked up before tv_result_title. If both are missing, only
        // tv_result_content is reported, because the block exits at the first failure.
        missingId: {
            id = R.id.tv_result_content;
            TextView tvResultContent = ViewBindings.findChildViewById(rootView, id);
            if (tvResultContent == null) {
                break missingId;
            }

            id = R.id.tv_result_title;
            TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvResultTitle == null) {
                break missingId;
            }

            return new ItemReaderSearchResultBinding((LinearLayout) rootView, tvResultContent,
                    tvResultTitle);
        }
        // getResourceName turns the int id into a "package:type/entry" string, for example
        // "com.valmera.evolvereader:id/tv_result_title" when the title lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
