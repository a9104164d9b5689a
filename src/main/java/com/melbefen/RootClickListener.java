/*
 * Listens for clicks on the panel's root view and hides the panel if it is still showing.
 */
package com.melbefen;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final IncentiveAdPanel panel;

    RootClickListener(final IncentiveAdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(final View v) {
        panel.hideIfVisible();
    }
}
