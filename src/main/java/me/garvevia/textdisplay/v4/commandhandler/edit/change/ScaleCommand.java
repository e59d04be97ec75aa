/*
 * Rescales an existing display by width and height. The type argument chooses the target: text
 * calls changeTextScale and box calls changeHitBoxScale, and both receive the two floats in width,
 * height order. Other type values, matched after lower-casing, leave the display unchanged.
 * Unknown ids are handled by CommandHandler.idDoesntExist before the switch runs.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class ScaleCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        String scaleType = context.getArgument("type", String.class);
        float width = context.getArgument("width", Float.class);
        float height = context.getArgument("height", Float.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        switch (scaleType.toLowerCase()) {
            case "text" -> interactableDisplay.changeTextScale(width,height);
            case "box" -> interactableDisplay.changeHitBoxScale(width,height);
        }

        return Command.SINGLE_SUCCESS;
    }
}
