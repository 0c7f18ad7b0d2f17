/*
 * A screen whose title its presenter can set.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.presentation.mvp.View;

public interface NavigationView extends View {

    public void setTitle(String title);

}
