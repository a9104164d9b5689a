/*
 * Listens for clicks and hides the IncentiveAdPanel it was given, if that panel is still showing.
 */
package com.melbefen;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final IncentiveAdPanel panel;

    CloseClickListener(final IncentiveAdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(final View v) {
        panel.hideIfVisible();
    }
}
