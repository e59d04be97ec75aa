/*
 * Brigadier command handler that sets whether an existing display can be seen through, passing the
 * "boolean" argument to the shared EntityEditor.
 */
package me.garvevia.textdisplay.v3.Commands.set.lineRelated;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class SeeThrough implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            // The Boolean argument is passed straight to editor.seeThrough with no confirmation
            // message, and a missing display stops earlier at nullDisplay.
            Boolean seeThrough = context.getArgument("boolean",Boolean.class);
            editor.seeThrough(id, seeThrough);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
