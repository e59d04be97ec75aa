/*
 * Brigadier command that reads a display id and four colour channels, checks that the shared
 * EntityEditor knows the id and that every channel lies in 0 to 255, and only then passes them to
 * the editor's background method; on either failure, the editor's reply method for that case
 * supplies the command result.
 */
package me.garvevia.textdisplay.v3.Commands.set.background;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

/**
 * Sets a display's background colour from alpha, red, green and blue, each 0 to 255.
 */
public class SetARGB implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            int alpha = context.getArgument("alpha", Integer.class);
            int red = context.getArgument("red", Integer.class);
            int green = context.getArgument("green", Integer.class);
            int blue = context.getArgument("blue", Integer.class);

            // The loop returns at the first bad channel, so input such as 100 300 0 0 gets one
            // reply and background is never called.
            for (int value : new int[]{alpha, red, green, blue}) {
                if (value < 0 || value > 255) {
                    return editor.argbInvalidNumber(source.getSender());
                }
            }

            editor.background(id, alpha, red, green, blue);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
