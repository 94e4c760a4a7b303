/*
 * Runs one of several background jobs, chosen by the integer kind, as a Callable whose call()
 * casts ctx and arg to the types that kind expects and returns that job's result. The jobs are:
 * gathering a user's books that have custom marks, loading a user's books or fonts, filtering and
 * paging the bookshelf, parsing a Lottie composition from different JSON inputs, applying a
 * Computable or Function to arg, and searching books. Nothing checks that kind and the two objects
 * agree, so a mismatch surfaces only inside call() as a ClassCastException.
 */
package unnamed;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.repository.BookNoteRepository;
import com.valmera.evolvereader.repository.BookRespository;
import com.valmera.evolvereader.repository.FontRepository;
import com.valmera.evolvereader.ui.bookshelf.BookShelfViewModel;
import com.valmera.evolvereader.ui.search.SearchActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import okio.Source;

import org.apache.commons.lang3.concurrent.Computable;
import org.json.JSONObject;

public final class BackgroundTask implements Callable {
    // Selects which task call() runs
    public final int kind;
    /**
     * The object the job works on (a repository, view model, JSON input or function); arg is
     * usually a user id, query or cache key.
     */
    public final Object ctx;
    public final Object arg;

    /**
     * Always builds kind 7, with the JSON text in arg and the cache key in ctx, the reverse of
     * kinds 6 and 8 to 10, where ctx holds the input and arg the key.
     */
    public BackgroundTask(String json, String cacheKey) {
        this.kind = 7;
        this.arg = json;
        this.ctx = cacheKey;
    }

    /**
     * Stores the three values as given, with no validation; call() interprets them according to
     * kind.
     */
    public BackgroundTask(int kind, Object ctx, Object arg) {
        this.kind = kind;
        this.ctx = ctx;
        this.arg = arg;
    }

    @Override
    public final Object call() throws Exception {
        int kind = this.kind;
        Object ctx = this.ctx;
        Object arg = this.arg;
        // Kinds 4 and 5 have no case, so they and any other unlisted value reach default, which
        // treats ctx as a SearchActivity.
        switch (kind) {
            // Yields one BookNoteItem per book of the user that has at least one custom mark
            // fetched with the third argument 0; books without marks are skipped, and no books
            // gives an empty list.
            case 0: {
                BookNoteRepository repository = (BookNoteRepository) ctx;
                String userId = (String) arg;
                List<Book> books = repository.bookDao.getAllByUserId(userId);
                ArrayList<BookNoteItem> bookNoteItems = new ArrayList<>();
                for (Book book : books) {
                    // Runs one mark query per book, so the query count grows with the size of the
                    // user's library.
                    List<CustomMark> marks = repository.customMarkDao.getMarksByBook(userId, book.getId(), 0);
                    if (!marks.isEmpty()) {
                        List<MarkItem> markItems = MarkItem.fromCustomMarks(marks);
                        BookNoteItem bookNoteItem = new BookNoteItem(book, markItems);
                        bookNoteItems.add(bookNoteItem);
                    }
                }
                return bookNoteItems;
            }
            case 1: {
                BookRespository bookRespository = (BookRespository) ctx;
                String userId = (String) arg;
                return bookRespository.bookDao.getAllByUserId(userId);
            }
            case 2: {
                BookShelfViewModel viewModel = (BookShelfViewModel) ctx;
                String query = (String) arg;
                ArrayList filteredBooks = BookShelfViewModel.filterBooks(viewModel.sourceBooks, query);
                ArrayList pageItems = viewModel.buildPage(filteredBooks);
                // True when at most 50 books match the query; for example 50 matches gives true
                // and 51 gives false, while the page itself is built from the full filtered list.
                boolean fitsInPage = 50 >= filteredBooks.size();
                return new BookShelfPage(pageItems, fitsInPage);
            }
            case 3: {
                FontRepository fontRepository = (FontRepository) ctx;
                String userId = (String) arg;
                return fontRepository.fontDao.getAllByUser(userId);
            }
            case 6: {
                Source source = (Source) ctx;
                String cacheKey = (String) arg;
                // The Lottie Sync factories parse on the calling thread, which is the thread
                // running this Callable.
                return LottieCompositionFactory.fromJsonSourceSync(source, cacheKey);
            }
            case 7: {
                String jsonString = (String) arg;
                String cacheKey = (String) ctx;
                return LottieCompositionFactory.fromJsonStringSync(jsonString, cacheKey);
            }
            case 8: {
                JsonReader reader = (JsonReader) ctx;
                String cacheKey = (String) arg;
                return LottieCompositionFactory.fromJsonReaderSync(reader, cacheKey);
            }
            case 9: {
                InputStream input = (InputStream) ctx;
                String cacheKey = (String) arg;
                return LottieCompositionFactory.fromJsonInputStreamSync(input, cacheKey);
            }
            case 10: {
                JSONObject jsonObject = (JSONObject) ctx;
                String cacheKey = (String) arg;
                return LottieCompositionFactory.fromJsonSync(jsonObject, cacheKey);
            }
            case 11: {
                Computable computable = (Computable) ctx;
                // Kinds 11 and 12 pass arg straight to the supplied object and return whatever it
                // produces.
                return computable.compute(arg);
            }
            case 12: {
                Function func = (Function) ctx;
                return func.apply(arg);
            }
            default: {
                SearchActivity activity = (SearchActivity) ctx;
                String keyword = (String) arg;
                return activity.bookRepository.searchBooks(keyword);
            }
        }
    }
}
