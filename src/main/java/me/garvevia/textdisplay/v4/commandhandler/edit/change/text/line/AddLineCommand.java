/*
 * Handles the command that adds a line to one page of a stored display. It reads the display id,
 * page number and line number from the parsed command and looks the display up. It then either
 * inserts the typed text after the given line or, when no text was typed, asks the display to add
 * a line to the page.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change.text.line;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class AddLineCommand implements Command<CommandSourceStack> {
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        int page = context.getArgument("page_number", Integer.class);
        int afterIndex = context.getArgument("line_number", Integer.class);
        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        // An unknown id ends the command here with the shared not-found reply, so no page is
        // changed.
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        // "add" alone parses 9 nodes (textdisplay to add), so more than 9 means the text argument
        // was supplied, and getArgument("text") throws when it was not.
        if (context.getNodes().size() > 9) {
            String text = context.getArgument("text", String.class);

            interactableDisplay.addLineToPageAfter(page, text, afterIndex);
        } else {
            // Only the page is passed on this path, so the line number read above has no effect
            // when no text is given.
            interactableDisplay.addLineToPage(page);
        }

        return Command.SINGLE_SUCCESS;
    }
}
