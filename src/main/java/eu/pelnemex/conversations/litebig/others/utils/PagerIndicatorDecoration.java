package eu.pelnemex.conversations.litebig.others.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Draws a row of dots under a horizontally paging RecyclerView; the first visible item's dot is
 * highlighted and slides toward the next dot while swiping.
 */
public class PagerIndicatorDecoration extends RecyclerView.ItemDecoration {

	/**
	 * System display density, so the sizes below are in dp.
	 */
	private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private int colorActive = 0xDE000000;
	private int colorInactive = 0x33000000;
	private int colorBlue=1402304;

	/**
	 * Height of the space the indicator takes up at the bottom of the view.
	 */
	private final int mIndicatorHeight = (int) (DP * 16);

	/**
	 * Indicator stroke width.
	 */
	private final float mIndicatorStrokeWidth = DP * 4;

	/**
	 * Indicator width.
	 */
	private final float mIndicatorItemLength = DP * 4;
	/**
	 * Padding between indicators.
	 */
	private final float mIndicatorItemPadding = DP * 8;

	/**
	 * Some more natural animation interpolation
	 */
	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

	private final Paint mPaint = new Paint();

	public PagerIndicatorDecoration() {
		mPaint.setStrokeWidth(mIndicatorStrokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state){
		super.onDrawOver(c, parent, state);

		final int itemCount = parent.getAdapter().getItemCount();

		// center horizontally, calculate width and subtract half from center
		final float totalLength = mIndicatorItemLength * itemCount;
		// Gaps exist only between dots; max keeps zero items from giving negative padding.
		final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
		final float indicatorTotalWidth = totalLength + paddingBetweenItems;
		// With density 1, 3 items and a 300 px wide list: 3*4 + 2*8 = 28, so the start x is (300 -
		// 28) / 2 = 136.
		final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

		// center vertically in the allotted space
		final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

		drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

		// find active page (which should be highlighted)
		final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
		// The cast requires a LinearLayoutManager; the first visible item counts as the active
		// page.
		final int activePosition = layoutManager.findFirstVisibleItemPosition();
		if(activePosition == RecyclerView.NO_POSITION){
			return;
		}

		// find offset of active page (if the user is scrolling)
		final View activeChild = layoutManager.findViewByPosition(activePosition);
		final int left = activeChild.getLeft();
		final int width = activeChild.getWidth();
		activeChild.getRight();

		// on swipe the active item will be positioned from [-width, 0]
		// interpolate offset for smooth animation
		final float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

		drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
		super.getItemOffsets(outRect, view, parent, state);
		// Reserves the indicator band below every item, not only the last one.
		outRect.bottom=mIndicatorHeight;
	}

	private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount){
		mPaint.setColor(colorInactive);

		// width of item indicator including padding
		final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

		float start = indicatorStartX;
		for (int i = 0; i < itemCount; i++) {
			// Start x is the circle's centre, so the first dot reaches half its length left of the
			// computed start.
			c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2F, mPaint);
			start += itemWidth;
		}
	}

	private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress){
        mPaint.setColor(Color.BLUE);
		

		// width of item indicator including padding
		final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

		if(progress == 0F){
			// no swipe, draw a normal indicator
		float	highlightStart = indicatorStartX + itemWidth * highlightPosition;

			c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2,mPaint);
		} else{
			float highlightStart = indicatorStartX + itemWidth * highlightPosition;
			// calculate partial highlight
			float partialLength = mIndicatorItemLength * progress + mIndicatorItemPadding * progress;

			// draw the cut off highlight
			c.drawCircle(highlightStart + partialLength, indicatorPosY, mIndicatorItemLength / 2,mPaint);

		}
	}

}
