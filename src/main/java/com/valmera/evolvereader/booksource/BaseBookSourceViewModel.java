/*
 * Base view model for a book source that exposes login state as observable LiveData and leaves
 * login and logout to each subclass.
 */
package com.valmera.evolvereader.booksource;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

public abstract class BaseBookSourceViewModel extends AndroidViewModel {

    public BaseBookSourceViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract LiveData<Boolean> getIsLoggedIn();

    public abstract void login();

    public abstract void logout();
}
