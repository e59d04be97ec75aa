/*
 * Brigadier command handler that removes one numbered line from an existing display through the
 * shared EntityEditor.
 */
package me.garvevia.textdisplay.v3.Commands.set.lineRelated;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class LineRemove implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            Integer line = context.getArgument("line-number", Integer.class);
            // The same negative-index guard as the line edit command runs here. Any value of 0 or
            // more reaches editor.removeLine, so out-of-range handling beyond that rests with the
            // editor.
            if (line < 0) {
                return editor.negativeLine(source.getSender());
            }
            editor.removeLine(id, line);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
