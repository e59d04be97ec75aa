/*
 * Handles the delete subcommand. It looks the id up in the shared in-memory display map and, when
 * the id is absent, returns through CommandHandler.idDoesntExist. Otherwise it calls delete on the
 * display and sends the language config's success message. Only loaded displays can be deleted, so
 * an id found only in the saved config is treated as missing.
 */
package me.garvevia.textdisplay.v4.commandhandler.edit;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.CommandHandler;
import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;

public class DeleteTextDisplayCommand implements Command<CommandSourceStack> {

    @Override
    public int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {

        CommandSourceStack source = context.getSource();

        String id = context.getArgument("id", String.class);

        if (!InteractableDisplay.InteractableDisplayHashMap.containsKey(id)) {
            return CommandHandler.idDoesntExist(source);
        }

        InteractableDisplay.InteractableDisplayHashMap.get(id).delete();

        source.getSender().sendMessage(ComponentUtilities.setMessage(LanguageConfig.get().getString("delete_display_success"), source.getExecutor()));

        return 0;
    }
}
