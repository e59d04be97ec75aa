/*
 * Brigadier command handler that moves an existing display to the position of a player chosen by a
 * selector argument. It resolves the selector against the command source, copies that player's x,
 * y and z to the editor, and echoes the coordinates.
 */
package me.garvevia.textdisplay.v3.Commands.set;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;

import java.util.List;

import me.garvevia.textdisplay.v3.EntityEditor;
import me.garvevia.textdisplay.v3.Utility;

import org.bukkit.entity.Player;

public class LocationEntity implements Command<CommandSourceStack>{
    final private EntityEditor editor = EntityEditor.getInstance();
    
    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String id = context.getArgument("id", String.class);
        if (editor.displayMap(id) != null) {
            
            // The player argument is a selector resolver, not a player, so it has to be resolved
            // against the source at run time.
            final PlayerSelectorArgumentResolver resolver = context.getArgument("player", PlayerSelectorArgumentResolver.class);
            // Only the first resolved player is used. With a multi-player selector such as @a, the
            // others are ignored, and an empty result makes getFirst throw NoSuchElementException.
            Player p = resolver.resolve(context.getSource()).getFirst();
            
            // Only the player's coordinates are copied. Their yaw, pitch and world are not passed.
            editor.location(id,p.getX(),p.getY(),p.getZ());
            // The getters are read again for the message, so the echoed values come from the same
            // player object.
            source.getSender().sendMessage(Utility.color("<yellow><italic>"
                                           + id
                                           + "<!italic>'s location was set to <italic>"
                                           + p.getX()
                                           + " "
                                           + p.getY()
                                           + " "
                                           + p.getZ()
            ));
            return SINGLE_SUCCESS;
        } else {
            return editor.nullDisplay(source.getSender());
        }
    }
}
