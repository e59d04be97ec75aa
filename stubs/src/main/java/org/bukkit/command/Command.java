// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.command;

/**
 * A command registered by name, as older plug-ins did.
 */
public abstract class Command {
}
