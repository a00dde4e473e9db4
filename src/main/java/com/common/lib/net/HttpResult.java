/*
 * Plain holder for one request's status code, response or error stream, and any caught exception.
 */
package com.common.lib.net;

import java.io.InputStream;

public class HttpResult {

    public InputStream inputStream;
    public InputStream errorStream;
    public int responseCode;
    public Exception exception;
}
