/*
 * Adds default chat messages to the language file and a default line_update_every value of 100 to
 * the main config. It then turns on copyDefaults for both, so keys missing from either file are
 * filled from these defaults.
 */
package me.garvevia.textdisplay.v2.ConfigFiles;

public class DefaultsManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DefaultsManager instance;

    public static DefaultsManager getInstance() {
        if (instance == null) {
            instance = new DefaultsManager();
        }
        return instance;
    }
    public void addDefaults() {

        langFiles.get().addDefault("more-args", "<#f51432>You need more args!");
        langFiles.get().addDefault("not-a-number", "<#f51432>Not a valid number!");
        langFiles.get().addDefault("no-permission", "<#f51432>You don't have permission to use that command!");

        Config.get().addDefault("line_update_every", 100L);


        langFiles.get().options().copyDefaults(true);
        Config.get().options().copyDefaults(true);
    }
}
