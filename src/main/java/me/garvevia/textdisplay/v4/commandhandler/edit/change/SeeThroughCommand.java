/*
 * Sets the see-through flag of an existing display from the boolean argument. The display is
 * fetched with InteractableDisplay.get, and a null result returns through
 * CommandHandler.idDoesntExist. Otherwise the flag goes to changeSeeThrough unchanged and the
 * command returns SINGLE_SUCCESS.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class SeeThroughCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        boolean seeThrough = context.getArgument("boolean", Boolean.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        interactableDisplay.changeSeeThrough(seeThrough);

        return Command.SINGLE_SUCCESS;
    }
}
