package kr.solteto.mcpeas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView whose scrollBy starts over from the left edge once it reaches the right
 * one, so a timer that keeps scrolling it never stops.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollBy(int x, int y) {
		// The view wraps when a step would pass the furthest scroll, which is the child's width
		// minus the view's. For example, with a child 1000 wide and a view 400 wide, a step of 20
		// at 590 goes back to 0.
		if (getChildCount() > 0 && getScrollX() + x > getChildAt(0).getWidth() - getWidth()) {
			scrollTo(0, getScrollY());
		} else {
			super.scrollBy(x, y);
		}
	}
}
