/*
 * Chains puts into one Android Bundle and hands it back through getBundle.
 */
package com.normelin.lucky.analytics;

import android.os.Bundle;

public class BundleBuilder {
    private Bundle bundle = new Bundle();

    private BundleBuilder() {}

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public BundleBuilder withString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * The boxed argument is unboxed, so a null value throws NullPointerException, as in withLong.
     */
    public BundleBuilder withDouble(String key, Double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public BundleBuilder withLong(String key, Long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder withInt(String key, int value) {
        // The int is stored as a long, so a reader must use getLong for this key.
        bundle.putLong(key, value);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
