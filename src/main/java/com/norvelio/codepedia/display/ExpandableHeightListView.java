package com.norvelio.codepedia.display;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that, once expanded, measures to the height of all its rows, so it can sit inside a
 * scrolling list and still show every row.
 */
public class ExpandableHeightListView extends ListView {
	private boolean mExpanded = false;

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Applies from the next measure pass; this setter does not request a new layout itself.
	 */
	public void setExpanded(boolean expanded) {
		mExpanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Off by default, so it measures as a plain ListView. The size is shifted right so it fits
		// below a MeasureSpec's two mode bits.
		if (mExpanded) {
			// An AT_MOST spec this large lets ListView add up the height of every row.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
