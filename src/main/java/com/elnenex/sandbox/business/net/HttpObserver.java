/*
 * Turns each RxJava result into onSuccess or onFail: a response code of 0 is success, any other
 * code fails with the server's message, and a stream error fails with code 1 and an empty message.
 */
package com.elnenex.sandbox.business.net;

import android.util.Log;

import com.elnenex.sandbox.business.model.BaseResponseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(T value) {
        // Any value that is not a BaseResponseModel throws from onNext instead of reaching either
        // callback.
        if (!(value instanceof BaseResponseModel)) {
            throw new RuntimeException(" model must extends BaseResponseModel");
        }
        BaseResponseModel responseModel = (BaseResponseModel) value;
        int code = responseModel.getCode();
        if (code == 0) {
            onSuccess(value);
        } else {
            onFail(code, responseModel.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("HttpService", "[onError] " + e.getClass().getSimpleName() + "," + e.getMessage());
        // Every error maps to code 1, so a server response with code 1 reaches onFail looking the
        // same.
        onFail(1, "");
    }

    @Override
    public void onComplete() {

    }

    /**
     * 网络请求出错或者响应码失败时回调
     *
     * @param errorCode    错误代码
     * @param errorMessage 错误信息
     */
    public abstract void onFail(int errorCode, String errorMessage);

    /**
     * 网络请求数据成功且响应码成功时回调
     *
     * @param data 请求成功得到的数据
     */
    public abstract void onSuccess(T data);

}
