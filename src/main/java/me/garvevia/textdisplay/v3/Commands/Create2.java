/*
 * Handles a Brigadier command that creates a display at the command source's location under the ID
 * given in the "id" argument. It refuses any ID that textFiles.get() already contains. Every path
 * returns 1, including refusal and non-player senders.
 */
package me.garvevia.textdisplay.v3.Commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;
import me.garvevia.textdisplay.v3.EntityEditor;
import me.garvevia.textdisplay.v3.Utility;

import org.bukkit.entity.Player;

public class Create2 implements Command<CommandSourceStack> {
    private final EntityEditor editor = EntityEditor.getInstance();

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // Only player senders get a display; any other sender falls through to the final return
        // without a message.
        if (source.getSender() instanceof Player player) {
            String id = context.getArgument("id", String.class);
            // This duplicate check stops creation before the editor is called, so an existing ID
            // is never overwritten.
            if (textFiles.get().contains(id)) {
                source.getSender().sendMessage(Utility.color("<red>A display with the same ID already exists."));
                return 1;
            }
            // Uses the source stack's location, which the editor receives together with the new
            // ID.
            editor.create(source.getLocation(), id);
            player.sendMessage(Utility.color("<green>Hologram created with id: <yellow>"+id));
            return 1;
        }
        return 1;
    }
}
