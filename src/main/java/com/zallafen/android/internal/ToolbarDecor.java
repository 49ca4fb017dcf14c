/*
 * Mirrors a bit-flag display option word onto a Toolbar: bit 4 shows the navigation icon, bits 1
 * and 2 pick the logo, bit 8 shows title and subtitle, bit 16 attaches the custom view.
 * setDisplayOptions XORs old and new values so only flipped bits touch the toolbar. The two update
 * methods read the stored options and are public, so they can also be called alone after a field
 * such as navDescription or logo changes.
 */
package com.zallafen.android.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

// Applies display options (navigation icon, logo, title and subtitle, custom view) to a Toolbar.
public final class ToolbarDecor implements Listener{
    public Window.Callback windowCallback;
    public int displayOptions;
    public Drawable navIcon;
    public Drawable defaultNavIcon;
    public Toolbar toolbar;
    public CharSequence subtitle;
    public Drawable logo;
    public int defaultNavDescription;
    public View customView;
    public boolean hasNavigation;
    public Drawable defaultLogo;
    public CharSequence navDescription;
    public CharSequence title;

    // Applies the bits that changed between the old and the new display options.
    public final void setDisplayOptions(int newOptions) {
        // XOR leaves 1 exactly where a bit flipped: old 12 (8+4) and new 5 (4+1) give 9 (8+1), so
        // title and subtitle are cleared and the logo recomputed while the navigation icon is left
        // alone.
        int changed = this.displayOptions ^ newOptions;
        this.displayOptions = newOptions;
        // When no bit changed, the options are stored and the toolbar is not touched.
        if (changed != 0) {
        if ((changed & 4) != 0) {
            if ((newOptions & 4) != 0) {
                updateNavDescription();
            }
            // displayOptions already equals newOptions here, so this tests the new navigation bit;
            // a null navIcon falls back to defaultNavIcon.
            if ((this.displayOptions & 4) != 0) {
            Drawable d = this.navIcon;
            Toolbar toolbar = this.toolbar;
            if (d == null) { d = this.defaultNavIcon; }
            toolbar.setNavigationIcon(d);
        } else {
            this.toolbar.setNavigationIcon((Drawable) null);
        }
        }
        if ((changed & 3) != 0) { updateLogo(); }
        if ((changed & 8) != 0) {
            if ((newOptions & 8) != 0) { this.toolbar.setTitle(this.title); this.toolbar.setSubtitle(this.subtitle); }
            else { this.toolbar.setTitle((CharSequence) null); this.toolbar.setSubtitle((CharSequence) null); }
        }
        // With no custom view set, flipping bit 16 only records the option.
        if ((changed & 16) != 0) {
            View cv = this.customView;
            if (cv != null) {
            if ((newOptions & 16) != 0) { this.toolbar.addView(cv); } else { this.toolbar.removeView(cv); }
        }
        }
    }
    }

    // Sets the navigation content description, falling back to the default resource when none is set.
    public final void updateNavDescription() {
        if ((this.displayOptions & 4) != 0) {
            // TextUtils.isEmpty treats null and zero-length text alike, so both fall back to
            // defaultNavDescription, passed as a resource id.
            if (TextUtils.isEmpty(this.navDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavDescription);
            } else {
                this.toolbar.setNavigationContentDescription(this.navDescription);
            }
        }
    }

    // Picks the toolbar logo from the logo fields and the display options.
    public final void updateLogo() {
        Drawable d = null;
        // Without bit 2 the logo is cleared; with bit 2 but not bit 1, defaultLogo is used even if
        // logo is set; with both, logo wins and falls back to defaultLogo when null.
        if ((this.displayOptions & 2) != 0) {
            if ((this.displayOptions & 1) == 0) {
                d = this.defaultLogo;
            } else {
                d = this.logo;
                if (d == null) { d = this.defaultLogo; }
            }
        }
        this.toolbar.setLogo(d);
    }
}
