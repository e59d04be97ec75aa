// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.damage;

public enum DamageType {
    GENERIC_KILL
}
