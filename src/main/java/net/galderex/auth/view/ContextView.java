package net.galderex.auth.view;

import android.content.Context;

/**
 * Base for all screens.
 */
public interface ContextView {
    /**
     * The activities in this package return themselves here.
     */
    Context getContext();
}
