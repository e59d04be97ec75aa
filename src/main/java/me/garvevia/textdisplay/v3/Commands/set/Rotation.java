/*
 * Brigadier command handler that passes a single angle for an existing display to the shared
 * EntityEditor's rotation method.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class Rotation implements Command<CommandSourceStack>{
    
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            // The Float argument is unboxed into a primitive float and forwarded unchanged, with
            // no range check here. No feedback is sent on success.
            float angle = context.getArgument("angle", Float.class);
            editor.rotation(id,angle);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
