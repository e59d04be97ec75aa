/*
 * Turns the text shadow of an existing display on or off using the boolean argument. The id is
 * resolved through InteractableDisplay.get. When no loaded display has that id, the method returns
 * CommandHandler.idDoesntExist's result, so changeShadowed is reached only for a display that
 * exists.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class ShadowedCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        boolean shadowed = context.getArgument("boolean", Boolean.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

         // The parsed boolean is applied as given, and SINGLE_SUCCESS is returned for any loaded id.
         interactableDisplay.changeShadowed(shadowed);

        return Command.SINGLE_SUCCESS;
    }
}
