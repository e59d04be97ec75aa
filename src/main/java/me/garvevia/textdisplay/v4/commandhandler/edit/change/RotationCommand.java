/*
 * Changes one rotation axis of an existing display. The type argument, matched after lower-casing,
 * selects changeRoll for roll, changeYaw for yaw or changePitch for pitch, and the float angle is
 * passed through unchanged. A missing id is answered by CommandHandler.idDoesntExist. Any other
 * type string changes nothing but still returns SINGLE_SUCCESS.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class RotationCommand implements Command<CommandSourceStack> {
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        String rotationType = context.getArgument("type", String.class);
        // All arguments are read before the id lookup, so each must be defined on the matched path
        // even when the id turns out to be unknown.
        float angle = context.getArgument("angle", Float.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        switch (rotationType.toLowerCase()) {
            case "roll" -> interactableDisplay.changeRoll(angle);
            case "yaw" -> interactableDisplay.changeYaw(angle);
            case "pitch" -> interactableDisplay.changePitch(angle);
        }

        return Command.SINGLE_SUCCESS;
    }
}
