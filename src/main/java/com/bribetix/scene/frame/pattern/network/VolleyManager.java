package com.bribetix.scene.frame.pattern.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bribetix.scene.frame.pattern.LockerApplication;

/**
 * One request queue for the whole app, made on first use from the application context.
 */
public class VolleyManager {
	private static VolleyManager instance;
	private RequestQueue requestQueue;

	private VolleyManager() {
		requestQueue = Volley.newRequestQueue(LockerApplication.getInstance());
	}

	public static synchronized VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager();
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
