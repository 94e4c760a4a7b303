/*
 * Feeds search results into a RecyclerView, one row per result showing a 1-based number with the
 * chapter name and a whitespace-collapsed snippet. Each bind highlights every case-insensitive
 * match of keyword in the snippet. When there is none, it falls back to the result's own begin and
 * end offsets, which toContentOffset translates into positions in the collapsed text. The setters
 * replace the list, keyword or night mode and redraw every row, and a row click hands its result
 * to the listener.
 */
package com.valmera.evolvereader.ui.reader.search;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.core.SearchResult;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ItemReaderSearchResultBinding;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.SearchResultViewHolder;

public class ReaderSearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    public interface OnSearchResultClickListener {
        void onSearchResultClick(SearchResult searchResult);
    }

    /**
     * Holds a copy of the latest list; setSearchResults clears it first, so a null argument leaves
     * it empty.
     */
    public final ArrayList<SearchResult> results = new ArrayList<>();
    public String keyword = "";
    public boolean nightMode = false;
    public OnSearchResultClickListener listener;

    public void setOnSearchResultClickListener(OnSearchResultClickListener listener) {
        this.listener = listener;
    }

    public void setSearchResults(List<SearchResult> newResults) {
        results.clear();
        if (newResults != null) {
            results.addAll(newResults);
        }
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        // Null is stored as an empty string, so the highlighting code can lowercase it and test it
        // with isEmpty.
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemReaderSearchResultBinding binding = ItemReaderSearchResultBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new SearchResultViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        SearchResult searchResult = results.get(position);
        // TextUtils.isEmpty covers both null and empty names, which get a fixed placeholder label.
        String chapter = TextUtils.isEmpty(searchResult.getChapterName()) ?
                "未知章节" : searchResult.getChapterName();
        ItemReaderSearchResultBinding binding = holder.binding;
        binding.getRoot().setBackground(ReaderNightModeUtils.roundedStrokeDrawable(
                binding.getRoot().getContext(),
                ReaderNightModeUtils.elevatedSurfaceColor(binding.getRoot().getContext(), nightMode),
                8.0F,
                ReaderNightModeUtils.dividerColor(binding.getRoot().getContext(), nightMode),
                1.0F));
        binding.tvResultTitle.setTextColor(ReaderNightModeUtils.primaryTextColor(
                binding.getRoot().getContext(), nightMode));
        binding.tvResultContent.setTextColor(ReaderNightModeUtils.secondaryTextColor(
                binding.getRoot().getContext(), nightMode));
        binding.tvResultTitle.setText((position + 1) + ". " + chapter);
        // Runs of whitespace, line breaks included, become one space and the ends are trimmed,
        // e.g. "  a\n\n b " becomes "a b".
        String content = searchResult.getResultString() == null ? "" :
                searchResult.getResultString().replaceAll("\\s+", " ").trim();
        // An empty snippet shows the keyword itself so the row is not blank.
        if (TextUtils.isEmpty(content)) {
            content = keyword;
        }
        TextView tvResultContent = binding.tvResultContent;
        SpannableString spannableString = new SpannableString(content);
        int highlightColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.operate_style_color_yellow);
        int highlightTextColor = ReaderNightModeUtils.primaryTextColor(
                binding.getRoot().getContext(), nightMode);
        boolean highlighted = false;
        if (!TextUtils.isEmpty(keyword)) {
            String lowerContent = content.toLowerCase(Locale.ROOT);
            String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
            // Searching lowercase copies makes the match case-insensitive. Each next search starts
            // at the previous end, so overlaps are skipped: "aa" in "aaa" marks only 0 to 2.
            int start = lowerContent.indexOf(lowerKeyword);
            while (start >= 0) {
                int end = start + lowerKeyword.length();
                highlightRange(spannableString, highlightTextColor, highlightColor, start, end);
                highlighted = true;
                start = lowerContent.indexOf(lowerKeyword, end);
            }
        }
        // Reached when the keyword is empty or absent from the snippet; highlightRange drops any
        // offset pair that falls outside the text.
        if (!highlighted) {
            highlightRange(spannableString,
                    highlightTextColor,
                    highlightColor,
                    toContentOffset(searchResult.getResultString(), searchResult.getStrBeginOffset()),
                    toContentOffset(searchResult.getResultString(), searchResult.getStrEndOffset()));
        }
        tvResultContent.setText(spannableString);
        // The listener is read at click time, so one set after binding still receives clicks.
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onSearchResultClick(searchResult);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Maps an offset in the raw result string to the collapsed, trimmed snippet text.
     */
    private static int toContentOffset(String raw, int offset) {
        // Null raw text or a negative offset passes through unchanged; a negative one is then
        // rejected by highlightRange.
        if (raw == null || offset < 0) {
            return offset;
        }
        String collapsed = raw.replaceAll("\\s+", " ");
        // lead counts the characters at the front of the collapsed text that trim removes.
        int lead = 0;
        while (lead < collapsed.length() && collapsed.charAt(lead) <= ' ') {
            lead++;
        }
        // Example: raw "  ab  cd" with offset 6 (the 'c') has the prefix "  ab  ", which collapses
        // to " ab " (length 4). With lead 1 this gives 3, which is 'c' in "ab cd".
        int prefixLength = raw.substring(0, Math.min(offset, raw.length()))
                .replaceAll("\\s+", " ").length();
        return Math.max(0, prefixLength - lead);
    }

    public static void highlightRange(SpannableString text,
                                      int highlightTextColor,
                                      int highlightColor,
                                      int start,
                                      int end) {
        // Ranges that start before the text, are empty or reversed, or start past its end are
        // ignored. An end past the text is clamped, and both spans cover the same range.
        if (start < 0 || end <= start || start >= text.length()) {
            return;
        }
        int boundedEnd = Math.min(end, text.length());
        text.setSpan(
                new BackgroundColorSpan(highlightColor),
                start,
                boundedEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(
                new ForegroundColorSpan(highlightTextColor),
                start,
                boundedEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
