/*
 * Enum singleton factory whose get() builds a new AuthStorage each time. The results share only
 * AuthStorage's static locks, not its cached values.
 */
package net.galderex.auth.device;

import dagger.internal.Factory;

public enum AuthStorageProvider implements Factory<AuthStorage> {
    INSTANCE;

    public static Factory<AuthStorage> asProvider() {
        return INSTANCE;
    }

    public AuthStorage createInstance() {
        return new AuthStorage();
    }

    @Override
    public AuthStorage get() {
        return createInstance();
    }
}
