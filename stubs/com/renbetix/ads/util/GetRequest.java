// Stand-in for the bundled ad SDK's tracking request (com.renbetix.ads.util.GetRequest): a Volley string request.
package com.renbetix.ads.util;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class GetRequest extends StringRequest {
    public GetRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
