/*
 * Reads path strings from an asset once, then turns a chosen entry into a Path scaled from a 120
 * by 120 space to the requested size.
 */
package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PathLoader {

	private String assetName;
	private List paths;

	private List loadPaths(Context context) {
		BufferedReader reader = null;
		if (paths == null) {
			paths = new ArrayList();
		}
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets()
					.open(assetName)));
			String tmp = reader.readLine();
			// Reading stops at end of file or at the first empty line. Each line needs a -->>
			// separator, and element 1 of the split is kept.
			for (; TextUtils.isEmpty(tmp) == false; tmp = reader.readLine()) {
				String[] d = tmp.split("-->>");
				paths.add(d[1]);
			}
			return paths;
		} catch (IOException e) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
			} catch (IOException e) {
			}
		}
		return paths;
	}

	public Path buildPath(Context context, int index, int width, int height) {
		// After a failed read, paths is still a non-null list, so the asset is not read again.
		if (paths == null) {
			loadPaths(context);
		}
		// For example, width 240 and height 360 give scale factors of 2 and 3.
		float w = width / 120f;
		float h = height / 120f;
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postTranslate(0, 0);
		matrix.postScale(w, h);

		Path p = com.vector.path.PathParser.parse((String) paths.get(index));

		p.transform(matrix);
		return p;
	}
}
