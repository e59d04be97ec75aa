/*
 * Handles the create subcommand. It rejects an id that is already known and otherwise builds a new
 * InteractableDisplay with one blank page. The new display is placed at the running player's
 * position, or at the block origin of the first loaded world for any other executor. Each outcome
 * replies to the sender with a message from the language config, and run returns 0 in both cases.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.ArrayList;
import java.util.List;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;
import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;
import me.garvevia.textdisplay.v4.utility.TextPage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class CreateTextDisplayCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {

        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);

        // An id counts as taken if it is in the saved display config or in the in-memory map, so
        // an id saved to disk but not loaded right now is still refused.
        if (TextDisplayConfig.get().contains(id) || InteractableDisplay.InteractableDisplayHashMap.containsKey(id)) {
            source.getSender().sendMessage(ComponentUtilities.setMessage(LanguageConfig.get().getString("create_exist_already"), source.getExecutor()));
            return 0;
        }

        // This is the fallback for executors that are not players, such as the console: x, y and z
        // are 0 in the first world, and getFirst throws if no world is loaded.
        Location location = Location.BLOCK_ZERO.toLocation(Bukkit.getWorlds().getFirst());

        if (source.getExecutor() != null && source.getExecutor().getType() == EntityType.PLAYER) {
            location = source.getExecutor().getLocation();
        }

        // Both lists are copied into ArrayList because List.of returns immutable lists, and
        // ArrayList keeps the page list and its lines changeable.
        new InteractableDisplay(
                id,
                location,
                new ArrayList<>(List.of(new TextPage(new ArrayList<>(List.of("Blank Page")), "page_0"))),
                true
        );

        source.getSender().sendMessage(ComponentUtilities.setMessage(LanguageConfig.get().getString("create_display_success"), source.getExecutor()));
        return 0;
    }
}
