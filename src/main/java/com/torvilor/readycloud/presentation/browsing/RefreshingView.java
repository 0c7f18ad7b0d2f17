/*
 * Adds refresh-indicator control, swipe disabling and a signed-out message to a titled view.
 */
package com.torvilor.readycloud.presentation.browsing;

public interface RefreshingView extends NavigationView {

    public void disableSwipe();

    public void setRefreshing(boolean refreshing);

    public void setNoUserText();
}
