// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    TEXT_DISPLAY,
    INTERACTION
}
