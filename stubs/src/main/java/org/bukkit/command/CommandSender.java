// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

/**
 * Whoever runs a command. Messages arrive through Audience.sendMessage(Component).
 */
public interface CommandSender extends Audience {
    String getName();

    default Component name() {
        return Component.text(getName());
    }

    boolean hasPermission(String name);

    default void sendMessage(String message) {
        sendMessage(Component.text(message));
    }
}
