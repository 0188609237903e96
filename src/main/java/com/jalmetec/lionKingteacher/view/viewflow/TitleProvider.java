package com.jalmetec.lionKingteacher.view.viewflow;

/**
 * Implement this interface in your ViewFlow adapter to provide titles for the
 * views.
 */
public interface TitleProvider {

    /**
     * Returns the title of the view at position position
     */
    String getTitle(int position);
}
