// Replaces the swipe library's bookkeeping of open rows (not served here): in Single mode,
// opening one row closes the others.
package com.daimajia.swipe.implments;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * bind maps each shown layout to its position and restores its open state, and onOpen and onClose
 * keep the set of open positions current.
 */
public class SwipeItemMangerImpl implements SwipeLayout.SwipeListener {
	public enum Mode {
		Single, Multiple
	}

	private Mode mode = Mode.Multiple;
	private final Set<Integer> openPositions = new HashSet<Integer>();
	private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<SwipeLayout, Integer>();

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void bind(SwipeLayout layout, int position) {
		shownLayouts.put(layout, position);
		layout.setSwipeListener(this);
		if (openPositions.contains(position)) {
			layout.open();
		} else {
			layout.close();
		}
	}

	public void closeAllExcept(SwipeLayout layout) {
		for (SwipeLayout shown : shownLayouts.keySet()) {
			if (shown != layout) {
				shown.close();
			}
		}
		openPositions.clear();
	}

	@Override
	public void onOpen(SwipeLayout layout) {
		if (mode == Mode.Single) {
			closeAllExcept(layout);
		}
		openPositions.add(shownLayouts.get(layout));
	}

	@Override
	public void onClose(SwipeLayout layout) {
		openPositions.remove(shownLayouts.get(layout));
	}
}
