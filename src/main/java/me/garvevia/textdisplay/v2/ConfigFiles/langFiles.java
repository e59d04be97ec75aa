package me.garvevia.textdisplay.v2.ConfigFiles;

import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;

/**
 * The older name of LanguageConfig, the same language.yml; get(), save() and reload() are inherited.
 */
public class langFiles extends LanguageConfig {
}
