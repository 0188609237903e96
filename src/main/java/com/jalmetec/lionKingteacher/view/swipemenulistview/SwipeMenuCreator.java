package com.jalmetec.lionKingteacher.view.swipemenulistview;

/**
 * Callback that is handed a SwipeMenu to fill in, rather than returning one.
 */
public interface SwipeMenuCreator {
	/* create swipe menu */
	void create(SwipeMenu menu);
}
