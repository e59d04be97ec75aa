/*
 * Sets how an existing display turns to face viewers. A string argument, matched after
 * lower-casing, maps to one of four Display.Billboard values: fixed, center, horizontal or
 * vertical. The id is resolved through InteractableDisplay.get, and a null result sends the shared
 * not-found reply instead. Any other billboard string matches no case, so the display is left as
 * it is while SINGLE_SUCCESS is still returned.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class BillboardCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {

        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        String billboard = context.getArgument("billboard", String.class);

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        switch (billboard.toLowerCase()){
            case "fixed" -> interactableDisplay.changeBillboard(org.bukkit.entity.Display.Billboard.FIXED);
            case "center" -> interactableDisplay.changeBillboard(org.bukkit.entity.Display.Billboard.CENTER);
            case "horizontal" -> interactableDisplay.changeBillboard(org.bukkit.entity.Display.Billboard.HORIZONTAL);
            case "vertical" -> interactableDisplay.changeBillboard(org.bukkit.entity.Display.Billboard.VERTICAL);
        }

        return Command.SINGLE_SUCCESS;
    }
}
