/*
 * Brigadier command handler that forwards two scale factors for an existing display to the shared
 * EntityEditor.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class Scale implements Command<CommandSourceStack>{
    
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            // Only x and y are taken as primitive floats. They go to editor.scale as given, with
            // no bounds checked here, and nothing is echoed on success.
            float x = context.getArgument("x", Float.class);
            float y = context.getArgument("y", Float.class);
            editor.scale(id, x, y);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
