package me.garvevia.textdisplay.v2.ConfigFiles;

import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;

/**
 * The older name of TextDisplayConfig, the same displays.yml; get(), save() and reload() are inherited.
 */
public class textFiles extends TextDisplayConfig {
}
