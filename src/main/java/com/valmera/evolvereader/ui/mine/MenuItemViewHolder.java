/*
 * Holds the icon, title and arrow views of one menu row; MenuAdapter fills these fields after
 * construction, so they are null until then.
 */
package com.valmera.evolvereader.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public ImageView arrowView;

    public MenuItemViewHolder(View view) {
        super(view);
    }
}
