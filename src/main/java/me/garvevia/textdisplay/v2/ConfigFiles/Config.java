package me.garvevia.textdisplay.v2.ConfigFiles;

import me.garvevia.textdisplay.v4.pluginfiles.MainConfig;

/**
 * The older name of MainConfig, the same config.yml; get(), save() and reload() are inherited.
 */
public class Config extends MainConfig {
}
