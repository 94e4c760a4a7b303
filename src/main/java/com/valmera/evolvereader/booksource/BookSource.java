/*
 * Describes a pluggable book source: its name, icon, initialization, the view it inflates and the
 * view model it builds. Callers set an open-book listener and a selection listener, and subclasses
 * invoke them. The selection and edit-mode methods default to no selection and no edit mode, so
 * sources without those features need not override them.
 */
package com.valmera.evolvereader.booksource;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valmera.evolvereader.model.Book;

public abstract class BookSource {
    protected LifecycleOwner mLifecycleOwner;
    /**
     * Null until setOpenBookListener is called, so subclasses must check it before invoking it;
     * the same holds for the selection listener.
     */
    protected OnOpenBookListener mOpenBookListener;
    // 选择状态变化回调
    protected OnSelectionChangeListener mSelectionChangeListener;

    public BookSource(LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }


    public abstract String getName();

    public abstract void init();

    public abstract BaseView bindView(@NonNull LayoutInflater inflater, ViewGroup vg);

    public abstract int getIcon();

    /**
     * The ViewModelStoreOwner is passed so the view model can be scoped to that owner.
     */
    public abstract BaseBookSourceViewModel buildBookSourceViewModel(@NonNull Application application, ViewModelStoreOwner viewModelStoreOwner);
    
    /**
     * 设置打开书籍回调
     */
    public void setOpenBookListener(OnOpenBookListener listener) {
        // Passing null clears the listener.
        this.mOpenBookListener = listener;
    }

    /**
     * 设置选择状态变化监听器
     */
    public void setSelectionChangeListener(OnSelectionChangeListener listener) {
        this.mSelectionChangeListener = listener;
    }


    /**
     * 打开书籍回调接口
     */
    public interface OnOpenBookListener {
        void onOpenBook(Book book);
    }

    /**
     * 选择状态变化监听接口
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selectedCount);
    }

    /**
     * 获取当前选中的书籍数量
     * @return 选中的书籍数量，默认返回0，子类可重写
     */
    public int getSelectedCount() {
        return 0;
    }
    
    /**
     * 清空选择
     * 默认空实现，子类可重写
     */
    public void clearSelections() {
        // 默认空实现
    }
    
    /**
     * 检查是否处于编辑模式
     * @return 是否处于编辑模式，默认返回false，子类可重写
     */
    public boolean isEditMode() {
        return false;
    }
    
    /**
     * 设置编辑模式状态
     * @param isEditMode 是否进入编辑模式
     */
    public void setEditMode(boolean isEditMode) {
        // 默认空实现，子类可重写
    }
    
    /**
     * 将选中的书籍添加到书架
     * 默认空实现，子类可重写
     */
    public void addSelectedBooksToBookshelf() {
        // 默认空实现，子类可重写
    }
}
