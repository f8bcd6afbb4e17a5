/*
 * ViewModel factory that hands one shared ApiService to view models. For subclasses of
 * BaseAPIViewModel it reflectively calls a public constructor taking an ApiService and passes the
 * held service. Other classes fall back to the framework's no-argument construction. One factory
 * is created lazily through a holder class, so ServiceFactory is asked for the service once, on
 * the first create() call.
 */
package com.elnenex.sandbox.business.base.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elnenex.sandbox.business.api.ApiService;
import com.elnenex.sandbox.business.net.ServiceFactory;

import java.lang.reflect.InvocationTargetException;

public class APIViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Creates a new instance of the given {@code Class}.
     * <p>
     *
     * @param modelClass a {@code Class} whose instance is requested
     * @return a newly created ViewModel
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (BaseAPIViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // getConstructor matches only a public constructor whose single declared parameter
                // type is exactly ApiService; any other signature ends in NoSuchMethodException,
                // rethrown below as a RuntimeException.
                return modelClass.getConstructor(ApiService.class).newInstance(api);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create instance of class: " + modelClass.getCanonicalName() + e.getLocalizedMessage());
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create instance of class: " + modelClass.getCanonicalName() + e.getLocalizedMessage());
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create instance of class: " + modelClass.getCanonicalName() + e.getLocalizedMessage());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create instance of class: " + modelClass.getCanonicalName() + e.getLocalizedMessage());
            }
        }
        // Other view models must have a public no-argument constructor.
        return super.create(modelClass);
    }

    private ApiService api;

    private APIViewModelFactory(ApiService api) {
        this.api = api;
    }

    /**
     * Each call returns the same instance.
     */
    public static APIViewModelFactory create() {
        return InstanceHolder.instance;
    }



    private static class InstanceHolder {
        /**
         * The JVM initializes this holder once, when create() first touches it, so one instance
         * exists even when threads race.
         */
        private static final APIViewModelFactory instance =
                new APIViewModelFactory(ServiceFactory.getUserApi());

    }
}
