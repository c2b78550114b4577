/*
 * Exposes a MaterialRippleLayout's ripple radius as a Float property for animators. Values pass
 * through to the layout's radius accessors, so animated values must be Floats or the cast fails.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.util.Property;

class RippleRadiusProperty extends Property {
	final MaterialRippleLayout layout;
	RippleRadiusProperty(MaterialRippleLayout _layout, Class type,
			String name) {
		super(type, name);
		layout = _layout;
	}

	@Override
	public Object get(Object object) {
		return getRadius((MaterialRippleLayout) object);
	}

	@Override
	public void set(Object object, Object value) {
		setRadius((MaterialRippleLayout) object, (Float) value);
	}

	public Float getRadius(MaterialRippleLayout object) {
		return object.getRadius();
	}

	public void setRadius(MaterialRippleLayout object, Float value) {
		object.setRadius(value);
	}
}
