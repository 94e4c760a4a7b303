/*
 * Shows the bookshelf grid and keeps its edit (multi-select) mode in step across three places: the
 * adapter, the select checkbox and label, and a UI view model. onCreateView wires the adapter,
 * scroll, click and selection listeners. It also subscribes on the main thread to three RxJava
 * streams from the shelf view model, holding them in one CompositeDisposable that is cleared when
 * the view is destroyed. Edit-mode state is copied into the UI view model on pause and checked
 * again on resume.
 */
package com.valmera.evolvereader.ui.bookshelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valmera.evolvereader.databinding.BookshelfTopPopupMenuItemBinding;
import com.valmera.evolvereader.databinding.FragmentBookshelfBinding;
import com.valmera.evolvereader.model.Book;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookshelfActionListener;
import unnamed.BookshelfClickListener;
import unnamed.BookshelfStateObserver;
import unnamed.BookshelfSubscriber;
import unnamed.NegatingAdapter;
import unnamed.PagingScrollListener;
import unnamed.WifiTransferClickListener;

public class BookshelfFragment extends Fragment {
    /**
     * Valid only between onCreateView and onDestroyView; it is nulled afterwards, which is why
     * onResume checks it.
     */
    public FragmentBookshelfBinding binding;
    public BookShelfViewModel bookShelfViewModel;
    public BookshelfAdapter adapter;
    public BookshelfUIViewModel uiViewModel;

    /**
     * Final and only cleared, never disposed, so the same container takes the new subscriptions
     * each time the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean refreshPending = false;


    public final void showTopPopupMenu(View anchorView) {
        BookshelfTopPopupMenuItemBinding popupMenuLayout = BookshelfTopPopupMenuItemBinding.inflate(getLayoutInflater(), null, false);

        LinearLayout root = popupMenuLayout.getRoot();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, and the last
        // argument makes the window focusable.
        PopupWindow popup =  new PopupWindow(root, -2, -2, true);
        // The listener gets the popup as well as the fragment.
        popupMenuLayout.llWifiTransfer.setOnClickListener(new WifiTransferClickListener(this,popup));

        // 点击外部关闭
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // 显示在按钮下方
        popup.showAsDropDown(anchorView);
    }
    /**
     * Reads the count from the adapter, not from the listener argument, so any caller gets the
     * current value; it does nothing outside edit mode.
     */
    public final void updateDeleteButton() {
        int selectedCount = adapter.getSelectedCount();

        // 仅在编辑模式下更新按钮
        Boolean isEdit = uiViewModel.isEditMode().getValue();
        // getValue returns a nullable Boolean, so it is null-checked before unboxing.
        if (isEdit!=null && isEdit==true) {
            // 有选中项，显示数量
            if(selectedCount > 0){
                binding.deleteButton.setText("删除所选书籍(" + selectedCount + ")");
                binding.deleteButton.setEnabled(true);
                binding.deleteButton.setAlpha(1f);
            } else {
                binding.textSelect.setText("取消");
                binding.deleteButton.setText("删除所选书籍");
                binding.deleteButton.setEnabled(false);
                binding.deleteButton.setAlpha(0.5f);
            }

        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // AndroidViewModelFactory needs the Application, so getActivity must not be null here.
        bookShelfViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(BookShelfViewModel.class);
        uiViewModel = new ViewModelProvider(this).get(BookshelfUIViewModel.class);

        binding = FragmentBookshelfBinding.inflate(inflater, container, false);

        View root = binding.getRoot();

        // 获取 GridView
        GridView gridView = binding.bookList;

        List<Book> mockBooks = new ArrayList<>();

        // 初始化适配器
        adapter = new BookshelfAdapter(requireContext(), new ArrayList<>(mockBooks), true);
        // 设置添加按钮点击监听器
        adapter.setAddButtonClickListener(new NegatingAdapter(3, this));
        adapter.setOnSelectionChangeListener(new BookshelfSelectionListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new PagingScrollListener(1, this));

        adapter.setOnItemClickListener(new BookshelfItemListener(this));

        binding.wrapSearch.setOnClickListener(new BookshelfClickListener(this,0));
        binding.moreButton.setOnClickListener(new BookshelfClickListener(this,1));
        binding.flowSelect.setOnClickListener(new BookshelfActionListener(this, 0));  // 复选框点击
        binding.deleteButton.setOnClickListener(new BookshelfActionListener(this, 1));

        CheckBox checkboxSelect = binding.checkboxSelect;
        TextView textSelect = binding.textSelect;

        // 初始状态启用
        checkboxSelect.setEnabled(true);
        textSelect.setEnabled(true);

        // The checkbox gets no click listener of its own, and it starts checked to match the view
        // model's default of true.
        checkboxSelect.setOnClickListener(null);
        checkboxSelect.setChecked(true);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // though the view model lives on.
        uiViewModel.isCheckboxChecked().observe(getViewLifecycleOwner(), new BookshelfStateObserver(this, 0));

        uiViewModel.isEditMode().observe(getViewLifecycleOwner(), new BookshelfStateObserver(this, 1));

        Disposable filteredSubscription = bookShelfViewModel.getFilteredBooksObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookshelfSubscriber(this, 0));
        disposables.add(filteredSubscription);
        disposables.add(bookShelfViewModel.getIsLoading().observeOn(AndroidSchedulers.mainThread()).subscribe(new BookshelfSubscriber(this, 1)));
        disposables.add(bookShelfViewModel.getHasMoreData().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookshelfSubscriber(this, 2)));

        // Runs only after all three subscriptions are in place.
        bookShelfViewModel.initialize();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes every subscription made in onCreateView, so emissions stop reaching a
        // destroyed view.
        disposables.clear();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter's edit flag is saved into the view model as a pair: edit mode goes with an
        // unchecked box, and normal mode goes with a checked box.
        if(adapter.isEditMode()) {
            uiViewModel.setEditMode(true);
            uiViewModel.setCheckboxChecked(false);
        }else{
            uiViewModel.setEditMode(false);
            uiViewModel.setCheckboxChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any search filter is dropped each time the screen is resumed.
        if (bookShelfViewModel != null) {
            bookShelfViewModel.clearSearch();
        }
        // In edit mode the state saved in onPause is kept; otherwise the checkbox and the view
        // model are both forced back to checked.
        Boolean isEdit = uiViewModel.isEditMode().getValue();
        if (isEdit != null && isEdit == true) {
            // 编辑模式下保持当前状态
            return;
        }
        // 强制同步 UI 状态
        if (binding != null) {
            binding.checkboxSelect.setChecked(true);
        }
        uiViewModel.setCheckboxChecked(true);
    }

}
