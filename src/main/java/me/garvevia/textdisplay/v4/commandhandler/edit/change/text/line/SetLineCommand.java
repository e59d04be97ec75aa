/*
 * Handles the command that replaces the text of one line on one page of a stored display. It reads
 * id, page, line and text, and stops early with the not-found reply when the id is unknown.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change.text.line;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class SetLineCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        int pageNumber = context.getArgument("page_number", Integer.class);
        int line = context.getArgument("line_number", Integer.class);
        String text = context.getArgument("text", String.class);
        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        // The text argument is required here, unlike the add command, so it is read before the
        // display lookup.
        interactableDisplay.editPage(pageNumber, line, text);

        return Command.SINGLE_SUCCESS;
    }
}
