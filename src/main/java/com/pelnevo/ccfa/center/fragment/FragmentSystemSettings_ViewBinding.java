/*
 * Fills all ten @BindView fields of FragmentSystemSettings by looking up each id in the source
 * view as its declared type, and nulls them again on unbind. Every lookup is required, so a layout
 * that lacks one of these ids fails at bind time with a message naming that field. A layout that
 * holds one as another view type fails the same way.
 */
package com.pelnevo.ccfa.center.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelnevo.ccfa.R;

public class FragmentSystemSettings_ViewBinding<T extends FragmentSystemSettings> implements Unbinder {
    /**
     * Holds the fragment between bind and unbind. Null means the bindings have already been
     * cleared.
     */
    protected T target;

    public FragmentSystemSettings_ViewBinding(T target, Finder finder, Object source) {
        // The target is kept so that unbind can reach the same fields later.
        this.target = target;

        target.pushNews = finder.findRequiredViewAsType(source, R.id.push_news, "field 'pushNews'", SwitchButton.class);
        target.internerType = finder.findRequiredViewAsType(source, R.id.interner_type, "field 'internerType'", SwitchButton.class);
        target.emptyCache = finder.findRequiredViewAsType(source, R.id.empty_cache, "field 'emptyCache'", TextView.class);
        target.cacheSize = finder.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
        target.languageType = finder.findRequiredViewAsType(source, R.id.language_type, "field 'languageType'", TextView.class);
        target.languageSwtich = finder.findRequiredViewAsType(source, R.id.language_swtich, "field 'languageSwtich'", RelativeLayout.class);
        target.about_rl =  finder.findRequiredViewAsType(source, R.id.about_rl, "field 'about_rl'", RelativeLayout.class);
        target.clear_rl =  finder.findRequiredViewAsType(source, R.id.clear_rl, "field 'clear_rl'", RelativeLayout.class);
        target.version_tv =  finder.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
        target.btn_logout =  finder.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.pushNews = null;
        target.internerType = null;
        target.emptyCache = null;
        target.cacheSize = null;
        target.languageType = null;
        target.languageSwtich = null;
        target.about_rl=null;
        target.clear_rl=null;
        target.version_tv=null;
        target.btn_logout=null;
        // Dropping the reference marks this binding as spent, which is how a repeated unbind is
        // detected.
        this.target = null;
    }
}
