/*
 * Brigadier command handler that removes a display by ID through the shared EntityEditor. It
 * reports success or a missing ID to the sender.
 */
package me.garvevia.textdisplay.v3.Commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;
import me.garvevia.textdisplay.v3.Utility;

public class Remove implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        // editor.remove both performs the removal and reports whether the ID matched anything, so
        // no separate existence check is made first.
        Boolean removed = editor.remove(id);
        if(removed){
            source.getSender().sendMessage(Utility.color("<green>Removed <yellow>"+ id));
        }else {
            source.getSender().sendMessage(Utility.color("<red>The display with the provided ID (<yellow>"+id+"<red>) doesn't exist "));
        }
        // Both outcomes return SINGLE_SUCCESS, and the difference is carried only by the message.
        return SINGLE_SUCCESS;
    }
}
