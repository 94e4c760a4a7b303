/*
 * Feeds search results into a RecyclerView as book rows, plus one spinner row after the last book
 * while a further page is loading. Callers replace or append the list with setBooks, addBooks and
 * clearBooks and toggle the spinner with setLoading; each of these sends the matching change
 * notification so adapter positions stay in step with the list. Binding picks the cover, subtitle
 * and meta text from the kind of source info the book carries, and asks the view model for
 * download status, progress and shelf membership. Taps are passed on to the three listener
 * interfaces, which callers register through the setters.
 */
package com.valmera.evolvereader.ui.booksource.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.netdisk.cloudfile.SearchFileInfo;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.opds.OpdsBookInfo;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.booksource.opds.OpdsCoverBindingUtils;
import com.valmera.evolvereader.ui.components.BookCoverBindingUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder to pick
     * the layout.
     */
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_LOADING = 1;

    public final Context context;
    /**
     * The adapter keeps the list it is handed; addBooks and clearBooks change it in place, so a
     * list passed to setBooks is modified by the adapter afterwards.
     */
    public List<Book> books;
    public final BookSourceSearchViewModel viewModel;
    /**
     * True while getItemCount counts the trailing spinner row; change it only through setLoading
     * so that the row's insertion or removal is announced.
     */
    public boolean loading = false;

    public OnItemClickListener itemClickListener;
    public OnDownloadClickListener downloadClickListener;
    public OnAddToShelfClickListener addToShelfClickListener;

    /**
     * Both callbacks receive the position captured at bind time and the book that was bound there.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Book book);

        void onItemLongClick(int position, Book book);
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(int position, Book book);
    }

    public interface OnAddToShelfClickListener {
        void onAddToShelfClick(int position, Book book);
    }

    public SearchBookAdapter(Context context, BookSourceSearchViewModel viewModel) {
        this.context = context;
        this.books = new ArrayList<>();
        this.viewModel = viewModel;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
    }

    public void setOnAddToShelfClickListener(OnAddToShelfClickListener listener) {
        this.addToShelfClickListener = listener;
    }

    /**
     * Null becomes an empty list, so later size and addAll calls never see null; a full refresh is
     * announced because the whole list may differ.
     */
    public void setBooks(List<Book> books) {
        this.books = books != null ? books : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addBooks(List<Book> newBooks) {
        if (newBooks == null || newBooks.isEmpty()) {
            return;
        }
        // Captured before addAll, so new books land at the old end, which is also where the
        // spinner row sat. For example, with 20 books and a spinner, adding 10 announces rows 20
        // to 29 and the spinner becomes row 30.
        int start = books.size();
        books.addAll(newBooks);
        notifyItemRangeInserted(start, newBooks.size());
    }

    public void setLoading(boolean loading) {
        // A repeated call with the same value returns early, so the spinner row is never announced
        // twice or removed when it is absent.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        // The spinner always sits at index books.size(), so that is the position inserted or
        // removed.
        if (loading) {
            notifyItemInserted(books.size());
        } else {
            notifyItemRemoved(books.size());
        }
    }

    public void clearBooks() {
        this.books.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for out-of-range positions, including the spinner row's
     * index.
     */
    public Book getItem(int position) {
        if (position >= 0 && position < books.size()) {
            return books.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return books.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the spinner row can have index books.size(), because getItemCount includes that
        // index only while loading is true.
        return position == books.size() ? TYPE_LOADING : TYPE_BOOK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_book, parent, false);
        return new BookViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spinner rows carry no data, so only book rows are bound.
        if (!(holder instanceof BookViewHolder)) {
            return;
        }
        Book book = books.get(position);
        BookViewHolder bookHolder = (BookViewHolder) holder;

        // OPDS books resolve their cover through the OPDS helper; other books use their cover
        // string only when it is non-empty and not generated; every other case passes an empty
        // string. The fallback decision is then made from whichever source was chosen.
        Object coverSource;
        if (book.getSourceInfo() instanceof OpdsBookInfo) {
            coverSource = OpdsCoverBindingUtils.resolveCover(book);
        } else if (!TextUtils.isEmpty(book.getCover()) && !book.isGeneratedCover()) {
            coverSource = book.getCover();
        } else {
            coverSource = "";
        }
        BookCoverBindingUtils.bind(
                bookHolder.coverImage,
                bookHolder.coverFallback,
                coverSource,
                book.getTitle(),
                OpdsCoverBindingUtils.shouldUseFallback(coverSource)
        );

        bookHolder.titleText.setText(book.getTitle());

        Object sourceInfo = book.getSourceInfo();
        // The subtitle lines depend on the source info type: file results show only their size,
        // OPDS results show author and publisher plus language and update time, and any other book
        // hides both lines.
        if (sourceInfo instanceof SearchFileInfo) {
            long sizeBytes = ((SearchFileInfo) sourceInfo).getSize();
            bookHolder.authorText.setText("");
            bookHolder.authorText.setVisibility(View.GONE);
            // The unit comes from the base-1024 logarithm, truncated. For example, 1,500,000 bytes
            // gives a ratio of about 2.05, so index 2; 1,500,000 / 1,048,576 ≈ 1.43, shown as "1.4
            // MB". A size of 1023 bytes gives index 0 and "1023.0 B". Sizes of zero or below skip
            // the logarithm and show "0 B".
            if (sizeBytes > 0) {
                String[] units = {"B", "KB", "MB", "GB", "TB"};
                int unitIndex = (int) (Math.log10(sizeBytes) / Math.log10(1024));
                String sizeInfo = String.format("%.1f %s", sizeBytes / Math.pow(1024, unitIndex), units[unitIndex]);
                bookHolder.sizeText.setText(sizeInfo);
                bookHolder.sizeText.setVisibility(View.VISIBLE);
            } else {
                bookHolder.sizeText.setText("0 B");
                bookHolder.sizeText.setVisibility(View.VISIBLE);
            }
        } else if (sourceInfo instanceof OpdsBookInfo) {
            OpdsBookInfo opdsBookInfo = (OpdsBookInfo) sourceInfo;
            StringBuilder authorBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(opdsBookInfo.getAuthor())) {
                authorBuilder.append(opdsBookInfo.getAuthor());
            }
            if (!TextUtils.isEmpty(opdsBookInfo.getPublisher())) {
                // The separator is added only when both parts are present, so a publisher on its
                // own shows with no leading dot.
                if (authorBuilder.length() > 0) {
                    authorBuilder.append(" · ");
                }
                authorBuilder.append(opdsBookInfo.getPublisher());
            }
            String authorInfo = authorBuilder.toString();
            // When neither field is set, the line is hidden rather than left blank.
            if (TextUtils.isEmpty(authorInfo)) {
                bookHolder.authorText.setText("");
                bookHolder.authorText.setVisibility(View.GONE);
            } else {
                bookHolder.authorText.setText(authorInfo);
                bookHolder.authorText.setVisibility(View.VISIBLE);
            }

            StringBuilder metaBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(opdsBookInfo.getLanguage())) {
                metaBuilder.append(opdsBookInfo.getLanguage());
            }
            if (!TextUtils.isEmpty(opdsBookInfo.getUpdatedAt())) {
                if (metaBuilder.length() > 0) {
                    metaBuilder.append(" · ");
                }
                metaBuilder.append(opdsBookInfo.getUpdatedAt());
            }
            String metaInfo = metaBuilder.toString();
            if (TextUtils.isEmpty(metaInfo)) {
                bookHolder.sizeText.setText("");
                bookHolder.sizeText.setVisibility(View.GONE);
            } else {
                bookHolder.sizeText.setText(metaInfo);
                bookHolder.sizeText.setVisibility(View.VISIBLE);
            }
        } else {
            // Visibility is set in every branch because a recycled holder may still show lines
            // from an earlier book.
            bookHolder.authorText.setText("");
            bookHolder.authorText.setVisibility(View.GONE);
            bookHolder.sizeText.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because holders are reused; each lambda captures
        // this bind's position and book. With no listener, a tap does nothing and a long press
        // returns false, so the press is not consumed.
        bookHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, book);
            }
        });

        bookHolder.itemView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(position, book);
                return true;
            }
            return false;
        });

        // The status sets the text, progress bar and download icon; the icon is visible only for
        // statuses 0 and 5, so its click handler below can only be reached in those states.
        int status = viewModel.getDownloadStatus(book);
        DownloadStatusRepository.DownloadProgressInfo progressInfo = viewModel.getDownloadProgress(book);

        switch (status) {
            case 0:
                bookHolder.downloadStatusText.setText("未下载");
                bookHolder.downloadStatusText.setVisibility(View.VISIBLE);
                bookHolder.downloadProgressBar.setVisibility(View.GONE);
                bookHolder.downloadIcon.setVisibility(View.VISIBLE);
                bookHolder.downloadIcon.setImageResource(R.drawable.ic_download);
                break;

            case 1:
                bookHolder.downloadStatusText.setText("等待中...");
                bookHolder.downloadStatusText.setVisibility(View.VISIBLE);
                bookHolder.downloadProgressBar.setVisibility(View.GONE);
                bookHolder.downloadIcon.setVisibility(View.GONE);
                break;

            case 2:
                if (progressInfo != null) {
                    String speedText;
                    int speedBytesPerSec = progressInfo.speed;
                    // Speed is shown in B/s below 1024, in KB/s below 1024 × 1024, and in MB/s
                    // above that; for example, 1536 bytes/s gives "1.5 KB/s".
                    if (speedBytesPerSec < 1024) {
                        speedText = speedBytesPerSec + " B/s";
                    } else if (speedBytesPerSec < 1024 * 1024) {
                        speedText = String.format("%.1f KB/s", speedBytesPerSec / 1024.0);
                    } else {
                        speedText = String.format("%.1f MB/s", speedBytesPerSec / (1024.0 * 1024.0));
                    }
                    bookHolder.downloadStatusText.setText(progressInfo.getProgressText() + " (" + speedText + ")");
                    bookHolder.downloadProgressBar.setProgress(progressInfo.getProgress());
                } else {
                    bookHolder.downloadStatusText.setText("下载中...");
                }
                bookHolder.downloadStatusText.setVisibility(View.VISIBLE);
                bookHolder.downloadProgressBar.setVisibility(View.VISIBLE);
                bookHolder.downloadIcon.setVisibility(View.GONE);
                break;

            case 3:
                bookHolder.downloadStatusText.setText("已暂停");
                bookHolder.downloadStatusText.setVisibility(View.VISIBLE);
                bookHolder.downloadProgressBar.setVisibility(View.GONE);
                bookHolder.downloadIcon.setVisibility(View.GONE);
                break;

            case 4:
                bookHolder.downloadStatusText.setText("已下载");
                bookHolder.downloadStatusText.setVisibility(View.VISIBLE);
                bookHolder.downloadProgressBar.setVisibility(View.GONE);
                bookHolder.downloadIcon.setVisibility(View.GONE);
                break;

            case 5:
                bookHolder.downloadStatusText.setText("下载失败");
                bookHolder.downloadStatusText.setVisibility(View.VISIBLE);
                bookHolder.downloadProgressBar.setVisibility(View.GONE);
                bookHolder.downloadIcon.setVisibility(View.VISIBLE);
                bookHolder.downloadIcon.setImageResource(R.drawable.ic_download);
                break;
        }

        bookHolder.downloadIcon.setOnClickListener(v -> {
            if (downloadClickListener != null) {
                downloadClickListener.onDownloadClick(position, book);
            }
        });

        // The add-to-shelf icon appears only for status 4 books that are not yet on the shelf,
        // dimmed to 0.6 alpha; hiding it in the on-shelf case also resets alpha to 1.0 for holder
        // reuse.
        if (viewModel.getDownloadStatus(book) == 4) {
            if(viewModel.isBookInBookshelf(book)) {
                bookHolder.addToShelfIcon.setVisibility(View.GONE);
                bookHolder.addToShelfIcon.setAlpha(1.0f);
            } else {
                bookHolder.addToShelfIcon.setVisibility(View.VISIBLE);
                bookHolder.addToShelfIcon.setImageResource(R.drawable.ic_add_to_shelf);
                bookHolder.addToShelfIcon.setAlpha(0.6f);
            }
        } else {
            bookHolder.addToShelfIcon.setVisibility(View.GONE);
        }

        // Like the download icon, this handler is always attached but only fires while the icon is
        // visible.
        bookHolder.addToShelfIcon.setOnClickListener(v -> {
            if (addToShelfClickListener != null) {
                addToShelfClickListener.onAddToShelfClick(position, book);
            }
        });
    }
}
