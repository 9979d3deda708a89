/*
 * Each call starts a new property animation from the view's current scale, which cancels a running
 * one on the same properties. A quick loss of focus therefore shrinks the tile back from whatever
 * size it had reached.
 */
package com.syrobex.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Styles a tile as focus comes and goes: the focused tile grows a little and is drawn above its
 * neighbours; a tile losing focus shrinks back to its normal size.
 */
public class ViewFocusAnimator {
    private static final float FOCUS_SCALE = 1.1f;
    private static final long DURATION_MS = 150;

    public void setFocusStyle(View view, boolean hasFocus, Context appContext, Activity activity) {
        float scale = hasFocus ? FOCUS_SCALE : 1.0f;
        // Drawn above its neighbours by its Z, not moved: bringToFront() would change its cell.
        view.setTranslationZ(hasFocus ? 1f : 0f);
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
    }
}
