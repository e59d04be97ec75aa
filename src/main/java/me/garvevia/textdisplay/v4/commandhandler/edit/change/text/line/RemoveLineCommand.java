/*
 * Handles the command that removes one line from one page of a stored display. The display is
 * found by id first, and the page and line numbers are passed on unchanged.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change.text.line;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class RemoveLineCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        int page = context.getArgument("page_number", Integer.class);
        int line = context.getArgument("line_number", Integer.class);
        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);
        // Page and line numbers go through as typed, so how out-of-range or last-line cases behave
        // is up to removeLineFromPage.
        interactableDisplay.removeLineFromPage(page, line);
        return Command.SINGLE_SUCCESS;
    }
}
