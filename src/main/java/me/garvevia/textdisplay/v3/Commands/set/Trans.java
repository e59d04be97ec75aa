/*
 * Handles a Brigadier command that applies the float "angle" argument as a rotation to the display
 * named by the "id" argument, through the shared EntityEditor.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class Trans implements Command<CommandSourceStack> {
    private final EntityEditor editor = EntityEditor.getInstance();

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        // When no display matches the ID, the result of nullDisplay is returned instead, and the
        // angle argument is never read.
        if (editor.displayMap(id) == null) {
            return editor.nullDisplay(source.getSender());
        }
        float angle = context.getArgument("angle", Float.class);
        editor.rotation(id, angle);
        // Returns 1 whatever rotation did.
        return 1;
    }
}
