/*
 * Brigadier command handler that creates a new display at the command source's location under an
 * ID the caller picks. It first checks the ID against the textFiles store and rejects duplicates,
 * then hands creation to the shared EntityEditor singleton and confirms with a coloured message.
 */
package me.garvevia.textdisplay.v3.Commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;
import me.garvevia.textdisplay.v3.EntityEditor;
import me.garvevia.textdisplay.v3.Utility;

public class Create implements Command<CommandSourceStack>{
    private final EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        
        // The duplicate check reads the textFiles config store rather than asking the editor, so
        // an ID counts as taken if it appears there. The rejection still returns SINGLE_SUCCESS,
        // so the caller learns of it only through the red message.
        if(textFiles.get().contains(id)){
            source.getSender().sendMessage(Utility.color("<red>A display with the same ID already exists."));
            return SINGLE_SUCCESS;
        }

        // The position comes from the command source's location, which is wherever the command was
        // run from.
        editor.create(source.getLocation(),id);
        source.getSender().sendMessage(Utility.color("<green>Hologram created with id: <yellow>"+id));
        return SINGLE_SUCCESS;
    }
}
