// Stand-in for xUtils 2's HttpException (not served on Maven Central): carries the HTTP status
// of a failed request, or -1 when no answer came.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
