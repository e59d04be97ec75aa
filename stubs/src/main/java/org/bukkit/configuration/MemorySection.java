// Stand-in for Bukkit's configuration API, written for this project from its callers; SnakeYAML does the YAML work.
// A section kept in memory. A root section also holds the defaults, in a tree of their own.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String path;      // full path from the root, "" for the root itself
    private MemorySection defaults; // used on the root only

    /** A root section. */
    protected MemorySection() {
        this.root = this;
        this.path = "";
    }

    private MemorySection(MemorySection root, String path) {
        this.root = root;
        this.path = path;
    }

    /** Whether missing defaults count as values for getKeys and saving; overridden by file configurations. */
    protected boolean copyDefaults() {
        return false;
    }

    private String full(String relative) {
        return path.isEmpty() ? relative : path + "." + relative;
    }

    /** The value stored at path below this section, without defaults. */
    private Object raw(String relPath) {
        MemorySection section = this;
        String[] parts = relPath.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(section.map.get(parts[i]) instanceof MemorySection next)) return null;
            section = next;
        }
        return section.map.get(parts[parts.length - 1]);
    }

    /** The value at path, or the default there when there is none. */
    private Object find(String relPath) {
        Object value = raw(relPath);
        if (value == null && root.defaults != null) value = root.defaults.raw(full(relPath));
        return value;
    }

    private MemorySection putSection(String key) {
        MemorySection child = new MemorySection(root, full(key));
        map.put(key, child);
        return child;
    }

    /** Used by loaders: copies a parsed map in, nested maps becoming sections and every key a string. */
    protected void putAll(Map<?, ?> source) {
        source.forEach((key, value) -> {
            String name = String.valueOf(key);
            if (value instanceof Map<?, ?> child) putSection(name).putAll(child);
            else if (value != null) map.put(name, value);
        });
    }

    /** This section as plain nested maps and lists; with copyDefaults on, missing defaults are filled in. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = plainMap(map);
        if (root.copyDefaults() && root.defaults != null) {
            Object defs = path.isEmpty() ? root.defaults : root.defaults.raw(path);
            if (defs instanceof MemorySection section) fill(out, plainMap(section.map));
        }
        return out;
    }

    private static Map<String, Object> plainMap(Map<?, ?> source) {
        Map<String, Object> out = new LinkedHashMap<>();
        source.forEach((k, v) -> out.put(String.valueOf(k), plain(v)));
        return out;
    }

    private static Object plain(Object value) {
        if (value instanceof MemorySection section) return plainMap(section.map);
        if (value instanceof Map<?, ?> m) return plainMap(m);
        if (value instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object element : list) out.add(plain(element));
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void fill(Map<String, Object> out, Map<String, Object> defs) {
        defs.forEach((k, v) -> {
            Object current = out.get(k);
            if (current == null) out.put(k, v);
            else if (current instanceof Map<?, ?> c && v instanceof Map<?, ?> d)
                fill((Map<String, Object>) c, (Map<String, Object>) d);
        });
    }

    private static void keys(Map<?, ?> map, String prefix, boolean deep, Set<String> out) {
        map.forEach((k, v) -> {
            out.add(prefix + k);
            if (deep && v instanceof Map<?, ?> child) keys(child, prefix + k + ".", true, out);
        });
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> out = new LinkedHashSet<>();
        keys(toMap(), "", deep, out);
        return out;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return find(path) instanceof MemorySection section ? section : null;
    }

    @Override
    public boolean contains(String path) {
        return find(path) != null;
    }

    @Override
    public void set(String path, Object value) {
        MemorySection section = this;
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof MemorySection)) {
                if (value == null) return;
                next = section.putSection(parts[i]);
            }
            section = (MemorySection) next;
        }
        String last = parts[parts.length - 1];
        if (value == null) section.map.remove(last);
        else section.map.put(last, value);
    }

    @Override
    public void addDefault(String path, Object value) {
        if (root.defaults == null) root.defaults = new MemorySection();
        root.defaults.set(full(path), value);
    }

    private static boolean isScalar(Object value) {
        return value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character;
    }

    @Override
    public String getString(String path) {
        Object value = find(path);
        return isScalar(value) ? value.toString() : null;
    }

    /** The number at path: a Number, or a string that parses as one; null otherwise. */
    private Number number(String path) {
        Object value = find(path);
        if (value instanceof Number n) return n;
        if (value instanceof String s) {
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException notWhole) {
                try {
                    return Double.parseDouble(s.trim());
                } catch (NumberFormatException notNumber) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public int getInt(String path) {
        Number n = number(path);
        return n == null ? 0 : n.intValue();
    }

    @Override
    public long getLong(String path) {
        Number n = number(path);
        return n == null ? 0L : n.longValue();
    }

    @Override
    public double getDouble(String path) {
        Number n = number(path);
        return n == null ? 0.0 : n.doubleValue();
    }

    @Override
    public boolean getBoolean(String path) {
        return find(path) instanceof Boolean b && b;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (find(path) instanceof List<?> list) {
            for (Object element : list) if (isScalar(element)) out.add(element.toString());
        }
        return out;
    }
}
