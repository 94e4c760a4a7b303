/*
 * Hosts a switchable book-source panel. onCreateView registers two source implementations by key,
 * picks the one named in user settings or falls back to a default, and shows it. showBookSource
 * builds that source's view model and view, puts the view into the frame container and resets the
 * header and selection controls. switchBookSource saves the choice, tears down the old view and
 * shows the new one. The OPDS source can ask for a configuration dialog, and updateAddButton
 * mirrors the source's selection count on the add-to-shelf button.
 */
package com.valmera.evolvereader.ui.booksource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.valmera.evolvereader.booksource.BaseBookSourceViewModel;
import com.valmera.evolvereader.booksource.BaseView;
import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.databinding.FragmentBookSourceBinding;
import com.valmera.evolvereader.manager.AppExecutors;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;
import com.valmera.evolvereader.utils.DeviceUtil;

import java.util.HashMap;

import unnamed.DelegatingCallback;
import unnamed.DialogShowListener;
import unnamed.OpenBookListener;
import unnamed.SelectionChangeListener;

public class BookSourceFragment extends Fragment {
    /**
     * Keyed by the strings used in onCreateView; only a saved name equal to one of these keys
     * picks a source from this map.
     */
    public final HashMap<String, BookSource> bookSources = new HashMap<>();
    public final MutableLiveData<BookSource> selectedSource = new MutableLiveData<>();
    public FragmentBookSourceBinding binding;
    /**
     * The inflater and container from onCreateView are kept so that later sources can bind their
     * views outside onCreateView.
     */
    public LayoutInflater layoutInflater;
    public ViewGroup container;

    public BaseBookSourceViewModel bookSourceViewModel;
    public BaseView bookSourceView;


    public PopupWindow popupWindow;
    public final AppExecutors executors = AppExecutors.getInstance();

    public final void showBookSource(BookSource bookSource) {
        // Returns silently when detached or after onDestroyView, since binding is null then.
        if (getActivity() == null || binding == null) return;

        // 1. 创建 ViewModel 并注入 Fragment 引用
        bookSourceViewModel = bookSource.buildBookSourceViewModel(
                getActivity().getApplication(),
                this
        );

        // 2. 设置监听器
        bookSource.setOpenBookListener(new OpenBookListener(this));
        bookSource.setSelectionChangeListener(new SelectionChangeListener(this));

        // 3. 创建 View
        bookSourceView = bookSource.bindView(layoutInflater, container);

        // 4. 设置布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        bookSourceView.setLayoutParams(params);

        // 5. 添加到容器
        binding.flBooksourceViewbox.removeAllViews();
        binding.flBooksourceViewbox.addView(bookSourceView);

        // 6. 更新 UI 状态
        binding.textBooksource.setText(bookSource.getName());
        binding.checkboxSelect.setEnabled(true);
        binding.deleteButtonLayout.setVisibility(View.GONE);
        // Passing false leaves the checkbox checked with the select label and hides the delete
        // area, so each shown source starts out of action mode.
        updateSelectionUi(false);
        // init runs last, after the view is in place and the header shows the name.
        bookSource.init();

    }
    public final void showOpdsConfigDialog(BookSource bookSource, boolean isLoginMode) {
        if (getContext() == null) {
            return;
        }

        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // The 20 dp padding is converted to pixels and applied on the left, top and right only.
        int padding = DeviceUtil.dpToPx(requireContext(), 20.0F);
        container.setPadding(padding, padding, padding, 0);

        EditText urlInput = new EditText(requireContext());
        urlInput.setHint("OPDS 地址");
        urlInput.setSingleLine(true);
        String savedUrl = UserSettings.getInstance().getOpdsBaseUrl();
        // A preset address is shown when nothing has been saved yet.
        urlInput.setText(TextUtils.isEmpty(savedUrl)
                ? "https://books.example:8047/api/v1/opds"
                : savedUrl);
        container.addView(urlInput);

        EditText usernameInput = new EditText(requireContext());
        usernameInput.setHint("OPDS 用户名");
        usernameInput.setSingleLine(true);
        usernameInput.setText(UserSettings.getInstance().getOpdsUsername());
        container.addView(usernameInput);

        EditText passwordInput = new EditText(requireContext());
        passwordInput.setHint("OPDS 密码");
        passwordInput.setSingleLine(true);
        // The password variation masks the typed text.
        passwordInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setText(UserSettings.getInstance().getOpdsPassword());
        container.addView(passwordInput);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("配置 OPDS 书源")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, urlInput, usernameInput, passwordInput, bookSource, isLoginMode));
        dialog.show();
    }
    public final void switchBookSource(BookSource newSource) {
        selectedSource.setValue(newSource);
        // The saved name is looked up in bookSources on the next onCreateView, so it only restores
        // this source if getName matches its map key.
        UserSettings.getInstance().setBookSource(newSource.getName());
        if (bookSourceView != null) {
            // The old view is told it is going before it is removed and dropped.
            bookSourceView.onDestroyView();
        }
        if (binding != null) {
            binding.flBooksourceViewbox.removeAllViews();
        }
        bookSourceView = null;
        showBookSource(newSource);
    }

    /**
     * Action mode gives an unchecked box with the cancel label; otherwise the box is checked with
     * the select label.
     */
    public final void updateSelectionUi(boolean isActionMode) {
        binding.checkboxSelect.setChecked(!isActionMode);
        binding.textSelect.setText(isActionMode ? "取消" : "选择");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        this.layoutInflater = inflater;
        this.container = container;
        binding = FragmentBookSourceBinding.inflate(inflater, container, false);
        Context context = getContext();
        // getViewLifecycleOwner is used in onCreateView, so each source is bound to this view's
        // lifecycle.
        bookSources.put("baidu_net_disk", new BaiduBookSource(context, getViewLifecycleOwner()));
        OpdsBookSource opdsBookSource = new OpdsBookSource(context, getViewLifecycleOwner());
        // The OPDS source's config requests are routed back to this fragment.
        opdsBookSource.setOnConfigRequestListener(new DelegatingCallback(2, this, opdsBookSource));
        bookSources.put("OPDS", opdsBookSource);

        String bookSourceName = UserSettings.getInstance().getBookSource();
        // A missing or unknown saved name selects a new default instance, separate from the one
        // stored in the map.
        if(TextUtils.isEmpty(bookSourceName)) {
            selectedSource.setValue(new BaiduBookSource(getContext(), getViewLifecycleOwner()));
        } else {
            BookSource s = bookSources.get(bookSourceName);
            if(s==null) {
                selectedSource.setValue(new BaiduBookSource(getContext(), getViewLifecycleOwner()));
            } else {
                selectedSource.setValue(s);
            }
        }

        // One listener is shared by four views, so a tap anywhere in the search bar does the same
        // thing.
        BookSourceClickListener wrapSearchClick = new BookSourceClickListener(this, 0);
        binding.wrapSearch.setOnClickListener(wrapSearchClick);
        binding.searchIcon.setOnClickListener(wrapSearchClick);
        binding.searchHint.setOnClickListener(wrapSearchClick);
        binding.dividerLine.setOnClickListener(wrapSearchClick);

        binding.moreButton.setOnClickListener(new BookSourceClickListener(this, 1));
        binding.textBooksource.setOnClickListener(new BookSourceClickListener(this, 2));
        // The checkbox only displays state; taps are taken by the flowSelect wrapper.
        binding.checkboxSelect.setClickable(false);
        binding.checkboxSelect.setChecked(true);

        binding.flowSelect.setOnClickListener(new BookSourceClickListener(this, 3));

        binding.addBookshelfButton.setOnClickListener(new BookSourceClickListener(this, 4));

        BookSource bookSource = selectedSource.getValue();
        // Normally non-null after the branches above, since each one sets a value.
        if(bookSource != null) {
            showBookSource(bookSource);
        }
        return binding.getRoot();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("BookSourceFragment", "Fragment销毁");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("BookSourceFragment", "Fragment视图销毁");

        // The source view gets its own teardown call before the binding is released.
        if(bookSourceView != null) {
            bookSourceView.onDestroyView();
        }
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("BookSourceFragment", "Fragment隐藏");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("BookSourceFragment", "Fragment重新显示");
    }

    /**
     * Does nothing when no source is selected or the source is not in edit mode.
     */
    public final void updateAddButton() {
        BookSource bookSource = selectedSource.getValue();

        int selectedCount = (bookSource==null)?0:bookSource.getSelectedCount();
        if(bookSource==null||!bookSource.isEditMode())
            return;
        // For example, 2 selected items give the label with "(2)", an enabled button and full
        // opacity; 0 gives the plain label, a disabled button and half opacity.
        if(selectedCount>0) {
            binding.addBookshelfButton.setText("加入书架(" + selectedCount + ")");
            binding.addBookshelfButton.setEnabled(true);
            binding.addBookshelfButton.setAlpha(1f);
        } else {
            // 更新按钮文本和状态
            binding.addBookshelfButton.setText("加入书架");
            binding.addBookshelfButton.setEnabled(false);
            binding.addBookshelfButton.setAlpha(0.5f);
        }

    }


}
