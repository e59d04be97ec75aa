/*
 * Starts the plug-in built into target/classes on a CraftServer rooted in the given folder, and
 * lets tests act on it through operator players and typed command lines. Everything the server
 * writes to its print stream is collected in a byte buffer that messages() reads and clears. Saved
 * files are read back from plugins/TextDisplay under the folder. Entities are found on the first
 * world by the display id held in their persistent data.
 */
package me.garvevia.textdisplay;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.stream.Stream;

import me.garvevia.textdisplay.v4.utility.Constants;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.TextDisplay;
import org.bukkit.persistence.PersistentDataType;

/**
 * The plug-in enabled on the stand-in server in a folder of its own, driven as players drive it.
 */
final class TestServer {
    final CraftServer server;
    private final File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    TestServer(File folder) throws Exception {
        // Starts with the PlaceholderAPI flag set to true.
        this(folder, true);
    }

    TestServer(File folder, boolean withPlaceholderApi) throws Exception {
        this.folder = folder;
        server = new CraftServer(folder, new PrintStream(output, true, UTF_8));
        server.start(new File("target/classes"), withPlaceholderApi);
    }

    CraftPlayer op(String name) {
        CraftPlayer player = server.join(name, 0, 64, 0);
        // Made operator so that permission checks on the commands a test runs do not stop this
        // player.
        player.setOp(true);
        return player;
    }

    void run(CraftPlayer player, String line) {
        server.command(player, line);
    }

    /**
     * The messages sent to players since the last call.
     */
    String messages() {
        String messages = output.toString(UTF_8);
        // Clearing right after reading makes each call return only the text written since the
        // previous call.
        output.reset();
        return messages;
    }

    File file(String name) {
        return new File(folder, "plugins/TextDisplay/" + name);
    }

    YamlConfiguration saved(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    /**
     * The entities carrying the display id tag.
     */
    Stream<Entity> tagged(String id) {
        // Only the first world is searched, and List.getFirst throws if there are no worlds. An
        // entity without the tag gives null, which id.equals rejects.
        return server.getWorlds().getFirst().getEntities().stream()
                .filter(entity -> id.equals(entity.getPersistentDataContainer().get(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING)));
    }

    /**
     * The one text display of that id the player can see, or null.
     */
    TextDisplay seen(CraftPlayer player, String id) {
        // The reduce combiner runs only when a second match exists. So one match is returned, none
        // gives null through orElse, and two or more raise the AssertionError.
        return (TextDisplay) tagged(id).filter(entity -> entity instanceof TextDisplay && player.canSee(entity)).reduce((a, b) -> {
            throw new AssertionError("more than one copy of " + id + " seen by " + player.getName());
        }).orElse(null);
    }

    String seenText(CraftPlayer player, String id) {
        // A visible display is needed here, since a null from seen makes this throw
        // NullPointerException.
        return PlainTextComponentSerializer.plainText().serialize(seen(player, id).text());
    }

    Interaction hitBox(String id) {
        // Unlike seen, this checks neither visibility nor duplicates and returns the first
        // Interaction found.
        return (Interaction) tagged(id).filter(Interaction.class::isInstance).findFirst().orElse(null);
    }
}
