/*
 * Sets the font of an existing display to the namespaced Adventure Key from the key argument. The
 * parsed key is handed to changeFont as it is. A null lookup for the id returns through
 * CommandHandler.idDoesntExist before anything is changed, and a successful change returns
 * SINGLE_SUCCESS.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

import net.kyori.adventure.key.Key;

public class FontCommand implements Command<CommandSourceStack> {
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id",String.class);
        Key font = context.getArgument("key", Key.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        interactableDisplay.changeFont(font);

        return Command.SINGLE_SUCCESS;
    }
}
