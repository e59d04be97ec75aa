/*
 * Sets the line width of an existing display from the integer width argument. The id is looked up
 * first, and when it is not loaded CommandHandler.idDoesntExist supplies the reply and the return
 * value. Otherwise the width goes to changeLineWidth unchanged and the command reports
 * SINGLE_SUCCESS, which Brigadier defines as 1.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class LineWidthCommand implements Command<CommandSourceStack> {
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id",String.class);
        Integer width = context.getArgument("width", Integer.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        interactableDisplay.changeLineWidth(width);

        return Command.SINGLE_SUCCESS;
    }
}
