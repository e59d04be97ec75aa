/*
 * Registers the plugin's Brigadier commands with Paper during the commands lifecycle event: a
 * /textdisplay tree whose complete paths hand off to per-action executor objects, plus /kill and
 * /superkill roots. Tab completion for display ids reads the live map held by the shared
 * EntityEditor. Line-number completion instead reads the line list stored in the text config file.
 * The /kill handler removes or fatally damages its targets but spares text displays tagged with
 * the custom-display key, while /superkill spares nothing; both act on the executing entity when
 * no selector is given and broadcast a vanilla-style result message. Nothing is registered until
 * registerCommands is called with the plugin's lifecycle manager.
 */
package me.garvevia.textdisplay;

import com.google.common.collect.ImmutableList;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.EntitySelectorArgumentResolver;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;
import me.garvevia.textdisplay.v2.NameSpaceKeys;
import me.garvevia.textdisplay.v3.Commands.Create;
import me.garvevia.textdisplay.v3.Commands.Reload;
import me.garvevia.textdisplay.v3.Commands.Remove;
import me.garvevia.textdisplay.v3.Commands.set.Billboard;
import me.garvevia.textdisplay.v3.Commands.set.Location;
import me.garvevia.textdisplay.v3.Commands.set.LocationEntity;
import me.garvevia.textdisplay.v3.Commands.set.Rotate;
import me.garvevia.textdisplay.v3.Commands.set.Rotation;
import me.garvevia.textdisplay.v3.Commands.set.Scale;
import me.garvevia.textdisplay.v3.Commands.set.background.SetARGB;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.Alignment;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.Font;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.LineEdit;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.LineOpacity;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.LineRemove;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.LineShadow;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.LineWidth;
import me.garvevia.textdisplay.v3.Commands.set.lineRelated.SeeThrough;
import me.garvevia.textdisplay.v3.EntityEditor;

import net.kyori.adventure.text.Component;
import net.minecraft.commands.arguments.EntityArgument;

import org.bukkit.Bukkit;
import org.bukkit.damage.DamageSource;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.plugin.Plugin;

import static com.mojang.brigadier.arguments.BoolArgumentType.bool;
import static com.mojang.brigadier.arguments.DoubleArgumentType.doubleArg;
import static com.mojang.brigadier.arguments.FloatArgumentType.floatArg;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.greedyString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static io.papermc.paper.command.brigadier.argument.ArgumentTypes.entities;
import static io.papermc.paper.command.brigadier.argument.ArgumentTypes.player;

/**
 * All members are static, so the class keeps no instance state and is used only through
 * registerCommands.
 */
@SuppressWarnings("UnstableApiUsage") public class CommandHandler {

    /**
     * Obtained once when the class loads. The id suggestion callbacks call displayMap() on it each
     * time they run, so completions follow displays added or removed after registration.
     */
    private static final EntityEditor editor = EntityEditor.getInstance();

    /**
     * Registration is deferred to the COMMANDS lifecycle event. The lambda runs when Paper fires
     * that event, and each run builds the command trees and executor objects anew.
     */
    public static void registerCommands(LifecycleEventManager<Plugin> manager) {
        manager.registerEventHandler(LifecycleEvents.COMMANDS, handler -> {
                    // The registrar expects the built command nodes passed to register below.
                    Commands commands = handler.registrar();
                    commands.register(
                            Commands.literal("textdisplay")
                                    .requires(source -> source.getSender().hasPermission("textdisplay.use"))

                                    .then(Commands.literal("remove")
                                            .then(Commands.argument("id", word())
                                                    .suggests((context, builder) -> suggestList(editor.displayMap(), builder))
                                                    .executes(new Remove())
                                            ))
                                    .then(Commands.literal("reload")
                                            .executes(new Reload())
                                    )

                                    .then(Commands.literal("create")
                                            .then(Commands.argument("id", word())
                                                    .executes(new Create())
                                            )
                                    )

                                    .then(Commands.literal("set")
                                            .then(Commands.argument("id", word())
                                                    .suggests((context, builder) -> suggestList(editor.displayMap(), builder))

                                                    .then(Commands.literal("location")
                                                            .then(Commands.argument("player", player())
                                                                    .executes(new LocationEntity())
                                                            )

                                                            .then(Commands.argument("x", doubleArg())
                                                                    .then(Commands.argument("y", doubleArg())
                                                                            .then(Commands.argument("z", doubleArg())
                                                                                    .executes(new Location())
                                                                            )
                                                                    )
                                                            )
                                                    )
                                                    .then(Commands.literal("rotation")
                                                            .then(Commands.argument("yaw", floatArg())
                                                                    .then(Commands.argument("pitch", floatArg())
                                                                            .executes(new Rotate())
                                                                    )
                                                            )
                                                    )
                                                    .then(Commands.literal("line")// line number
                                                            .then(Commands.argument("line-number", integer())
                                                                    .suggests(CommandHandler::displayLines)
                                                                    .then(Commands.literal("remove")
                                                                            .executes(new LineRemove())
                                                                    )
                                                                    .then(Commands.literal("set") //edit content
                                                                            .then(Commands.argument("text", greedyString())
                                                                                    .executes(new LineEdit())
                                                                            )
                                                                    )
                                                            )
                                                    )
                                                    .then(Commands.literal("alignment")
                                                            .then(Commands.argument("alignment", word())
                                                                    .suggests(CommandHandler::suggestAlignments)
                                                                    .executes(new Alignment())
                                                            )
                                                    )
                                                    .then(Commands.literal("billboard")
                                                            .then(Commands.argument("billboard", word())
                                                                    .suggests(CommandHandler::suggestBillboard)
                                                                    .executes(new Billboard())
                                                            )
                                                    )
                                                    .then(Commands.literal("line-width")
                                                            .then(Commands.argument("width", integer())
                                                                    .executes(new LineWidth())
                                                            )
                                                    )
                                                    .then(Commands.literal("background-color")
                                                            .then(Commands.argument("alpha", integer())
                                                                    .then(Commands.argument("red", integer())
                                                                            .then(Commands.argument("green", integer())
                                                                                    .then(Commands.argument("blue", integer())
                                                                                            .executes(new SetARGB())
                                                                                    )
                                                                            )
                                                                    )
                                                            )
                                                    )
                                                    .then(Commands.literal("see-through")
                                                            .then(Commands.argument("boolean", bool())
                                                                    .suggests(CommandHandler::suggestBooleans)
                                                                    .executes(new SeeThrough())
                                                            )
                                                    )
                                                    .then(Commands.literal("font-default")
                                                            .then(Commands.argument("font", greedyString())
                                                                    .executes(new Font())
                                                            )
                                                    )
                                                    .then(Commands.literal("opacity")
                                                            .then(Commands.argument("opacity", integer())
                                                                    .executes(new LineOpacity())
                                                            )
                                                    )
                                                    .then(Commands.literal("transformation")
                                                            .then(Commands.argument("transformation type", word()))
                                                            .then(Commands.literal("scale")
                                                                    .then(Commands.argument("x", floatArg())
                                                                            .then(Commands.argument("y", floatArg())
                                                                                    .executes(new Scale())
                                                                            )
                                                                    )
                                                            )
                                                            .then(Commands.literal("rotation")
                                                                    .then(Commands.argument("angle", floatArg())
                                                                            .executes(new Rotation())
                                                                    )
                                                            )
                                                    )
                                                    .then(Commands.literal("shadowed")
                                                            .then(Commands.argument("boolean", bool())
                                                                    .suggests(CommandHandler::suggestBooleans)
                                                                    .executes(new LineShadow())
                                                            )
                                                    )
                                            )
                                    ).build()
                    );

                    // Registers a /kill root gated by minecraft.command.kill. With no arguments,
                    // the entity returned by checkForValid becomes the only target, wrapped in an
                    // immutable list. With a selector, the resolver expands it against the same
                    // source to build the target collection.
                    commands.register(
                            Commands.literal("kill")
                                    .requires(source -> source.getSender().hasPermission("minecraft.command.kill"))
                                    .executes(context -> kill(context.getSource(), ImmutableList.of(checkForValid(context))))
                                    .then(
                                            Commands.argument("targets", entities())
                                                    .executes(context -> kill(
                                                            context.getSource(),
                                                            context.getArgument("targets", EntitySelectorArgumentResolver.class).resolve(context.getSource())
                                                    ))
                                    )
                                    .build()
                    );

                    // Same shape as /kill, but gated by textdisplay.superkill and routed to
                    // superkill, which exempts no entity type.
                    commands.register(
                            Commands.literal("superkill")
                                    .requires(source -> source.getSender().hasPermission("textdisplay.superkill"))
                                    .executes(context -> superkill(context.getSource(), ImmutableList.of(checkForValid(context))))
                                    .then(
                                            Commands.argument("targets", entities())
                                                    .executes(context -> superkill(
                                                            context.getSource(),
                                                            context.getArgument("targets", EntitySelectorArgumentResolver.class).resolve(context.getSource())
                                                    ))
                                    )
                                    .build()
                    );
                }
        );
    }

    /**
     * Uses the executing entity rather than the sender. A console or command block running the
     * command with no executing entity gets the vanilla not-an-entity error instead of passing a
     * null target on.
     */
    public static Entity checkForValid(final CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (context.getSource().getExecutor() == null) {
            throw net.minecraft.commands.CommandSourceStack.ERROR_NOT_ENTITY.create();
        }
        return context.getSource().getExecutor();
    }



    /**
     * Matches map keys against the typed text by prefix, ignoring case. With keys Welcome and warp
     * and the input WE, remaining becomes we and only Welcome is offered, in its stored casing.
     * Suggestions are hints only; word() still accepts an id that is not in the map.
     */
    private static CompletableFuture<Suggestions> suggestList(final Map<String, TextDisplay> idMap, final SuggestionsBuilder builder) {
        // The typed part of this argument, already lowercased, so both sides of the prefix test
        // below are lowercase.
        final String remaining = builder.getRemainingLowerCase();
        idMap.keySet().stream().filter(suggestion -> suggestion.toLowerCase().startsWith(remaining))
                .forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * Offers zero-based line indices for the display named by the id typed earlier in the same
     * path. The count comes from the list stored at <id>.text.lines in the text config, not from
     * the entity: three stored lines yield 0, 1 and 2. An id with no stored list yields an empty
     * list and therefore no suggestions.
     */
    private static CompletableFuture<Suggestions> displayLines(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        final String remaining = builder.getRemainingLowerCase();
        final String id = context.getLastChild().getArgument("id", String.class);
        List<String> list = textFiles.get().getStringList(id + ".text.lines");
        final List<Integer> lineNumbers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            lineNumbers.add(i);
        }
        // The match is on decimal text, so typing 1 offers 1 and, in a list of eleven or more
        // lines, 10 and up as well.
        lineNumbers.stream().map(String::valueOf).filter(suggestion -> suggestion.startsWith(remaining))
                .forEach(builder::suggest);
        return builder.buildFuture();
    }
    /**
     * Offers all three alignment names whatever has been typed. Unlike suggestList there is no
     * prefix filter, and the word argument still accepts any other text for Alignment to handle.
     */
    private static CompletableFuture<Suggestions> suggestAlignments(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        builder.suggest("CENTER").suggest("RIGHT").suggest("LEFT");
        return builder.buildFuture();
    }

    /**
     * Uses the same fixed, unfiltered pattern for the four billboard mode names passed on to
     * Billboard.
     */
    private static CompletableFuture<Suggestions> suggestBillboard(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        builder.suggest("FIXED").suggest("VERTICAL").suggest("HORIZONTAL").suggest("CENTER");
        return builder.buildFuture();
    }

    /**
     * Shared by see-through and shadowed. Both use bool(), which parses only true or false, so
     * these two values cover every valid input.
     */
    private static CompletableFuture<Suggestions> suggestBooleans(final CommandContext<CommandSourceStack> context, final SuggestionsBuilder builder) {
        builder.suggest("true").suggest("false");
        return builder.buildFuture();
    }

    // Custom text displays are spared and left out of the reported count
    private static int kill(final CommandSourceStack source, final Collection<? extends Entity> targets) throws CommandSyntaxException {
        // Copies targets into a separate list so that spared displays can be dropped from the
        // count without touching targets, which is an immutable list on the no-argument path.
        // Example: three targets, one of them a tagged display, leave killed with two entries.
        final List<Entity> killed = new ArrayList<>(targets);
        // Branch order matters. The spared-display test runs first so tagged displays are never
        // touched. Players are matched before the general living case, though both take the same
        // damage.
        for (final Entity entity : targets) {
            // Only text displays carrying the IS_CUSTOM_DISPLAY key are spared. Other text
            // displays, like every target that is not living, are removed and counted.
            if (entity.getType() == EntityType.TEXT_DISPLAY && entity.getPersistentDataContainer().has(NameSpaceKeys.IS_CUSTOM_DISPLAY)) {
                killed.remove(entity);
            }
            else if (entity instanceof Player player) {
                // Players and other living entities take 1023 generic-kill damage rather than
                // being removed, so they die instead of vanishing.
                player.damage(1023, DamageSource.builder(DamageType.GENERIC_KILL).build());
            }
            else if (entity instanceof LivingEntity livingEntity) {
                livingEntity.damage(1023, DamageSource.builder(DamageType.GENERIC_KILL).build());
            }
            else {
                entity.remove();
            }
        }

        // The count comes from killed, not targets, so spared displays never appear in the message
        // or the return value.
        if (killed.size() == 1) {
            // Sent only to holders of bukkit.broadcast.admin. The one remaining entity is named
            // through the vanilla single-kill translation key.
            Bukkit.broadcast(Component.translatable("commands.kill.success.single", killed.iterator().next().name()),"bukkit.broadcast.admin");
            return 1;
        } else if (killed.isEmpty()) {
            // Reached when targets was empty or every target was a spared display. In both cases
            // nothing was damaged or removed, and the command fails with the vanilla no-entities
            // error.
            throw EntityArgument.NO_ENTITIES_FOUND.create();
        } else {
            // For two or more, the count is passed as a text component, and the same number is
            // returned as the command's result.
            Bukkit.broadcast(Component.translatable("commands.kill.success.multiple", Component.text(String.valueOf(killed.size()))), "bukkit.broadcast.admin");
            return killed.size();
        }
    }

    /**
     * Acts on every target with no exemption. Players take the same fatal damage as in kill, and
     * every other entity is removed directly, including living mobs and tagged custom displays.
     */
    private static int superkill(final CommandSourceStack source, final Collection<? extends Entity> targets) throws CommandSyntaxException {
        for (final Entity entity : targets) {
            if (entity instanceof Player player) {
                player.damage(1023, DamageSource.builder(DamageType.GENERIC_KILL).build());
            }
            else {
                entity.remove();
            }
        }

        // Counts use the whole targets collection because nothing is spared. An empty result
        // throws only after the loop, which has then done nothing.
        if (targets.size() == 1) {
            Bukkit.broadcast(Component.translatable("commands.kill.success.single", targets.iterator().next().name()),"bukkit.broadcast.admin");
            return 1;
        } else if (targets.isEmpty()) {
            throw EntityArgument.NO_ENTITIES_FOUND.create();
        } else {
            Bukkit.broadcast(Component.translatable("commands.kill.success.multiple", Component.text(String.valueOf(targets.size()))), "bukkit.broadcast.admin");
            return targets.size();
        }
    }
}
