/*
 * Binds the required tvHelpText view into a HelpActivity and clears it on unbind; a second unbind
 * throws because target is already null.
 */
package net.galderex.auth.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galderex.auth.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the layout lacks tvHelpText or that view is
        // not a TextView.
        target.tvHelpText = Utils.findRequiredViewAsType(source, R.id.tvHelpText, "field 'tvHelpText'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHelpText = null;
    }
}
