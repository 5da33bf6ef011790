// Stand-in for xUtils' ResponseInfo: carries the answer's body (UTF-8 text) in `result`.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
