/*
 * Binds view_wifitransfer_item, a LinearLayout root with three TextViews below it, to final
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind casts the root,
 * looks up the three TextViews in order and builds the binding only when all are found. Otherwise
 * it reports the first absent ID's resource name through ErrorReporter3 and returns null.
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

/**
 * ViewBinding for view_wifitransfer_item.xml
 */
public final class ViewWifitransferItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Same object as rootView; bind obtains it by casting the root, not by searching for it.
     */
    @NonNull
    public final LinearLayout llWifiTransferItem;

    @NonNull
    public final TextView tvWifiTransferFilename;

    @NonNull
    public final TextView tvWifiTransferFilesize;

    @NonNull
    public final TextView tvWifiTransferFilestatus;

    public ViewWifitransferItemBinding(@NonNull LinearLayout rootView,
                @NonNull LinearLayout llWifiTransferItem, @NonNull TextView tvWifiTransferFilename,
                @NonNull TextView tvWifiTransferFilesize,
                @NonNull TextView tvWifiTransferFilestatus) {
        this.rootView = rootView;
        this.llWifiTransferItem = llWifiTransferItem;
        this.tvWifiTransferFilename = tvWifiTransferFilename;
        this.tvWifiTransferFilesize = tvWifiTransferFilesize;
        this.tvWifiTransferFilestatus = tvWifiTransferFilestatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWifitransferItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWifitransferItemBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_wifitransfer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWifitransferItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id set to the ID just tried. For example, if the filename
        // view is found but tv_wifi_transfer_filesize is not, id holds
        // R.id.tv_wifi_transfer_filesize, the filestatus lookup never runs, and the report names
        // the filesize ID.
        missingId: {
            // The root is cast before any lookup, since findChildViewById never matches the root
            // itself. A root that is not a LinearLayout throws ClassCastException before any ID
            // can be reported.
            LinearLayout llWifiTransferItem = (LinearLayout) rootView;

            id = R.id.tv_wifi_transfer_filename;
            TextView tvWifiTransferFilename = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiTransferFilename == null) {
                break missingId;
            }

            id = R.id.tv_wifi_transfer_filesize;
            TextView tvWifiTransferFilesize = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiTransferFilesize == null) {
                break missingId;
            }

            id = R.id.tv_wifi_transfer_filestatus;
            TextView tvWifiTransferFilestatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiTransferFilestatus == null) {
                break missingId;
            }

            return new ViewWifitransferItemBinding((LinearLayout) rootView, llWifiTransferItem,
                    tvWifiTransferFilename, tvWifiTransferFilesize, tvWifiTransferFilestatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
