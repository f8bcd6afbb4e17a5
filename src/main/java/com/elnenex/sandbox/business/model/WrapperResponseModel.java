package com.elnenex.sandbox.business.model;

/**
 * A server answer that carries its payload in data.
 */
public class WrapperResponseModel<T> extends BaseResponseModel {
    private T data;

    public T getData() {
        return data;
    }
}
