// Stand-in for xUtils' HttpException: the error handed to RequestCallBack.onFailure
// when a request cannot be made or the server answers with an HTTP error status.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
