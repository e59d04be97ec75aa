/*
 * Brigadier command handler that sets a display's billboard mode. It first checks that the display
 * exists, then validates the typed mode name against the Display.Billboard constants before
 * calling the editor.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v3.EntityEditor;

import org.bukkit.entity.Display;

public class Billboard implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        // A non-null displayMap result is the existence test. Otherwise the int returned by the
        // editor's nullDisplay becomes this command's result.
        if (editor.displayMap(id) != null) {
            String billboard = context.getArgument("billboard", String.class);
            
            // This case-insensitive scan guards valueOf below, which throws
            // IllegalArgumentException for an unknown name. For example, "center" matches CENTER
            // here, and toUpperCase then yields the exact constant name.
            boolean isValid = false;
            for (Display.Billboard type : Display.Billboard.values()) {
                if (type.name().equalsIgnoreCase(billboard)) {
                    isValid = true;
                    break;
                }
            }
            if(isValid){
                editor.billboard(id,Display.Billboard.valueOf(billboard.toUpperCase()));
            }else{
                // Invalid names return whatever the editor's billboardTypeError gives back, and no
                // change is made.
                return editor.billboardTypeError(source.getSender());
            }
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
