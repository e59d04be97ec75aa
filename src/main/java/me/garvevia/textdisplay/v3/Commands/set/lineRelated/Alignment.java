/*
 * Brigadier command handler that sets the text alignment of an existing display. It validates the
 * typed name against the TextDisplay.TextAlignment constants in the same way the billboard command
 * checks its modes, then delegates to the shared EntityEditor.
 */
package me.garvevia.textdisplay.v3.Commands.set.lineRelated;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

import org.bukkit.entity.TextDisplay;

public class Alignment implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            String alignment = context.getArgument("alignment", String.class);
            
            // The case-insensitive name match protects valueOf below from
            // IllegalArgumentException. For example, "left" matches LEFT, and toUpperCase then
            // gives the exact constant name.
            boolean isValid = false;
            for (TextDisplay.TextAlignment textAlignment : TextDisplay.TextAlignment.values()) {
                if (textAlignment.name().equalsIgnoreCase(alignment)) {
                    isValid = true;
                    break;
                }
            }
            
            if(isValid) {
                editor.alignment(id, TextDisplay.TextAlignment.valueOf(alignment.toUpperCase()));
            }else{
                // An unmatched name returns the editor's alignmentTypeError result, and no change
                // is made.
                return editor.alignmentTypeError(source.getSender());
            }
            return Command.SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
