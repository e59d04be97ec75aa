/*
 * Handles the command that deletes one page of a stored display by number. The display is looked
 * up by id first. A page number of zero or below is refused with a configured message instead of
 * being passed on to removePage.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change.text.page;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;
import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;

public class DeletePageCommand implements Command<CommandSourceStack> {
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        int pageNumber = context.getArgument("page_number", Integer.class);
        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        // Only numbers above zero reach removePage. For example, page 2 calls removePage(2), while
        // page 0 sends the page_zero_delete message and leaves the pages as they are.
        if (pageNumber > 0) {
            interactableDisplay.removePage(pageNumber);
        } else {
            source.getSender().sendMessage(ComponentUtilities.setMessage(LanguageConfig.get().getString("page_zero_delete"), source.getExecutor()));
        }

        return Command.SINGLE_SUCCESS;
    }
}
