/*
 * Supplies tab-completion suggestions for the hologram command, choosing them by how many
 * arguments have been typed: a subcommand first, then a display ID, then a set property, then
 * values for that property, then text options. ID suggestions come from the keys of
 * HologramManager's player display packet map. Line indices come from the line list stored for
 * that ID in the text file. Unmatched input gets an empty list rather than null, and no list is
 * narrowed by the partial text already typed.
 */
package me.garvevia.textdisplay.v2;

import java.util.ArrayList;
import java.util.List;

import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabCommandManager implements TabCompleter {
    private final HologramManager hologramManager = HologramManager.getInstance();
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // The first argument is being typed, so all four subcommands are offered.
        if (args.length == 1) {
            List<String> complete = new ArrayList<>();

            complete.add("create");
            complete.add("set");
            complete.add("remove");
            complete.add("reload");

            return complete;
        } else if (args.length == 2) {
            List<String> complete = new ArrayList<>();
            switch (args[0]) {
                case "create" -> {
                    complete.add("<id>");
                    return complete;
                }
                case "remove", "set" -> {
                    // When no displays are known, the placeholder <id> is shown instead of an
                    // empty list.
                    if (hologramManager.getPlayerDisplayPacketMap().isEmpty()) {
                        complete.add("<id>");
                        return complete;
                    }
                    // Every key of the packet map is offered as an ID, in the map's own iteration
                    // order.
                    complete.addAll(hologramManager.getPlayerDisplayPacketMap().keySet());

                    return complete;
                }

            }

            // Any other first argument, reload included, gets no second-argument suggestions.
            return complete;
        } else if (args.length == 3) {

            List<String> complete = new ArrayList<>();
            // Only set takes a property name in the third position.
            if (args[0].equals("set")) {

                complete.add("line");
                complete.add("text");
                complete.add("background");
                complete.add("alignment");
                complete.add("line_width");
                complete.add("billboard");
                complete.add("rotation");
                complete.add("location");
                complete.add("scale");
                complete.add("glow");
                complete.add("see_through");
                complete.add("view_range");
            }

            return complete;
        } else if (args.length == 4) {
            List<String> complete = new ArrayList<>();
            // Suggestions depend on args[2] alone, so the property name decides what is offered
            // whatever args[0] holds.
            switch (args[2]) {
                case "scale" -> {
                    // A multi-word hint such as "<x> <y> <z>" is a single suggestion entry, not
                    // three.
                    complete.add("<x> <y> <z>");
                    return complete;
                }
                case "see_through" -> {
                    complete.add("true");
                    complete.add("false");
                    return complete;
                }
                case "location" -> {

                    complete.add("here");
                    complete.add("<x> <y> <z>");
                    return complete;
                }
                case "rotation" -> {
                    complete.add("<yaw> <pitch>");
                    return complete;
                }
                case "billboard" -> {
                    complete.add("FIXED");
                    complete.add("VERTICAL");
                    complete.add("HORIZONTAL");
                    complete.add("CENTER");
                    return complete;
                }
                case "line_width" -> {
                    complete.add("reset");
                    complete.add("<width>");
                    return complete;
                }
                case "glow" -> {
                    complete.add("true");
                    complete.add("false");
                    return complete;
                }
                case "view_range" -> {
                    complete.add("<number>");
                    complete.add("reset");
                    return complete;
                }
                case "alignment" -> {
                    complete.add("center");
                    complete.add("right");
                    complete.add("left");
                    return complete;
                }
                case "background" -> {
                    complete.add("reset");
                    complete.add("blank");
                    complete.add("<alpha> <red> <green> <blue>");
                    return complete;
                }
                case "text" -> {
                    complete.add("opacity");
                    complete.add("shadow");

                    return complete;
                }
                case "line" -> {
                    // The lookup path is built from the ID. For example, args[1] "shop" gives
                    // shop.text.lines, and a missing path returns the empty list.
                    if (!textFiles.get().contains(args[1] + ".text" + ".lines")) return complete;

                    List<String> lineList = textFiles.get().getStringList(args[1] + ".text" + ".lines");

                    if (!lineList.isEmpty()) {
                        // The indices start at zero, so a stored list of three lines yields 0, 1
                        // and 2.
                        for (int i = 0; i < lineList.size(); i++) {
                            complete.add(String.valueOf(i));
                        }
                        return complete;
                    }
                    // An empty stored list leaves the switch and reaches the empty return below.
                    break;

                }
            }

            return complete;
        } else if (args.length == 5) {
            List<String> complete = new ArrayList<>();
            // The fifth position only completes text sub-options: shadow gets true/false and
            // opacity gets a placeholder.
            if (args[2].equals("text")) {
                switch (args[3]) {
                    case "shadow" -> {

                        complete.add("true");
                        complete.add("false");

                        return complete;
                    }
                    case "opacity" -> {
                        complete.add("<opacity>");
                        return complete;
                    }
                }
            }
            return complete;
        }
        // Any other argument count gets an empty list.
        return new ArrayList<>();
    }
}
