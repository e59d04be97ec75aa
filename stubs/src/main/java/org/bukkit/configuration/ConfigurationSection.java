// Stand-in for Bukkit's configuration API, written for this project from its callers; SnakeYAML does the YAML work.
// Holds a tree of values addressed by dotted paths ("a.text.pages.page_0").
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    /** Keys in insertion order: the direct children, or with deep every path below this section. */
    Set<String> getKeys(boolean deep);

    /** The section at path, or null when nothing or something other than a section is there. */
    ConfigurationSection getConfigurationSection(String path);

    /** True when a value or a default exists at path. */
    boolean contains(String path);

    /** Stores value at path, creating sections on the way; null removes the key. */
    void set(String path, Object value);

    /** Stores a default that reads fall back to while path has no value. */
    void addDefault(String path, Object value);

    String getString(String path);

    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    List<String> getStringList(String path);
}
