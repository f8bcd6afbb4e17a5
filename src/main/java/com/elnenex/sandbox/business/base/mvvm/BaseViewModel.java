/*
 * Base view model that keeps loading and network-error flags as LiveData. It also implements data
 * binding's Observable, so layouts get change notices keyed by BR ids. Subclasses register RxJava
 * subscriptions with addDisposable, and onCleared disposes them. refresh() clears the error and
 * starts loading, onComplete() stops loading and onFail() raises the error. setLoading(true) also
 * sets replace and clears the error flag.
 */
package com.elnenex.sandbox.business.base.mvvm;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnenex.sandbox.business.BR;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

public class BaseViewModel extends ViewModel implements Observable {
    @Bindable
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    @Bindable
    private final MutableLiveData<Boolean> netError = new MutableLiveData<>(false);
    /**
     * Listeners added by bound layouts; notifyPropertyChanged calls them synchronously.
     */
    private PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
    private Set<Disposable> disposables = new HashSet<>();

    /**
     * Keep adding subscriptions while the model lives; they are only disposed in onCleared.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> isNetError() {
        return netError;
    }

    /**
     * The fieldId is a BR constant such as BR.loading, and listeners compare it with the
     * properties they watch.
     */
    public void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }

    @Override
    public void onCleared() {
        // Disposes only the items that are not disposed yet. Disposables are kept until the model is
        // cleared, and adding the same one twice keeps a single entry.
        for (Disposable item : disposables) {
            if (!item.isDisposed()) {
                item.dispose();
            }
        }
        super.onCleared();
    }

    public void onComplete() {
        setLoading(false);
    }

    /**
     * Loading is left unchanged, so callers that want the spinner hidden also call onComplete().
     */
    public void onFail() {
        setNetError(true);
    }

    /**
     * The error is cleared before loading starts; setLoading(true) then clears it a second time
     * through setReplace.
     */
    public void refresh() {
        setNetError(false);
        setLoading(true);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so this method must too.
     */
    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
        // The BR notice reaches data-binding listeners, and LiveData observers are updated by
        // setValue.
        notifyPropertyChanged(BR.loading);
        // Only starting a load raises replace; setLoading(false) leaves it unchanged.
        if (loading) {
            setReplace(true);
        }
    }

    public void setNetError(boolean netError) {
        this.netError.setValue(netError);
        notifyPropertyChanged(BR.netError);
    }

    /**
     * This class only ever sets it to true, through setLoading(true).
     */
    public boolean replace;

    /**
     * The network error is cleared whatever value is passed.
     */
    public void setReplace(boolean replace) {
        this.replace = replace;
        setNetError(false);
    }

}
