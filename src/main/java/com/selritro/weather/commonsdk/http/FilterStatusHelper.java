package com.selritro.weather.commonsdk.http;

import com.melrivik.baselibrary.net.bean.BaseResponse;

import io.reactivex.Observable;

/** Unwraps the weather server's envelope: its data on code 200, else an error with its message. */
public final class FilterStatusHelper {
    private FilterStatusHelper() {
    }

    public static <T> Observable<T> filterStatus(Observable<BaseResponse<T>> response) {
        return response.flatMap(r -> {
            if (r.getCode() != 200 || r.getData() == null) {
                return Observable.error(new ApiException(r.getCode(), r.getMsg()));
            }
            return Observable.just(r.getData());
        });
    }

    /** A reply whose code is not 200, or that has no data. */
    public static final class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super("code " + code + ": " + msg);
            this.code = code;
        }
    }
}
