/*
 * Changes an existing display's background color. The color is picked by which literal branch of
 * the command was taken, not by a string argument. The two presets need no further input, while
 * the rgb and argb branches read each channel from an integer argument and build an
 * org.bukkit.Color from it.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

public class BackgroundColorCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {

        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);

        // the literal node at index 4 names the chosen color type: the nodes are textdisplay, edit,
        // id, background and then invisible, default, rgb or argb
        String colorType = context.getNodes().get(4).getNode().getName();

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        switch (colorType.toLowerCase()) {
            // Both presets are black and differ only in alpha: 63 for default and 25 for
            // invisible, on a 0 to 255 scale.
            case "default" -> interactableDisplay.changeBackground(org.bukkit.Color.fromARGB(63, 0, 0, 0));
            case "invisible" -> interactableDisplay.changeBackground(org.bukkit.Color.fromARGB(25, 0, 0, 0));
            // Channel arguments are read only inside their own branch. Brigadier throws when asked
            // for an argument the matched path did not define, such as alpha on the rgb path.
            case "argb" -> {
                int alpha = context.getArgument("alpha", Integer.class);
                int red = context.getArgument("red", Integer.class);
                int green = context.getArgument("green", Integer.class);
                int blue = context.getArgument("blue", Integer.class);
                interactableDisplay.changeBackground(org.bukkit.Color.fromARGB(alpha,red,green,blue));
            }
            case "rgb" -> {
                int red = context.getArgument("red", Integer.class);
                int green = context.getArgument("green", Integer.class);
                int blue = context.getArgument("blue", Integer.class);
                // fromRGB gives a fully opaque color. Bukkit throws for any channel value outside
                // 0 to 255.
                interactableDisplay.changeBackground(org.bukkit.Color.fromRGB(red,green,blue));
            }
        }

        return Command.SINGLE_SUCCESS;
    }
}
