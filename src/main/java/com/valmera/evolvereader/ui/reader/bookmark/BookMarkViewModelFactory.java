/*
 * Lets a ViewModelProvider build a BookMarkViewModel around a given BookMarkRepository. The
 * platform's default factory can only call no-argument constructors, so it cannot supply the
 * repository. The two overloads that take CreationExtras pass this factory on to CommonUtils.
 */
package com.valmera.evolvereader.ui.reader.bookmark;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.valmera.evolvereader.repository.BookMarkRepository;

import kotlin.reflect.KClass;

import unnamed.CommonUtils;
import unnamed.ErrorReporter3;

public class BookMarkViewModelFactory implements ViewModelProvider.Factory {
    public final BookMarkRepository repository;


    public BookMarkViewModelFactory(BookMarkRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts BookMarkViewModel itself or any supertype, such as ViewModel.
        // Each accepted request gets a new instance, and all of them share the one repository.
        if (modelClass.isAssignableFrom(BookMarkViewModel.class)) {
            return (T) new BookMarkViewModel(repository);
        }
        // Any other requested class is reported through ErrorReporter3, and the method returns
        // null.
        ErrorReporter3.report("Unknown ViewModel class");
        return null;
    }

    @Override
    public final ViewModel create(KClass modelClass, CreationExtras extras) {
        return CommonUtils.createViewModelFromKClass(this, modelClass, extras);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return CommonUtils.createViewModel(this, modelClass, extras);
    }
}
