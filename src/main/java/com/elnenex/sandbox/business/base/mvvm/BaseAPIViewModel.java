package com.elnenex.sandbox.business.base.mvvm;

import com.elnenex.sandbox.business.api.ApiService;

/**
 * A view model that APIViewModelFactory builds with the shared ApiService, which may be null.
 */
public class BaseAPIViewModel extends BaseViewModel {
    protected final ApiService apiService;

    public BaseAPIViewModel(ApiService apiService) {
        this.apiService = apiService;
    }
}
