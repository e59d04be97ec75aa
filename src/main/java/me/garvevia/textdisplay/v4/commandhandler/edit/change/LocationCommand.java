/*
 * Moves an existing display to a block position given as x, y and z, keeping the rest of its
 * current location such as world and rotation.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit.change;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.argument.resolvers.BlockPositionResolver;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;

import org.bukkit.Location;

public class LocationCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);
        BlockPositionResolver position = context.getArgument("xyz", BlockPositionResolver.class);

        // The resolver turns relative or local input such as ~ ~1 ~ into absolute coordinates
        // against the command source. Block positions are whole numbers, so 10 64 -3 becomes 10.0,
        // 64.0 and -3.0.
        double x = position.resolve(context.getSource()).x();
        double y = position.resolve(context.getSource()).y();
        double z = position.resolve(context.getSource()).z();

        InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
        if (interactableDisplay == null)
            return CommandHandler.idDoesntExist(source);

        // Location.set changes only x, y and z, so the world, yaw and pitch stay those of the
        // template's location.
        Location location = interactableDisplay.getTemplate().getLocation().set(x,y,z);

        interactableDisplay.changeLocation(location);

        return Command.SINGLE_SUCCESS;
    }
}
