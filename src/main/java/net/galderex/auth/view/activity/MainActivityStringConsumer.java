/*
 * Adapts MainActivity.onAccountAdded to an RxJava Consumer so it can be passed wherever a String
 * subscriber is needed. It holds a strong reference to the activity for as long as the consumer
 * itself is kept.
 */
package net.galderex.auth.view.activity;

import io.reactivex.functions.Consumer;

/**
 * Forwards each value to MainActivity.onAccountAdded.
 */
final class MainActivityStringConsumer implements Consumer<String> {
    private final MainActivity activity;

    private MainActivityStringConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static Consumer<String> create(MainActivity activity) {
        return new MainActivityStringConsumer(activity);
    }

    @Override
    public void accept(String value) throws Exception {
        activity.onAccountAdded(value);
    }
}
