// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * A namespace:key pair. A plug-in's keys take its lower-cased name as namespace and are
 * lower-cased themselves.
 */
public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        this.key = key.toLowerCase(Locale.ROOT);
        if (!this.namespace.matches("[a-z0-9._-]+") || !this.key.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Invalid key: " + this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
