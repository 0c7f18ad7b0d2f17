/*
 * Marker type for views that presenters attach; it declares no methods.
 */
package com.torvilor.readycloud.presentation.mvp;

public interface View {

}
