// Replaces the swipe library's row view (not served here): a bottom view under a surface view;
// a sideways drag opens the row by the bottom view's width, or closes it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private final int slop;
	private SwipeListener listener;
	private boolean open;
	private float downX;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListener(SwipeListener listener) {
		this.listener = listener;
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		setOpen(true);
	}

	public void close() {
		setOpen(false);
	}

	/**
	 * Open and close take effect at once with no slide, whereas the library's open() and close()
	 * animate by default.
	 */
	private void setOpen(boolean open) {
		boolean changed = this.open != open;
		this.open = open;
		getChildAt(0).setVisibility(open ? VISIBLE : INVISIBLE);
		getChildAt(1).setTranslationX(open ? -getChildAt(0).getWidth() : 0);
		if (changed && listener != null) {
			if (open) {
				listener.onOpen(this);
			} else {
				listener.onClose(this);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		getChildAt(1).setTranslationX(open ? -getChildAt(0).getWidth() : 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > slop) {
				getParent().requestDisallowInterceptTouchEvent(true);
				setOpen(dx < 0);
			}
		}
		return true;
	}
}
