/*
 * Brigadier command handler that moves an existing display to explicit x, y, z coordinates through
 * the shared EntityEditor. It then echoes the new position to the sender.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;
import me.garvevia.textdisplay.v3.Utility;

public class Location implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        // If displayMap returns null, the command stops at nullDisplay, and none of the coordinate
        // arguments are read.
        if (editor.displayMap(id) != null) {
            // The three coordinates are read as boxed Doubles and passed unchanged. Only
            // coordinates are passed, with no world or rotation.
            Double x = context.getArgument("x", Double.class);
            Double y = context.getArgument("y", Double.class);
            Double z = context.getArgument("z", Double.class);
            
            editor.location(id,x,y,z);
            // The echoed numbers use Double's string form, so whole values show a trailing .0. For
            // example, 10 64.5 -3 prints as 10.0 64.5 -3.0.
            source.getSender().sendMessage(Utility.color("<yellow><italic>"
                                           + id
                                           + "<!italic>'s location was set to <italic>"
                                           + x
                                           + " "
                                           + y
                                           + " "
                                           + z
            ));
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
