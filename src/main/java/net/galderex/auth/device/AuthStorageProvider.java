package net.galderex.auth.device;

/**
 * A single-instance provider. Each call still creates a new AuthStorage, so only preferences and
 * the static locks are shared.
 */
public enum AuthStorageProvider implements a.a.b_2 {
    INSTANCE;

    public static a.a.b_2<AuthStorage> asProvider() {
        return INSTANCE;
    }

    public AuthStorage createInstance() {
        return new AuthStorage();
    }

    @Override
    public Object a() {
        return createInstance();
    }
}
