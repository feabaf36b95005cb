/*
 * Marker view type that adds nothing beyond getContext from ContextView.
 */
package net.galderex.auth.view;

public interface ContextualView extends ContextView {
}
