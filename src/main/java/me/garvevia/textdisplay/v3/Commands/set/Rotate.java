/*
 * Brigadier command handler that sets an existing display's yaw and pitch through the shared
 * EntityEditor. It sends no message on success.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class Rotate implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            // Yaw and pitch are read as boxed Floats and passed together to editor.rotate. Unlike
            // the location commands, no confirmation is sent.
            Float yaw = context.getArgument("yaw", Float.class);
            Float pitch = context.getArgument("pitch", Float.class);
            editor.rotate(id, yaw, pitch);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
