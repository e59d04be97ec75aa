// Stand-in for Bukkit's configuration API, written for this project from its callers; SnakeYAML does the YAML work.
// The options of a file configuration (only whether defaults are copied).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private boolean copyDefaults;

    /** Whether defaults missing from the file are listed and saved as values. */
    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
