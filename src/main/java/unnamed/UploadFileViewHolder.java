package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a received file in both UploadFileAdapters. The adapters assign the views after
 * construction; the status view is fileStatusView in the Wi-Fi book transfer list and statusView in
 * the Wi-Fi font transfer list.
 */
public final class UploadFileViewHolder extends RecyclerView.ViewHolder {
    public TextView fileNameView;
    public TextView fileSizeView;
    public TextView fileStatusView;
    public TextView statusView;

    public UploadFileViewHolder(View view) {
        super(view);
    }
}
