package net.galderex.auth.view.activity;

/**
 * Forwards each value to MainActivity.onAccountAdded. A non-String value throws
 * ClassCastException.
 */
final class MainActivityStringConsumer implements b.b.c.d_2 {
    private final MainActivity activity;

    private MainActivityStringConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static b.b.c.d_2 create(MainActivity activity1) {
        return new MainActivityStringConsumer(activity1);
    }

    @Override
    public void a(Object value) {
        activity.onAccountAdded((String) value);
    }
}
