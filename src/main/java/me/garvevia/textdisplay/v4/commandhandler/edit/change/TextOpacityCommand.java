/*
 * Sets the text opacity of an existing display from the integer opacity argument. When
 * InteractableDisplay.get finds nothing for the id, the command returns
 * CommandHandler.idDoesntExist's result. Otherwise the value reaches changeTextOpacity exactly as
 * parsed, with no range applied here, and SINGLE_SUCCESS is returned.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class TextOpacityCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        Integer opacity = context.getArgument("opacity", Integer.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        interactableDisplay.changeTextOpacity(opacity);

        return Command.SINGLE_SUCCESS;
    }
}
