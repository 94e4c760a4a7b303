/*
 * Supplies ViewModelProvider with ReaderViewModel instances built from the Application and
 * ReaderView held by the factory. The two CreationExtras overloads hand the request to CommonUtils
 * helpers along with this factory.
 */
package com.valmera.evolvereader.ui.reader;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

import unnamed.CommonUtils;
import unnamed.ErrorReporter3;

public class ReaderViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final ReaderView readerView;

    public ReaderViewModelFactory(Application application, ReaderView readerView) {
        this.application = application;
        this.readerView = readerView;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so a request for ViewModel itself gets a
        // ReaderViewModel. Any other class is reported and null is returned.
        if (modelClass.isAssignableFrom(ReaderViewModel.class)) {
            return (T) new ReaderViewModel(application, readerView);
        }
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
