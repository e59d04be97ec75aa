/*
 * Builds and registers the /textdisplay command tree with Brigadier and supplies its
 * tab-completion providers. The tree has reload actions, create and delete, and a large edit
 * branch. Each edit leaf hands execution to its own executor class. The suggestion methods read
 * the shared InteractableDisplayHashMap and, for pages and lines, the display config file.
 * Line-level suggestions find a page by the position of its key inside the config section.
 * idDoesntExist gives executors a shared reply for unknown IDs.
 */
package me.garvevia.textdisplay.v4.commandhandler;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.commandhandler.edit.CreateTextDisplayCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.DeleteTextDisplayCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.AlignmentCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.BackgroundColorCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.BillboardCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.FontCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.LineWidthCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.LocationCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.RotationCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.ScaleCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.SeeThroughCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.ShadowedCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.TextOpacityCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.text.line.AddLineCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.text.line.RemoveLineCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.text.line.SetLineCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.text.page.CreatePageCommand;
import me.garvevia.textdisplay.v4.commandhandler.edit.change.text.page.DeletePageCommand;
import me.garvevia.textdisplay.v4.pluginfiles.LanguageConfig;
import me.garvevia.textdisplay.v4.pluginfiles.MainConfig;
import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;
import me.garvevia.textdisplay.v4.utility.UpdateTimer;

import org.bukkit.plugin.Plugin;

public class CommandHandler {

    public static void loadCommands(final LifecycleEventManager<Plugin> manager) {
        // The tree is built inside this handler, so registration happens when the server fires the
        // COMMANDS lifecycle event, not when loadCommands itself is called.
        manager.registerEventHandler(LifecycleEvents.COMMANDS, lifecycleEvent -> {
            final Commands commands = lifecycleEvent.registrar();

            // The permission check sits on the root literal, so every subcommand needs
            // textdisplay.admin. Under edit <id> the branches are: location; text (shadowed,
            // width, opacity 25–255, font, and page <n> with create, delete and line <m>
            // remove/set/add); rotation <type> <angle 0–360>; scale <type> <width> <height>;
            // background invisible/default/rgb/argb with alpha limited to 25–255; alignment;
            // billboard; and see-through. Every word argument accepts any word, so suggestions
            // only hint at the values. "add" runs with or without trailing text.
            commands.register(
                    Commands.literal("textdisplay").requires(source -> source.getSender().hasPermission("textdisplay.admin"))
                            .then(Commands.literal("reload")
                                    .then(Commands.literal("configs").executes(context -> {
                                                // All three files are reloaded before the timer is
                                                // reset, in the same updateTime-then-start order
                                                // used at startup.
                                                TextDisplayConfig.reload();
                                                LanguageConfig.reload();
                                                MainConfig.reload();
                                                UpdateTimer.getInstance().updateTime().resetTimer();
                                                context.getSource().getSender().sendMessage(ComponentUtilities.color("<green>Reloaded all Configs!"));
                                                return Command.SINGLE_SUCCESS;
                                            })
                                    ).then(Commands.literal("pages").executes(context -> {
                                                // Only the display file is reloaded here. The page
                                                // text is then refreshed from it, while the language
                                                // and main configs and the timer stay untouched.
                                                TextDisplayConfig.reload();
                                                InteractableDisplay.reloadPagesText();
                                                context.getSource().getSender().sendMessage(ComponentUtilities.color("<green>Reloaded pages!"));
                                                return Command.SINGLE_SUCCESS;
                                            })
                                    ).then(Commands.literal("update-displays").executes(context -> {
                                                // Calls update on every loaded display without
                                                // reloading any file, so this only pushes the
                                                // in-memory state back out.
                                                for (InteractableDisplay interactableDisplay: InteractableDisplay.InteractableDisplayHashMap.values()) {
                                                    interactableDisplay.update();
                                                }
                                                context.getSource().getSender().sendMessage(ComponentUtilities.color("<green>Reloaded all!"));
                                                return Command.SINGLE_SUCCESS;
                                            })
                                    ).then(Commands.literal("rebuild-entities").executes(context -> {
                                                context.getSource().getSender().sendMessage(ComponentUtilities.color("<green>Starting rebuilding entities..."));
                                                // Reuses the loader run at startup.
                                                InteractableDisplay.loadInteractableDisplays();
                                                context.getSource().getSender().sendMessage(ComponentUtilities.color("<green>Completed rebuilding entities!"));
                                                return Command.SINGLE_SUCCESS;
                                            })
                                    )
                                )
                            .then(Commands.literal("delete").then(Commands.argument("id", StringArgumentType.word())
                                    .suggests(CommandHandler::interactableDisplayIdSuggestions)
                                    .executes(new DeleteTextDisplayCommand())
                                ))
                            .then(Commands.literal("create").then(Commands.argument("id", StringArgumentType.word()).executes(new CreateTextDisplayCommand())))
                            .then(Commands.literal("edit").then(Commands.argument("id", StringArgumentType.word())
                                    .suggests(CommandHandler::interactableDisplayIdSuggestions)
                                            .then(Commands.literal("location").then(Commands.argument("xyz", ArgumentTypes.blockPosition())
                                                    .executes(new LocationCommand()))
                                            ).then(
                                                    Commands.literal("text").then(Commands.literal("shadowed").then(Commands.argument("boolean", BoolArgumentType.bool())
                                                .executes(new ShadowedCommand()))
                                                    ).then(Commands.literal("width").then(Commands.argument("width", IntegerArgumentType.integer())
                                                            .executes(new LineWidthCommand()))
                                                    ).then(Commands.literal("opacity").then(Commands.argument("opacity", IntegerArgumentType.integer(25, 255))
                                                            .executes(new TextOpacityCommand()))
                                                    ).then(Commands.literal("font").then(Commands.argument("key", ArgumentTypes.key())
                                                            .executes(new FontCommand()))
                                                    ).then(Commands.literal("page").then(Commands.argument("page_number", IntegerArgumentType.integer(0))
                                                            .suggests(CommandHandler::pageNumbersSuggestions).then(Commands.literal("create").executes(new CreatePageCommand()))
                                                            .then(Commands.literal("delete").executes(new DeletePageCommand()))
                                                            .then(Commands.literal("line").then(Commands.argument("line_number", IntegerArgumentType.integer(0)).suggests(CommandHandler::lineNumbersSuggestions)
                                                                    .then(Commands.literal("remove").executes(new RemoveLineCommand()))
                                                                    .then(Commands.literal("set").then(Commands.argument("text", StringArgumentType.greedyString()).suggests(CommandHandler::lineTextSuggestion).executes(new SetLineCommand())))
                                                                    .then(Commands.literal("add").executes(new AddLineCommand()).then(Commands.argument("text", StringArgumentType.greedyString()).executes(new AddLineCommand())))))
                                                    ))
                                            ).then(Commands.literal("rotation").then(Commands.argument("type", StringArgumentType.word())
                                                    .suggests(CommandHandler::rotationSuggestions).then(Commands.argument("angle", FloatArgumentType.floatArg(0, 360)).executes(new RotationCommand())
                                                    ))
                                            ).then(Commands.literal("scale").then(Commands.argument("type", StringArgumentType.word())
                                                    .suggests((c, b) -> b.suggest("text").suggest("box").buildFuture())
                                                    .then(Commands.argument("width", FloatArgumentType.floatArg())
                                                            .then(Commands.argument("height", FloatArgumentType.floatArg()).executes(new ScaleCommand())))
                                                    ))
                                            .then(Commands.literal("background").then(Commands.literal("invisible").executes(new BackgroundColorCommand()))
                                                    .then(Commands.literal("default").executes(new BackgroundColorCommand()))
                                                    .then(Commands.literal("rgb").then(Commands.argument("red", IntegerArgumentType.integer(0, 255)).then(Commands.argument("green", IntegerArgumentType.integer(0, 255)).then(Commands.argument("blue", IntegerArgumentType.integer(0, 255)).executes(new BackgroundColorCommand())))))
                                                    .then(Commands.literal("argb").then(Commands.argument("alpha", IntegerArgumentType.integer(25, 255)).then(Commands.argument("red", IntegerArgumentType.integer(0, 255)).then(Commands.argument("green", IntegerArgumentType.integer(0, 255)).then(Commands.argument("blue", IntegerArgumentType.integer(0, 255)).executes(new BackgroundColorCommand()))))))
                                            ).then(Commands.literal("alignment").then(Commands.argument("alignment", StringArgumentType.word()).suggests(CommandHandler::alignmentTypesSuggestions)
                                                    .executes(new AlignmentCommand())))
                                            .then(Commands.literal("billboard").then(Commands.argument("billboard", StringArgumentType.word())
                                                    .suggests(CommandHandler::billboardTypesSuggestions)
                                                    .executes(new BillboardCommand()))
                                            ).then(Commands.literal("see-through").then(Commands.argument("boolean", BoolArgumentType.bool()).executes(new SeeThroughCommand())))
                                    )
                            ).build()
            );
        });
    }

    /**
     * For delete and the edit commands, whose id argument accepts any word: tells the sender that
     * no loaded display has the id, with the delete_id_doesnt_exist message, and returns 0.
     */
    public static int idDoesntExist(final CommandSourceStack source) {
        source.getSender().sendMessage(ComponentUtilities.setMessage(LanguageConfig.get().getString("delete_id_doesnt_exist"), source.getExecutor()));
        // Brigadier reads 0 as a command that did not succeed, unlike Command.SINGLE_SUCCESS,
        // which is 1.
        return 0;
    }

    public static CompletableFuture<Suggestions> rotationSuggestions(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        // A fixed list. The type argument is a plain word, so RotationCommand can still receive
        // any other word and must handle it.
        builder.suggest("pitch").suggest("yaw").suggest("roll");
        return builder.buildFuture();
    }

    /**
     * Offers every loaded display ID. Delete and edit still accept any word, so an ID not in the
     * map still reaches the executor, which answers with the delete_id_doesnt_exist message.
     */
    public static CompletableFuture<Suggestions> interactableDisplayIdSuggestions(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        InteractableDisplay.InteractableDisplayHashMap.keySet().forEach(builder::suggest);
        return builder.buildFuture();
    }

    public static CompletableFuture<Suggestions> alignmentTypesSuggestions(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        // A fixed hint only. The alignment argument accepts any word.
        builder.suggest("center").suggest("right").suggest("left");
        return builder.buildFuture();
    }

    public static CompletableFuture<Suggestions> billboardTypesSuggestions(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        // A fixed hint only. The billboard argument accepts any word.
        builder.suggest("center").suggest("fixed").suggest("vertical").suggest("horizontal");
        return builder.buildFuture();
    }

    /**
     * Offers page indexes taken from the in-memory display. For example, a display with three
     * pages gets 0, 1 and 2. page_number itself accepts any value of 0 or more, so a higher number
     * still reaches create or delete.
     */
    public static CompletableFuture<Suggestions> pageNumbersSuggestions(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        // getLastChild returns the deepest context holding the parsed arguments. Without redirects
        // this is the context itself.
        String id = context.getLastChild().getArgument("id", String.class);
        // A display is suggested pages only when it is both loaded in the map and present in the
        // display config. If either is missing, the reply is empty.
        if (InteractableDisplay.InteractableDisplayHashMap.containsKey(id) && TextDisplayConfig.get().contains(id)) {
            for (int i = 0; i < InteractableDisplay.InteractableDisplayHashMap.get(id).getPages().size(); i++) {
                builder.suggest(i);
            }
        }
        return builder.buildFuture();
    }

    /**
     * Unlike pageNumbersSuggestions, this reads the lines from the config file rather than from
     * the in-memory display. Nothing is offered when page_number is past the last page.
     */
    public static CompletableFuture<Suggestions> lineNumbersSuggestions(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        String id = context.getLastChild().getArgument("id", String.class);
        // page_number is always parsed by this point, because this provider is attached to the
        // line_number node, which sits below the page_number node.
        int page_num = context.getLastChild().getArgument("page_number", Integer.class);
        if (InteractableDisplay.InteractableDisplayHashMap.containsKey(id) && TextDisplayConfig.get().contains(id)) {
            // page keys are looked up by their position in the config section
            List<String> idList = new ArrayList<>();
            // getKeys(false) returns only the direct page keys, in the section's order, so
            // page_number acts as an index into them. Example: keys "a" and "b" mean 0 resolves to
            // "a".
            idList.addAll(TextDisplayConfig.get().getConfigurationSection(id + ".text.pages").getKeys(false));
            // With two page keys, page_number 2 or more returns the empty suggestions instead of
            // indexing past the list.
            if (page_num >= idList.size()) return builder.buildFuture();
            String pageId = idList.get(page_num);
            // Each line index of the resolved page is offered. A page with four lines yields 0, 1,
            // 2 and 3.
            List<String> stringList = TextDisplayConfig.get().getStringList(id + ".text.pages." + pageId);

            for (int i = 0; i < stringList.size(); i++) {
                builder.suggest(i);
            }
        }
        return builder.buildFuture();

    }

    /**
     * Sends the raw toString of the display map to the sender as a plain message.
     */
    private static int getMap(final CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ctx.getSource().getSender().sendMessage(InteractableDisplay.InteractableDisplayHashMap.toString());
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Prints the page list of the named display to standard output. The lookup goes through
     * getChild, unlike the suggestion methods, which use getLastChild.
     */
    private static int getPages(final CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String id = ctx.getChild().getArgument("id", String.class);
        if (InteractableDisplay.InteractableDisplayHashMap.containsKey(id)) {
            System.out.println(InteractableDisplay.InteractableDisplayHashMap.get(id).getPages());
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Offers the current text of the chosen line so "set" can start from it. Nothing is offered
     * when page_number is past the last page or line_number is past the last line.
     */
    public static CompletableFuture<Suggestions> lineTextSuggestion(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        String id = context.getLastChild().getArgument("id", String.class);
        int page_num = context.getLastChild().getArgument("page_number", Integer.class);
        // All three arguments are already parsed, because this provider sits on the text argument,
        // below line_number.
        int line_number = context.getLastChild().getArgument("line_number", Integer.class);
        if (InteractableDisplay.InteractableDisplayHashMap.containsKey(id) && TextDisplayConfig.get().contains(id)) {
            List<String> idList = new ArrayList<>();
            // The page is resolved by key position exactly as in lineNumbersSuggestions, so both
            // methods agree on which page an index means.
            idList.addAll(TextDisplayConfig.get().getConfigurationSection(id + ".text.pages").getKeys(false));
            if (page_num >= idList.size()) return builder.buildFuture();
            String pageId = idList.get(page_num);
            List<String> stringList = TextDisplayConfig.get().getStringList(id + ".text.pages." + pageId);

            // With three lines, line_number 3 or more offers nothing. Indexes 0 to 2 offer the
            // stored text.
            if (stringList.size() > line_number) {
                // The stored line is offered as a single suggestion for the greedy text argument,
                // so the sender can edit the existing text instead of retyping it.
                builder.suggest(stringList.get(line_number));
            }
        }
        return builder.buildFuture();
    }





}
