/*
 * Draws one top-level row of the table of contents. The row has a text label, colored by a state
 * code and indented by a left padding given by the caller, and an arrow image. Callers switch the
 * arrow between a circle, a right arrow, a down arrow, or no image. Unlike the child row, the
 * color is set on the TextView directly, and each setTxt call also tints the arrow with the
 * night-mode primary text color. Clicks attach to the text view only, through
 * setTextOnClickListener.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderCatalogTopLevelItemBinding;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

public class CatalogTopItemView extends RelativeLayout {

    /**
     * State codes for setTxt. TXT_STATE_LOCKED and any unknown value take the normal color branch.
     */
    public static final int TXT_STATE_NORMAL = 1;
    public static final int TXT_STATE_HIGHLIGHT = 2;
    public static final int TXT_STATE_LOCKED = 3;
    public final Context context;
    public final ViewReaderCatalogTopLevelItemBinding binding;

    public CatalogTopItemView(Context context) {
        super(context);
        // Every constructor inflates the top-level layout into this view and keeps the context for
        // the color lookups in setTxt.
        binding = ViewReaderCatalogTopLevelItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public CatalogTopItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewReaderCatalogTopLevelItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public CatalogTopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewReaderCatalogTopLevelItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public CatalogTopItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        binding = ViewReaderCatalogTopLevelItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public void setTxt(String text, int padding, int state) {
        binding.txt.setText(text);
        // Read on each bind, so recycled rows follow the current reader mode.
        boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
        if (TXT_STATE_NORMAL == state)
            binding.txt.setTextColor(ReaderNightModeUtils.primaryTextColor(context, nightMode));
        else if (TXT_STATE_HIGHLIGHT == state)
            binding.txt.setTextColor(ContextCompat.getColor(context, R.color.primary_color_500));
        else
            binding.txt.setTextColor(ReaderNightModeUtils.primaryTextColor(context, nightMode));
        // The arrow's tint ignores the state: a highlighted row still gets a primary-text-colored
        // arrow.
        binding.arrow.setImageTintList(ReaderNightModeUtils.colorStateList(ReaderNightModeUtils.primaryTextColor(context, nightMode)));
        // Only the left padding comes from the caller. The other three sides copy this container's
        // own padding, not the text view's.
        binding.txt.setPadding(padding, getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
    }

    public void setTextOnClickListener(OnClickListener l) {
        this.binding.txt.setOnClickListener(l);
    }

    public void showOval() {
        binding.arrow.setImageResource(R.drawable.svg_circle);
    }

    public void showArrowRight() {
        binding.arrow.setImageResource(R.drawable.arrow_right);
    }

    public void showArrowDown() {
        binding.arrow.setImageResource(R.drawable.arrow_down);
    }

    public void showNothing() {
        // Clearing the bitmap removes the arrow image while the ImageView itself stays in the
        // layout.
        binding.arrow.setImageBitmap(null);
    }

    public enum ArrowState {
        oval, arrowDown, arrowRight, locked, nothing
    }

}
