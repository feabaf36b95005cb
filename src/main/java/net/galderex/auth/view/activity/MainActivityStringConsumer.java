package net.galderex.auth.view.activity;

import io.reactivex.functions.Consumer;

/**
 * Forwards each value to MainActivity.onAccountAdded. A non-String value throws
 * ClassCastException.
 */
final class MainActivityStringConsumer implements Consumer {
    private final MainActivity activity;

    private MainActivityStringConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(MainActivity activity) {
        return new MainActivityStringConsumer(activity);
    }

    @Override
    public void accept(Object value) throws Exception {
        activity.onAccountAdded((String) value);
    }
}
