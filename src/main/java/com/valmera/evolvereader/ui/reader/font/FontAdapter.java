/*
 * Backs the font picker grid. It holds the font list along with a download status and a progress
 * value for each font, both stored in maps keyed by the Font object. A status comes from the font
 * itself: a non-empty path or a system font counts as DOWNLOADED, anything else as NOT_DOWNLOADED.
 * A font is selected when its md5 matches, or, for a system font with no md5, when its title
 * matches. Each mutator updates the list and maps first and then sends the matching RecyclerView
 * notification, so a bind always sees consistent state.
 */
package com.valmera.evolvereader.ui.reader.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.utils.DeviceUtil;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BookMarkCardClickListener;

public class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {

    public enum DownloadStatus {
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOADED,
        FAILED
    }

    /**
     * Lookups depend on Font's equals/hashCode. ConcurrentHashMap rejects null keys and null
     * values, so a null status cannot be stored.
     */
    public final ConcurrentHashMap<Font, DownloadStatus> downloadStatuses = new ConcurrentHashMap<>();
    /**
     * This value is read only while a font's status is DOWNLOADING.
     */
    public final ConcurrentHashMap<Font, Integer> downloadProgress = new ConcurrentHashMap<>();
    public final Context context;
    /**
     * The list passed in is kept by reference. addFont, addFonts, removeFont, clearFonts and
     * updateFontItem change it in place, so the caller's list changes too.
     */
    public List<Font> fonts;
    public OnFontItemClickListener onItemClickListener;
    /**
     * The selection is matched by md5. selectedFontTitle is consulted only for system fonts whose
     * md5 is empty.
     */
    public String selectedFontMd5;
    public String selectedFontTitle;
    public boolean nightMode = false;

    public interface OnFontItemClickListener {
        void onFontItemClick(Font font, DownloadStatus downloadStatus);
    }

    public FontAdapter(Context context, List<Font> fonts, OnFontItemClickListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.onItemClickListener = listener;
        // Statuses are filled in before the first bind, because onBindViewHolder skips any font
        // that has no status entry.
        refreshDownloadStatuses();
    }

    /**
     * Finds a font by md5 rather than by object identity and returns the first match, or -1 when
     * none matches.
     */
    public final int findFontIndex(Font font) {
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).getMd5().equals(font.getMd5())) {
                return i;
            }
        }
        return -1;
    }

    public void addFont(Font font) {
        fonts.add(font);
        // Empty path plus system font gives DOWNLOADED; empty path alone gives NOT_DOWNLOADED; any
        // non-empty path gives DOWNLOADED.
        if (TextUtils.isEmpty(font.getPath())) {
            if(font.getIsSystemFont()){
                downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
            }else{
                downloadStatuses.put(font, DownloadStatus.NOT_DOWNLOADED);
            }
        } else {
            downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
        }
        notifyItemInserted(fonts.size() - 1);
    }


    public void addFonts(List<Font> newFonts) {
        // The old size is captured before addAll, so the range notification covers exactly the new
        // tail.
        int start = fonts.size();
        fonts.addAll(newFonts);
        for (Font font : newFonts) {
            if (TextUtils.isEmpty(font.getPath())) {
                if (font.getIsSystemFont()) {
                    downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
                } else {
                    downloadStatuses.put(font, DownloadStatus.NOT_DOWNLOADED);
                }
            } else {
                downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
            }
        }
        notifyItemRangeInserted(start, newFonts.size());
    }

    /**
     * Recomputes every status from path and system flag. This discards any DOWNLOADING or FAILED
     * state and all progress. It sends no notification of its own.
     */
    public final void refreshDownloadStatuses() {
        downloadStatuses.clear();
        downloadProgress.clear();
        for (Font font : fonts) {
            if (TextUtils.isEmpty(font.getPath())) {
                if(font.getIsSystemFont()){
                    downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
                } else {
                    downloadStatuses.put(font, DownloadStatus.NOT_DOWNLOADED);
                }
            } else {
                downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
            }
        }
    }

    public void clearFonts() {
        // The caller's list is emptied as well.
        fonts.clear();
        downloadStatuses.clear();
        downloadProgress.clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedFontMd5 = null;
        this.selectedFontTitle = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public String getSelectedFontMd5() {
        return selectedFontMd5;
    }

    public String getSelectedFontTitle() {
        return selectedFontTitle;
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        Font font = fonts.get(position);
        DownloadStatus downloadStatus = downloadStatuses.get(font);
        Integer progress = downloadProgress.get(font);
        // 根据MD5值比较选中状态
        boolean isSelected;
        // A font with no md5 is selected only if it is a system font whose title equals
        // selectedFontTitle. A font with an md5 is selected only by an md5 match.
        if (TextUtils.isEmpty(font.getMd5())) {
            isSelected = font.getIsSystemFont() && font.getTitle().equals(selectedFontTitle);
        } else {
            isSelected = font.getMd5().equals(selectedFontMd5);
        }


        if (downloadStatus != null) {

            holder.titleView.setText(font.getTitle());
            // Colours are reapplied on every bind, so the full refresh in setNightMode recolours
            // every visible card.
            int textColor = ReaderNightModeUtils.primaryTextColor(context, nightMode);
            int background = ReaderNightModeUtils.elevatedSurfaceColor(context, nightMode);
            holder.titleView.setTextColor(textColor);
            holder.cardView.setCardBackgroundColor(background);
            holder.downloadIcon.setImageTintList(ReaderNightModeUtils.colorStateList(ReaderNightModeUtils.secondaryTextColor(context, nightMode)));
            holder.progressBar.setProgressTintList(ColorStateList.valueOf(ReaderNightModeUtils.secondaryTextColor(context, nightMode)));
            holder.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(ReaderNightModeUtils.controlColor(context, nightMode)));
            // 更新选中状态的 UI（使用 MaterialCardView 的描边功能）
            if (isSelected) {
                // 选中状态：添加蓝色边框
                holder.cardView.setStrokeColor(ContextCompat.getColor(context, R.color.operate_style_color_blue));
                // The 2dp stroke is converted to pixels for the current density.
                holder.cardView.setStrokeWidth(DeviceUtil.dpToPx(context, 2f));
            } else {
                // 未选中状态：移除边框
                holder.cardView.setStrokeWidth(0);
            }

            switch (downloadStatus) {
                case NOT_DOWNLOADED:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.titleView.setAlpha(1.0f);
                    break;
                case DOWNLOADING:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.titleView.setAlpha(1.0f);
                    // If no progress has been stored yet, the bar keeps whatever value it last
                    // showed.
                    if (progress != null) {
                        holder.progressBar.setProgress(progress);
                    }
                    break;
                case DOWNLOADED:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.titleView.setAlpha(1.0f);
                    break;
                case FAILED:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.titleView.setAlpha(1.0f);
                    break;
            }

            
            // The listener captures the status as it is at bind time. A status change therefore
            // has to rebind the row, as updateDownloadStatus does through notifyItemChanged, so
            // that clicks see the new state.
            holder.cardView.setOnClickListener(new BookMarkCardClickListener(holder, font, 3, downloadStatus));
        }
    }

    @Override
    @NonNull
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_reader_font_item, parent, false);
        // Each holder is given a reference to this adapter.
        return new FontViewHolder(this,view);
    }

    public void removeFont(Font font) {
        // The position comes from an md5 match, but the map entries are removed by the passed
        // object, so it must equal the stored key.
        int position = findFontIndex(font);
        if (position != -1) {
            fonts.remove(position);
            downloadStatuses.remove(font);
            downloadProgress.remove(font);
            notifyItemRemoved(position);
        }
    }

    /**
     * Replaces the list, rebuilds every status from scratch, and clears all progress.
     */
    public void setFonts(List<Font> fonts) {
        this.fonts = fonts;
        refreshDownloadStatuses();
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setOnFontItemClickListener(OnFontItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Either value may be null. clearSelection amounts to passing null for both.
     */
    public void setSelectedFont(String fontMd5, String fontTitle) {
        this.selectedFontMd5 = fontMd5;
        this.selectedFontTitle = fontTitle;
        notifyDataSetChanged();
    }


    /**
     * The status is stored even when the font is not in the list. A null progress keeps the
     * previously stored value. Only a listed font is redrawn.
     */
    public void updateDownloadStatus(Font font, DownloadStatus status, Integer progress) {
        downloadStatuses.put(font, status);
        if (progress != null) {
            downloadProgress.put(font, progress);
        }
        int position = findFontIndex(font);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public void updateFontItem(Font font) {
        int i = findFontIndex(font);
        if (i != -1) {
            fonts.set(i, font);
            // With an empty path no status is written, so the row keeps whatever status the map
            // already holds for an equal key.
            if (font.getPath() != null && !font.getPath().isEmpty()) {
                downloadStatuses.put(font, DownloadStatus.DOWNLOADED);
            }
            notifyItemChanged(i);
        }
    }
}
