package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * Creates a web link for one file with the options the form collected; -1 marks an unused limit.
 */
public interface CreateWebLinkPresenter extends Presenter<CreateWebLinkView> {

    /**
     * expirationDate is in epoch milliseconds; visitCount and expirationDate are -1 when that
     * limit is not used.
     */
    void createButtonClicked(String password, int visitCount, long expirationDate, boolean notifyOnAccess);
}
