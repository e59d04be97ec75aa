// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.persistence;

/**
 * A value type that can be kept in a PersistentDataContainer.
 */
public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = () -> String.class;
    PersistentDataType<Byte, Boolean> BOOLEAN = () -> Boolean.class;

    Class<C> getComplexType();
}
