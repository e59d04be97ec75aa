/*
 * Brigadier command handler that asks the shared EntityEditor singleton to reload and then tells
 * the sender it has reloaded.
 */
package me.garvevia.textdisplay.v3.Commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;
import me.garvevia.textdisplay.v3.Utility;

public class Reload implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // Nothing from reload is checked, so the green confirmation is sent whenever reload
        // returns without throwing.
        editor.reload();
        source.getSender().sendMessage(Utility.color("<green>Reloaded!"));
        return SINGLE_SUCCESS;
    }
}
