/*
 * Volley reply handler: hides the spinner, parses the body into items, appends them and refreshes
 * the grid.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import com.android.volley.Response;
import com.bribetix.scene.frame.hearbeart.R;

import org.json.JSONObject;

class WallpaperResponseListener implements Response.Listener<String> {
    final WallpaperFragment fragment;

    WallpaperResponseListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        fragment.hideCenterLoading();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response.toString());
            // parseWallpapers catches its own JSONException, so this catch gets invalid JSON from
            // the constructor and failures while appending or notifying.
            fragment.adapter.appendItems(fragment.parseWallpapers(jsonObject));
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Sets the server-error text, then shows the same error state that a network failure
            // does.
            fragment.messageText.setText(R.string.server_error);
            fragment.hideCenterLoading();
            fragment.showLoadError();
        }
    }
}
