/*
 * Brigadier command handler that clamps a requested text opacity into a fixed range and passes it
 * to the shared EntityEditor for an existing display.
 */
package me.garvevia.textdisplay.v3.Commands.set.lineRelated;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

public class LineOpacity implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            int opacity = context.getArgument("opacity", Integer.class);
            
            // The two checks clamp the value into 25..255. For example, 300 becomes 255, 10
            // becomes 25 and 128 stays 128, so a display can never be set below 25 through this
            // command.
            if(opacity > 255){
                opacity = 255;
            }
            
            if(opacity < 25){
                opacity = 25;
            }
            
            // Only the clamped value reaches the editor. Nothing is sent to the sender on success.
            editor.lineOpacity(id, opacity);
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
