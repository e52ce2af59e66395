/*
 * Butter Knife binder for the adapter's row holder: bind passes the target, finder and source to a
 * new view binding, which looks up the views and later unbinds them.
 */
package com.pelnevo.ccfa.certificate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CertificateDetailContentAdapter$ViewHolder_ViewBinder implements ViewBinder<CertificateDetailContentAdapter.ViewHolder> {

    @Override
    public Unbinder bind(Finder finder, CertificateDetailContentAdapter.ViewHolder target, Object source) {
        return new CertificateDetailContentAdapter$ViewHolder_ViewBinding<>(target, finder, source);
    }
}
