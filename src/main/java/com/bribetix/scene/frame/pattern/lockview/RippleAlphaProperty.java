/*
 * Exposes a MaterialRippleLayout's ripple alpha as an Integer property so property animators can
 * drive it. get and set cast the target object and pass the value through the layout's own
 * accessors.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.util.Property;

class RippleAlphaProperty extends Property {
	final MaterialRippleLayout layout;
	RippleAlphaProperty(MaterialRippleLayout _layout, Class type,
			String name) {
		super(type, name);
		layout = _layout;
	}

	@Override
	public Object get(Object object) {
		return getRippleAlpha((MaterialRippleLayout) object);
	}

	@Override
	public void set(Object object, Object value) {
		setRippleAlpha((MaterialRippleLayout) object, (Integer) value);
	}

	public Integer getRippleAlpha(MaterialRippleLayout object) {
		return object.getRippleAlpha();
	}

	public void setRippleAlpha(MaterialRippleLayout object, Integer value) {
		object.setRippleAlpha(value);
	}
}
