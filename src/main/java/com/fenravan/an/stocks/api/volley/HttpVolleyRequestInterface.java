/*
 * The callback pair for one request: onSuccess gets the response body as a string, onFail an
 * HttpError.
 */
package com.fenravan.an.stocks.api.volley;

import unnamed.HttpError;

public interface HttpVolleyRequestInterface {
    void onSuccess(String result);

    void onFail(HttpError error);
}
