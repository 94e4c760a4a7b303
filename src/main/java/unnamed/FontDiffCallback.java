package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.valmera.evolvereader.model.Font;

/**
 * DiffUtil callback of the Mine font list. A row is the same font when the MD5 matches, and its
 * content is unchanged when everything the row shows is equal.
 */
public final class FontDiffCallback extends DiffUtil.ItemCallback<Font> {

    @Override
    public final boolean areItemsTheSame(Font oldItem, Font newItem) {
        return TextUtils.equals(oldItem.getMd5(), newItem.getMd5());
    }

    @Override
    public final boolean areContentsTheSame(Font oldItem, Font newItem) {
        return TextUtils.equals(oldItem.getTitle(), newItem.getTitle())
                && TextUtils.equals(oldItem.getPath(), newItem.getPath())
                && oldItem.getSource() == newItem.getSource()
                && oldItem.isDownloading() == newItem.isDownloading()
                && oldItem.getDownloadProgress() == newItem.getDownloadProgress();
    }
}
