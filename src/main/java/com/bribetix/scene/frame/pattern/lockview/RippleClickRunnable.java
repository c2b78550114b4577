/*
 * Performs a click the ripple layout deferred, unless a long click already fired. The click goes
 * to an AdapterView parent or ancestor as an item click; otherwise it goes to the child view's own
 * click.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.widget.AdapterView;

class RippleClickRunnable implements Runnable {
	final MaterialRippleLayout layout;
	RippleClickRunnable(MaterialRippleLayout _layout) {
		layout = _layout;
	}

	@Override
	public void run() {
		if (!layout.longClickPerformed) {
			if (layout.getParent() instanceof AdapterView) {
				AdapterView adapterView = (AdapterView) layout.getParent();
				performAdapterItemClick(adapterView);
			} else if (layout.inAdapterView) {
				AdapterView adapterView = layout.findParentAdapterView();
				performAdapterItemClick(adapterView);

			} else {
				layout.childView.performClick();
			}
		}
	}

	private void performAdapterItemClick(AdapterView adapterView) {
		int position = adapterView.getPositionForView(layout);
		long itemId = 0;
		if (adapterView.getAdapter() != null)
			itemId = adapterView.getAdapter().getItemId(position);

		// A view the adapter view no longer maps to a position gives INVALID_POSITION, and then no
		// item click is performed.
		if (position != AdapterView.INVALID_POSITION) {
			adapterView.performItemClick(layout, position, itemId);
		}
	}
}
