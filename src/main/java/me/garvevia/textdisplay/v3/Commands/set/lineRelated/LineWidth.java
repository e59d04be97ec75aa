/*
 * Brigadier command handler that passes a line width for an existing display to the shared
 * EntityEditor.
 */
package me.garvevia.textdisplay.v3.Commands.set.lineRelated;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class LineWidth implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            // The width is forwarded as any int, including zero or negative values. Unlike
            // opacity, no clamping happens here, and nothing is echoed on success.
            int width = context.getArgument("width", Integer.class);
            editor.width(id, width);
            
            
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
