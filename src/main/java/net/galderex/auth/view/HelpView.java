/*
 * Screen contract for receiving help text that is already formatted as a Spanned.
 */
package net.galderex.auth.view;

import android.text.Spanned;

public interface HelpView extends ContextView {
    void showHelpText(Spanned spanned);
}
