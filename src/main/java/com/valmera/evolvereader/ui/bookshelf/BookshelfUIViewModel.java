/*
 * Holds two LiveData flags for the bookshelf screen so they outlive view recreation: the checkbox
 * starts true and edit mode starts false. The setters use setValue, so they must be called on the
 * main thread.
 */
package com.valmera.evolvereader.ui.bookshelf;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BookshelfUIViewModel extends ViewModel {
    public final MutableLiveData<Boolean> checkboxState = new MutableLiveData<>(true); // true=选择, false=取消
    public final MutableLiveData<Boolean> editModeState = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> isCheckboxChecked() { return checkboxState; }
    public MutableLiveData<Boolean> isEditMode() { return editModeState; }

    public void setCheckboxChecked(boolean checked) { checkboxState.setValue(checked); }
    public void setEditMode(boolean isEditMode) { editModeState.setValue(isEditMode); }
}
