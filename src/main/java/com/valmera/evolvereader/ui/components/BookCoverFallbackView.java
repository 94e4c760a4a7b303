package com.valmera.evolvereader.ui.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;

public class BookCoverFallbackView extends FrameLayout {

    /**
     * There are 12 entries, and setTitle picks one as hash modulo 12, so adding or removing colors
     * reassigns the color of most titles.
     */
    public static final int[] BOOK_COVER_COLORS = new int[]{
            R.color.book_cover_1,
            R.color.book_cover_2,
            R.color.book_cover_3,
            R.color.book_cover_4,
            R.color.book_cover_5,
            R.color.book_cover_6,
            R.color.book_cover_7,
            R.color.book_cover_8,
            R.color.book_cover_9,
            R.color.book_cover_10,
            R.color.book_cover_11,
            R.color.book_cover_12
    };

    public final TextView bookTitleView;
    public final LinearLayout lowerPartLayout;

    public BookCoverFallbackView(Context context) {
        this(context, null);
    }

    public BookCoverFallbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.book_cover_layout, this, true);
        setBackgroundResource(R.drawable.bookshelf_image_border); // 添加边框
        // One pixel of padding keeps the children inside the border drawn by the background.
        setPadding(1, 1, 1, 1); // 边框宽度 1px

        bookTitleView = findViewById(R.id.book_title);
        bookTitleView.setIncludeFontPadding(false);
        // 移除文本默认行间距
        bookTitleView.setLineSpacing(0f, 1.0f);
        
        lowerPartLayout = findViewById(R.id.lower_part);

        // Sets the default title and its color even if the caller never calls setTitle.
        setTitle("");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 根据整体大小动态计算字体大小
        // 根据实际宽度按比例调整字体大小
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Converts the width to sp units and takes a tenth of it. For example, w = 300 px at
        // scaledDensity 3 gives 10 sp, while w = 90 px gives 3 sp, which the clamp raises to 6.
        float baseFontSize = w / density * 0.1f;  // 按比例计算，比如宽度的 10% 作为字体大小
        float minFontSize = 6f;  // 最小 6sp
        float maxFontSize = 22f;  // 最大 22sp
        float finalFontSize = Math.max(minFontSize, Math.min(maxFontSize, baseFontSize));
        
        bookTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalFontSize);
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "未知书籍";
        }
        bookTitleView.setText(title);
        Context context = getContext();
        // Masking the sign bit keeps the index non-negative even for negative hashes. For example,
        // a hash of -5 becomes 2147483643, and 2147483643 % 12 = 3.
        int resId = BOOK_COVER_COLORS[(title.hashCode() & 0x7fffffff) % BOOK_COVER_COLORS.length];
        int lowerColor = ContextCompat.getColor(context, resId);
        lowerPartLayout.setBackgroundColor(lowerColor);
    }
}
