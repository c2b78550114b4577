/*
 * Stand-in for the outside com.vector.path.PathParser (an SVG path-data parser that the app calls
 * from util/PathLoader): turns SVG path data ("M10 10 L20 20 Z", all commands M L H V C S Q T A Z
 * in absolute and relative form) into an android.graphics.Path. Written for this project.
 */
package com.vector.path;

import android.graphics.Path;

public class PathParser {

	private final String data;
	private int pos;

	private PathParser(String data) {
		this.data = data;
	}

	/** Parses SVG path data; throws IllegalArgumentException on malformed data. */
	public static Path parse(String svgPathData) {
		Path path = new Path();
		if (svgPathData != null) {
			new PathParser(svgPathData).build(path);
		}
		return path;
	}

	private void build(Path path) {
		float x = 0, y = 0, startX = 0, startY = 0;
		// Second control point of the last curve, for the smooth S and T commands.
		float ctrlX = 0, ctrlY = 0;
		char cmd = 0, last = 0;
		while (true) {
			skipSeparators();
			if (pos >= data.length()) {
				return;
			}
			char c = data.charAt(pos);
			if (Character.isLetter(c) && c != 'e' && c != 'E') {
				cmd = c;
				pos++;
			} else if (cmd == 0 || cmd == 'z' || cmd == 'Z') {
				throw new IllegalArgumentException("Number without command at " + pos + " in " + data);
			} else if (cmd == 'M') {
				cmd = 'L'; // extra coordinate pairs after a move are lines
			} else if (cmd == 'm') {
				cmd = 'l';
			}
			boolean rel = Character.isLowerCase(cmd);
			float ox = rel ? x : 0, oy = rel ? y : 0;
			switch (Character.toUpperCase(cmd)) {
			case 'M':
				x = ox + number();
				y = oy + number();
				path.moveTo(x, y);
				startX = x;
				startY = y;
				break;
			case 'L':
				x = ox + number();
				y = oy + number();
				path.lineTo(x, y);
				break;
			case 'H':
				x = ox + number();
				path.lineTo(x, y);
				break;
			case 'V':
				y = (rel ? y : 0) + number();
				path.lineTo(x, y);
				break;
			case 'C': {
				float x1 = ox + number(), y1 = oy + number();
				ctrlX = ox + number();
				ctrlY = oy + number();
				x = ox + number();
				y = oy + number();
				path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'S': {
				boolean follows = "CcSs".indexOf(last) >= 0;
				float x1 = follows ? 2 * x - ctrlX : x, y1 = follows ? 2 * y - ctrlY : y;
				ctrlX = ox + number();
				ctrlY = oy + number();
				x = ox + number();
				y = oy + number();
				path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'Q':
				ctrlX = ox + number();
				ctrlY = oy + number();
				x = ox + number();
				y = oy + number();
				path.quadTo(ctrlX, ctrlY, x, y);
				break;
			case 'T': {
				boolean follows = "QqTt".indexOf(last) >= 0;
				ctrlX = follows ? 2 * x - ctrlX : x;
				ctrlY = follows ? 2 * y - ctrlY : y;
				x = ox + number();
				y = oy + number();
				path.quadTo(ctrlX, ctrlY, x, y);
				break;
			}
			case 'A': {
				float rx = number(), ry = number(), angle = number();
				boolean large = flag(), sweep = flag();
				float ex = ox + number(), ey = oy + number();
				arc(path, x, y, ex, ey, rx, ry, angle, large, sweep);
				x = ex;
				y = ey;
				break;
			}
			case 'Z':
				path.close();
				x = startX;
				y = startY;
				break;
			default:
				throw new IllegalArgumentException("Unknown command '" + cmd + "' in " + data);
			}
			last = cmd;
		}
	}

	private void skipSeparators() {
		while (pos < data.length()) {
			char c = data.charAt(pos);
			if (c != ',' && !Character.isWhitespace(c)) {
				return;
			}
			pos++;
		}
	}

	private boolean flag() {
		skipSeparators();
		if (pos >= data.length() || (data.charAt(pos) != '0' && data.charAt(pos) != '1')) {
			throw new IllegalArgumentException("Arc flag expected at " + pos + " in " + data);
		}
		return data.charAt(pos++) == '1';
	}

	private float number() {
		skipSeparators();
		int start = pos;
		boolean dot = false, exp = false;
		if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
			pos++;
		}
		while (pos < data.length()) {
			char c = data.charAt(pos);
			if (Character.isDigit(c)) {
				pos++;
			} else if (c == '.' && !dot && !exp) {
				dot = true;
				pos++;
			} else if ((c == 'e' || c == 'E') && !exp && pos > start) {
				exp = true;
				pos++;
				if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
					pos++;
				}
			} else {
				break;
			}
		}
		try {
			return Float.parseFloat(data.substring(start, pos));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Number expected at " + start + " in " + data);
		}
	}

	/** Elliptic arc (SVG endpoint form) drawn as cubic segments of at most 90 degrees. */
	private static void arc(Path path, float x0, float y0, float x, float y, float rx, float ry,
			float angle, boolean large, boolean sweep) {
		rx = Math.abs(rx);
		ry = Math.abs(ry);
		if (rx == 0 || ry == 0 || (x0 == x && y0 == y)) {
			path.lineTo(x, y);
			return;
		}
		double phi = Math.toRadians(angle), cos = Math.cos(phi), sin = Math.sin(phi);
		double dx = (x0 - x) / 2.0, dy = (y0 - y) / 2.0;
		double x1 = cos * dx + sin * dy, y1 = -sin * dx + cos * dy;
		double lambda = (x1 * x1) / (rx * rx) + (y1 * y1) / (ry * ry);
		if (lambda > 1) {
			rx *= Math.sqrt(lambda);
			ry *= Math.sqrt(lambda);
		}
		double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
		double den = rx * rx * y1 * y1 + ry * ry * x1 * x1;
		double k = Math.sqrt(Math.max(0, num / den)) * (large == sweep ? -1 : 1);
		double cx1 = k * rx * y1 / ry, cy1 = -k * ry * x1 / rx;
		double cx = cos * cx1 - sin * cy1 + (x0 + x) / 2.0, cy = sin * cx1 + cos * cy1 + (y0 + y) / 2.0;
		double t1 = Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx);
		double t2 = Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx);
		double delta = t2 - t1;
		if (sweep && delta < 0) {
			delta += 2 * Math.PI;
		} else if (!sweep && delta > 0) {
			delta -= 2 * Math.PI;
		}
		int segments = (int) Math.ceil(Math.abs(delta) / (Math.PI / 2) - 1e-7);
		double step = delta / segments, alpha = 4.0 / 3.0 * Math.tan(step / 4);
		double t = t1;
		for (int i = 0; i < segments; i++) {
			double c1 = Math.cos(t), s1 = Math.sin(t), c2 = Math.cos(t + step), s2 = Math.sin(t + step);
			double[] p = { c1 - alpha * s1, s1 + alpha * c1, c2 + alpha * s2, s2 - alpha * c2, c2, s2 };
			float[] out = new float[6];
			for (int j = 0; j < 6; j += 2) {
				double ex = p[j] * rx, ey = p[j + 1] * ry;
				out[j] = (float) (cos * ex - sin * ey + cx);
				out[j + 1] = (float) (sin * ex + cos * ey + cy);
			}
			path.cubicTo(out[0], out[1], out[2], out[3], out[4], out[5]);
			t += step;
		}
	}
}
