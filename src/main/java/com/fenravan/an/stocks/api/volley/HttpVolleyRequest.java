/*
 * Owns one Volley RequestQueue built on the application context. The same-named method builds a
 * StringRequest whose success and error listeners forward to an HttpVolleyRequestInterface, sends
 * params through getParams, and tags the request so cancelAll can drop it. decodeUnicode is a
 * separate string helper that scans left to right.
 */
package com.fenravan.an.stocks.api.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import unnamed.HttpError;

/**
 * Sends string requests through one Volley queue.
 */
public class HttpVolleyRequest {
    private final RequestQueue queue;

    public HttpVolleyRequest(Context context) {
        // Building the queue on the application context keeps it from holding an activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * method is a Request.Method value; params go as form fields (null: none); tag tags the request.
     */
    public void HttpVolleyRequest(int method, Context context, String url, String tag,
                                  final Map<String, String> params, final HttpVolleyRequestInterface callback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is reduced to HttpError's single message before it reaches the
                // caller.
                callback.onFail(new HttpError(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map into the request body only for methods that carry a
                // body, such as POST and PUT.
                return params;
            }
        };
        request.setTag(tag);
        queue.add(request);
    }

    /**
     * Cancels the requests tagged tag; called on the main thread, their callbacks never run.
     */
    public void cancelAll(String tag) {
        queue.cancelAll(tag);
    }

    /**
     * Turns each \\uXXXX escape into its character.
     */
    public String decodeUnicode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length() && isHex(text.substring(i + 2, i + 6))) {
                // One escape yields one UTF-16 unit, so a character outside the BMP needs two
                // consecutive escapes, one for each surrogate.
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(text.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s) {
        // Requires exactly four hex digits, in either case.
        return s.matches("[0-9a-fA-F]{4}");
    }
}
