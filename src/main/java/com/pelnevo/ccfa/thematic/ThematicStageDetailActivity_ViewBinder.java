/*
 * Hands ButterKnife's bind call for ThematicStageDetailActivity to a binding object that fills and
 * later clears its view fields.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicStageDetailActivity_ViewBinder implements ViewBinder<ThematicStageDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, ThematicStageDetailActivity target, Object source) {
        return new ThematicStageDetailActivity_ViewBinding<>(target, finder, source);
    }
}
