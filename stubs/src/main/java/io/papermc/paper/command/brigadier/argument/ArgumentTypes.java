// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.argument.resolvers.BlockPositionResolver;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.EntitySelectorArgumentResolver;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;
import io.papermc.paper.math.Position;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.kyori.adventure.key.InvalidKeyException;
import net.kyori.adventure.key.Key;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The server's own argument types.
 */
public final class ArgumentTypes {
    private static final SimpleCommandExceptionType INCOMPLETE_POSITION = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));
    private static final DynamicCommandExceptionType INVALID_KEY = new DynamicCommandExceptionType(key -> new LiteralMessage("Invalid key: " + key));
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    private ArgumentTypes() {
    }

    /**
     * Three block coordinates, each a whole number or ~ with an optional offset from the source's
     * location.
     */
    public static ArgumentType<BlockPositionResolver> blockPosition() {
        // Local ^ coordinates, which the server's block position argument accepts, are not parsed
        // here.
        return reader -> {
            boolean[] relative = new boolean[3];
            double[] values = new double[3];
            for (int i = 0; i < 3; i++) {
                if (i > 0) {
                    if (!reader.canRead() || reader.peek() != ' ')
                        throw INCOMPLETE_POSITION.createWithContext(reader);
                    reader.skip();
                }
                relative[i] = reader.canRead() && reader.peek() == '~';
                if (relative[i]) {
                    reader.skip();
                    values[i] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
                } else {
                    values[i] = reader.readInt();
                }
            }
            return source -> {
                Location at = source.getLocation();
                double[] base = {at.x(), at.y(), at.z()};
                int[] block = new int[3];
                for (int i = 0; i < 3; i++)
                    block[i] = relative[i] ? (int) Math.floor(base[i] + values[i]) : (int) values[i];
                return Position.block(block[0], block[1], block[2]);
            };
        };
    }

    /**
     * namespace:value, or a value alone in the minecraft namespace.
     */
    public static ArgumentType<Key> key() {
        return reader -> {
            int start = reader.getCursor();
            while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-.:/".indexOf(reader.peek()) >= 0)
                reader.skip();
            String text = reader.getString().substring(start, reader.getCursor());
            try {
                if (!text.isEmpty())
                    return Key.key(text);
            } catch (InvalidKeyException ignored) {
            }
            reader.setCursor(start);
            throw INVALID_KEY.createWithContext(reader, text);
        };
    }

    /**
     * A player name or one of the selectors @s, @p, @a and @e.
     */
    public static ArgumentType<EntitySelectorArgumentResolver> entities() {
        return reader -> {
            String selector = readSelector(reader);
            return source -> select(selector, source).<Entity>map(Entity.class::cast).toList();
        };
    }

    /**
     * A single player: a name, @s or @p, or the first player @a finds.
     */
    public static ArgumentType<PlayerSelectorArgumentResolver> player() {
        return reader -> {
            String selector = readSelector(reader);
            // The server rejects @a and @e for a single-player argument while parsing; here they
            // are accepted and the first player found is taken.
            return source -> List.of(select(selector, source).filter(Player.class::isInstance).map(Player.class::cast).findFirst().orElseThrow(NO_PLAYER::create));
        };
    }

    private static String readSelector(StringReader reader) throws CommandSyntaxException {
        // Only one character after @ is read, so the server's bracketed selector arguments and @r
        // are not supported, and an unknown selector letter raises no error here but falls through
        // to name matching.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            return "@" + reader.read();
        }
        return reader.readUnquotedString();
    }

    private static Stream<? extends Entity> select(String selector, CommandSourceStack source) {
        Stream<? extends Player> players = Bukkit.getOnlinePlayers().stream();
        return switch (selector) {
            case "@s" -> Stream.ofNullable(source.getExecutor());
            case "@a" -> players;
            case "@e" -> Bukkit.getWorlds().stream().flatMap(world -> world.getEntities().stream());
            case "@p" -> players.filter(player -> player.getWorld() == source.getLocation().getWorld())
                    .min(Comparator.comparingDouble(player -> distanceSquared(player.getLocation(), source.getLocation()))).stream();
            // Unlike the server, which also accepts an entity UUID, only online player names are
            // matched.
            default -> players.filter(player -> player.getName().equalsIgnoreCase(selector));
        };
    }

    private static double distanceSquared(Location a, Location b) {
        return (a.x() - b.x()) * (a.x() - b.x()) + (a.y() - b.y()) * (a.y() - b.y()) + (a.z() - b.z()) * (a.z() - b.z());
    }
}
