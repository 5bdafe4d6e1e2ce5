/*
 * Shows one triangle image that fills one of imageCount equal slots across a horizontal
 * LinearLayout, and slides the layout's content with a Scroller. The constructor builds the image
 * and its invisible placeholders. scrollToItem turns an item value into an x target for
 * scrollToPosition, which passes the distance to startScrolling. computeScroll then moves the view
 * one frame at a time until the Scroller finishes.
 */
package cn.yn.zyl.vcsir.kz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.yn.zyl.vcsir.kz.util.ResourceLoader;

public class ScrollImageLayout extends LinearLayout {

	private ImageView imageView = null;
	/**
	 * Overwritten by the constructor; scrollToItem divides by it, so a value of 0 throws
	 * ArithmeticException there.
	 */
	private int imageCount = 2;

	public ScrollImageLayout(Context context,int imageCount, int left_offset) {
		super(context);
		scroller = new Scroller(context);

		imageView = new ImageView(context);
		this.imageCount = imageCount;
		Drawable triangle = ResourceLoader.getDrawable(context, "kuzai_triangle_Key");
		imageView.setImageDrawable(triangle);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Every child shares these weighted params, so each gets an equal share of the width.
		layoutParams.weight = 1.0f;
		this.addView(imageView, layoutParams);

		// Invisible placeholders so the visible image takes one slot of imageCount
		for (int i = 1; i < imageCount; i++) {
			ImageView placeholder = new ImageView(context);
			placeholder.setImageDrawable(triangle);
			this.addView(placeholder, layoutParams);
			// INVISIBLE, unlike GONE, still takes part in layout, so the slot keeps its width.
			placeholder.setVisibility(View.INVISIBLE);
		}


	}




	private Scroller scroller;

	public void scrollToItem(int newItem, int offset) {
		// Integer division truncates toward zero, so newItem 7 with imageCount 2 gives x = -3, and
		// offset is used as the y target.
		scrollToPosition(-newItem / imageCount, offset);
	}

	// Scrolls smoothly to the absolute position (x, y)
	public void scrollToPosition(int dx, int dy) {
		// Deltas are measured from the previous animation's end point, not the current on-screen
		// position, so a call made mid-scroll still lands exactly on the requested point.
		dx = dx - scroller.getFinalX();
		dy = dy - scroller.getFinalY();
		startScrolling(dx, dy);
	}

	public void startScrolling(int dx, int dy) {
		int startX = scroller.getFinalX();
		int startY = scroller.getFinalY();
		// Starting from the final values chains a new scroll onto the end of any scroll already
		// running, using the Scroller's default duration.
		scroller.startScroll(startX, startY, dx, dy);
		// The redraw triggers computeScroll, which drives the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requesting another frame while computeScrollOffset reports motion keeps the
			// animation going until it finishes.
			postInvalidate();
		}
		super.computeScroll();
	}
}
