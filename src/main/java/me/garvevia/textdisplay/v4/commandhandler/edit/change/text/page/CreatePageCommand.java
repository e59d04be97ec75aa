/*
 * Handles the command that appends a new page to a stored display. The page starts with one
 * placeholder line. Afterwards the sender gets the configured page_create message, with
 * placeholders filled in for the executor.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change.text.page;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.ArrayList;
import java.util.List;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;
import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;

public class CreatePageCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);
        // The list is built fresh and mutable so later line edits on the new page can add to it in
        // place.
        List<String> stringList = new ArrayList<>();
        stringList.add("Blank Page");

        interactableDisplay.newPage(stringList);

        // The message goes to the sender, but placeholders are resolved for the executor, which
        // can be a different entity when the command runs as another one.
        source.getSender().sendMessage(ComponentUtilities.setMessage(LanguageConfig.get().getString("page_create"), source.getExecutor()));

        return Command.SINGLE_SUCCESS;
    }
}
