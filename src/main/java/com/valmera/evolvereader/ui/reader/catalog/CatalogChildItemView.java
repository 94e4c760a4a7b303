/*
 * Draws one child row of the reader's table of contents. The row is a bound layout whose text is
 * colored by a state code and indented by a left padding given by the caller. Color is applied as
 * a span over the whole string: the reader's night-mode primary text color for normal rows, and
 * the app's primary color for highlighted ones. Clicks go to the layout's inner item view rather
 * than to this container.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderCatalogChildItemBinding;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

public class CatalogChildItemView extends RelativeLayout {

    /**
     * State codes accepted by setTxt. Any value other than TXT_STATE_HIGHTLIGHT ends up with the
     * normal text color.
     */
    public static final int TXT_STATE_NORMAL = 1;
    public static final int TXT_STATE_HIGHTLIGHT = 2;
    public static final int TXT_STATE_LOCKED = 3;
    public final Context context;
    public final ViewReaderCatalogChildItemBinding binding;

    public CatalogChildItemView(Context context) {
        super(context);
        // Every constructor inflates the child-item layout into this view and keeps the context
        // for the color lookups in setTxt.
        binding = ViewReaderCatalogChildItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public CatalogChildItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewReaderCatalogChildItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public CatalogChildItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewReaderCatalogChildItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public CatalogChildItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        binding = ViewReaderCatalogChildItemBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
    }

    public void setTxt(String text, int padding, int state) {
        SpannableStringBuilder formattedText = new SpannableStringBuilder();
        formattedText.append(text);
        // Night mode is read on each call, so a recycled row picks up a mode change when it is
        // bound again.
        boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
        // This default color covers any state other than the two named ones.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ReaderNightModeUtils.primaryTextColor(context, nightMode));
        if (TXT_STATE_NORMAL == state)
            colorSpan = new ForegroundColorSpan(ReaderNightModeUtils.primaryTextColor(context, nightMode));
        else if (TXT_STATE_HIGHTLIGHT == state)
            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_color_500));
        // The span runs from the first to the last character; the INCLUSIVE_INCLUSIVE flag also
        // stretches it over text later inserted at either end.
        formattedText.setSpan(colorSpan, 0, formattedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.txt.setText(formattedText);
        // Only the left padding comes from the caller. The other three sides copy this container's
        // own padding, not the text view's.
        binding.txt.setPadding(padding, getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.binding.item.setOnClickListener(l);
    }
}
