/*
 * Sets the text alignment of an existing display from a string argument, which is matched against
 * left, right and center. An unknown id is answered by CommandHandler.idDoesntExist before any
 * change is made.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

import org.bukkit.entity.TextDisplay;

public class AlignmentCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        String alignment = context.getArgument("alignment", String.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        // Lower-casing lets inputs such as "LEFT" or "Center" match. A value outside the three
        // cases matches nothing and changes nothing, yet the method still returns SINGLE_SUCCESS.
        switch (alignment.toLowerCase()) {
            case "left" -> interactableDisplay.changeAlignment(TextDisplay.TextAlignment.LEFT);
            case "right" -> interactableDisplay.changeAlignment(TextDisplay.TextAlignment.RIGHT);
            case "center" -> interactableDisplay.changeAlignment(TextDisplay.TextAlignment.CENTER);
        }

        return Command.SINGLE_SUCCESS;
    }
}
