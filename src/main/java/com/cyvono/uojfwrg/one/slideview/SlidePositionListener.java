/*
 * Callbacks for the page a slide view settles on and its scroll position.
 */
package com.cyvono.uojfwrg.one.slideview;

public interface SlidePositionListener {
	void onPageSelected(int position);
	void onScrolled(float offset);
}
