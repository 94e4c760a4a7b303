/*
 * Builds the note view model for a ViewModelProvider and hands it the repository given to the
 * constructor. The single-argument create does the real work; the two overloads that take
 * CreationExtras go through CommonUtils with this factory, so one class check covers every path.
 */
package com.valmera.evolvereader.ui.reader.note;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.valmera.evolvereader.repository.CustomMarkRepository;

import kotlin.reflect.KClass;

import unnamed.CommonUtils;
import unnamed.ErrorReporter3;

/**
 * 自定义 MarkViewModel 工厂类
 */
public class CustomMarkViewModelFactory implements ViewModelProvider.Factory {
    public final CustomMarkRepository repository;
    
    public CustomMarkViewModelFactory(CustomMarkRepository repository) {
        this.repository = repository;
    }
    
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true for CustomMarkViewModel and for any supertype of it, so a
        // request for ViewModel itself also gets a CustomMarkViewModel.
        if (modelClass.isAssignableFrom(CustomMarkViewModel.class)) {
            return (T) new CustomMarkViewModel(repository);
        }
        ErrorReporter3.fail("Unknown ViewModel class");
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
