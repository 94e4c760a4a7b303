/*
 * Lists the current user's marks and notes across all books and lets a row be swiped to delete it.
 * initData picks the user and builds the repository, and initView wires the RecyclerView, its
 * BookNoteAdapter, tap navigation and swipe handling. onResume loads the notes each time, and a
 * delete removes the mark from the database and then loads everything again. Both run on an IO
 * thread and deliver results on the main thread; their subscriptions are cleared in onDestroy.
 */
package com.valmera.evolvereader.ui.mine.notedata;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.repository.BookNoteRepository;
import com.valmera.evolvereader.ui.base.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.NoteDataConsumer;

public class NoteDataActivity extends BaseActivity {
    public RecyclerView bookList;
    public View emptyView;
    public BookNoteRepository repository;
    public static final int DEFAULT_CODE = 0;
    /**
     * Used by loadNotes; it stays "0" until initData reads the session user.
     */
    public String userId = "0";
    /**
     * Holds the load and delete subscriptions so they can be dropped together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public BookNoteAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_note;
    }

    @Override
    public void initData() {
        this.userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        this.repository = new BookNoteRepository(MainDatabase.getDatabase().bookDao(), MainDatabase.getDatabase().customMarkDao());

    }

    @Override
    public void initView() {
        setToolbarTitle("所有笔记数据");

        this.bookList = findViewById(R.id.rv_books);
        this.emptyView = findViewById(R.id.ll_empty);
        this.bookList.setLayoutManager(new LinearLayoutManager(this));

        this.adapter = new BookNoteAdapter();
        this.bookList.setAdapter(adapter);
        this.adapter.setOnBookMarkClickListener(new NoteMarkNavigator(this));
        // A mark row swiped left shows its delete button.
        new ItemTouchHelper(new NoteDataSwipeCallback(adapter)).attachToRecyclerView(bookList);
        // deleteMark matches the OnDeleteClickListener signature, so the adapter's delete callback
        // lands there.
        this.adapter.setOnDeleteClickListener(this::deleteMark);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes any pending load or delete, so no result reaches the finished activity.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notes load on every resume, so the list is rebuilt each time the activity returns to
        // the foreground.
        loadNotes();
    }

    /**
     * Needs repository, which initData sets. The two NoteDataConsumer objects fill the success and
     * error slots and differ only in their second argument.
     */
    public final void loadNotes() {
        Disposable disposable = this.repository.getAllNotes(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoteDataConsumer(this, 0),
                        new NoteDataConsumer(this, 1));
        disposables.add(disposable);
    }

    /**
     * The delete button of a swiped mark row: the mark is deleted from the database, then the
     * notes load again.
     */
    public final void deleteMark(BookNoteItem bookNote, MarkItem bookMark, int position) {
        // Only the CustomMark behind the row is deleted; the adapter's list is not edited here,
        // and the reload after completion brings it in line with the database.
        Disposable disposable = this.repository.customMarkDao.delete(bookMark.getCustomMark())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadNotes,
                        error -> Toast.makeText(this, "删除失败: " + error.getMessage(), Toast.LENGTH_SHORT).show());
        disposables.add(disposable);
    }
}
