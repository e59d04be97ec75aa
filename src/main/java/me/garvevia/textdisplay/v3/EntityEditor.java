package me.garvevia.textdisplay.v3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import me.garvevia.textdisplay.v2.ConfigFiles.Config;
import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;
import me.garvevia.textdisplay.v2.NameSpaceKeys;

import net.kyori.adventure.key.Key;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.craftbukkit.entity.CraftTextDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Transformation;
import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class EntityEditor {

    // HashMap initialize
    private final Map<String, TextDisplay> displayMap = new HashMap<>();

    // logger initialize
    private static final Logger logger = Logger.getLogger(EntityEditor.class.getName());

    // singleton
    private static EntityEditor instance;

    // getInstance
    public static EntityEditor getInstance() {
        if (instance == null) {
            instance = new EntityEditor();
        }
        return instance;
    }

    // Getter for the Display HashMap
    public Map<String, TextDisplay> displayMap() { return this.displayMap; }

    public TextDisplay displayMap(@NotNull String id) {
        var displayMap = displayMap();

        // Check if the ID exists in the map, if not then return null
        if(!displayMap.containsKey(id)) {
          logger.warning("Display with the given ID does not exist: " + id);
          return null;
        }

        return displayMap.get(id);
    }

    /**
     * Sends one player their own version of the display's text. The text is set on a copy, and the
     * copy's changed data is sent under the original entity id. That player sees personalized
     * placeholders while the real entity stays unchanged.
     */
    public void linePacket (final @NotNull TextDisplay display, @NotNull Player p, final @NotNull String lines, String id) {
        // Copy the display
        Entity copy = display.copy();

        // Check if the copy is a text display
        if (copy.getType() != EntityType.TEXT_DISPLAY) {
            return;
        }

        // The cast is only reached once the copy is known to be a text display. Any other type
        // returns early and sends nothing.
        TextDisplay textDisplayCopy = (TextDisplay) copy;

        // Check if the plugin placeholder is installed
        String personalizedText = lines;
        // PlaceholderAPI is optional. Without it the lines are sent exactly as stored,
        // placeholders included.
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // Set the personalized text with placeholders
            personalizedText = PlaceholderAPI.setPlaceholders(p, lines);
        }

        // Fetch the font
        String font = (textFiles.get().contains(id + ".text.font")) ? textFiles.get().getString(id + ".text.font") : "minecraft:default";

        // Check if font is null
        if(font == null) {
            // Covers a font key that exists but holds no string value, so Key.key always gets a
            // namespaced key.
            font = "minecraft:default";
        }

        // Set the text with the custom font
        textDisplayCopy.text(Utility.color(personalizedText).font(Key.key(font)));

        // Getting the hook to the player
        Connection connection = ((CraftPlayer) p).getHandle().connection.connection;

        // Form a ClientboundSetEntityDataPacket
        ClientboundSetEntityDataPacket packet = new ClientboundSetEntityDataPacket(
                display.getEntityId(), ((CraftTextDisplay) textDisplayCopy).getHandle().getEntityData().packDirty());

        // The packet goes only to this player's connection. Other players keep whatever text they
        // were last sent.
        connection.send(packet);

        textFiles.save();

    }

    /**
     * Pitch is zeroed before spawning, so the saved pitch is always 0 for a new display.
     */
    public TextDisplay create(final @NotNull Location location, final @NotNull String id) {
        // Reset the pitch
        location.setPitch(0);

        // Spawn entity
        TextDisplay display = (TextDisplay) location.getWorld().spawnEntity(location, EntityType.TEXT_DISPLAY);

        // Set container data
        display.getPersistentDataContainer().set(NameSpaceKeys.IS_CUSTOM_DISPLAY, PersistentDataType.BOOLEAN, true);
        // These tags let isCustomDisplay recognise the entity and map it back to its config id.
        display.getPersistentDataContainer().set(NameSpaceKeys.CUSTOM_DISPLAY_ID, PersistentDataType.STRING,id);

        // Set location data in config
        textFiles.get().set(id + ".location.x", display.getX());
        textFiles.get().set(id + ".location.y", display.getY());
        textFiles.get().set(id + ".location.z", display.getZ());
        textFiles.get().set(id + ".location.yaw", display.getYaw());
        textFiles.get().set(id + ".location.pitch", display.getPitch());
        textFiles.get().set(id + ".location.world", display.getWorld().getName());
        textFiles.save();

        // Put the display in the map
        displayMap().put(id, display);

        // Seeds line 0 so a new display has text. This also writes text.lines and sends the text
        // to every online player.
        line(id,0,"BlankLine");

        return display;

    }

    /**
     * Re-applies the stored location. With no location section the display is returned without
     * teleporting. Each missing coordinate falls back to the display's current value. A missing or
     * unloaded world falls back to the first loaded world. The resolved values are written back,
     * so gaps are filled on the next read.
     */
    public TextDisplay location(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if location is not null
        if (!(textFiles.get().contains(id + ".location"))) {
            // Nothing is teleported or saved in this case.
            return display;
        }


        // Check if all location values are defined in the yml, otherwise fetch them from the display
        double x = (textFiles.get().contains(id + ".location.x")) ?
                textFiles.get().getDouble(id + ".location.x") : display.getX();
        double y = (textFiles.get().contains(id + ".location.y")) ?
                textFiles.get().getDouble(id + ".location.y") : display.getY();
        double z = (textFiles.get().contains(id + ".location.z")) ?
                textFiles.get().getDouble(id + ".location.z") : display.getZ();

        float yaw = (textFiles.get().contains(id + ".location.yaw")) ?
                (float) textFiles.get().getDouble(id + ".location.yaw") : display.getYaw();
        float pitch = (textFiles.get().contains(id + ".location.pitch")) ?
                (float) textFiles.get().getDouble(id + ".location.pitch") : display.getPitch();

        String worldName = (textFiles.get().contains(id + ".location.world")) ?
                textFiles.get().getString(id + ".location.world") : Bukkit.getWorlds().getFirst().getName();


        // Make sure world is not null
        if (worldName == null || Bukkit.getWorld(worldName) == null) {
            // A world name that no longer resolves is replaced and saved over, so the config stops
            // pointing at it.
            worldName = Bukkit.getWorlds().getFirst().getName();
        }

        World world = Bukkit.getWorld(worldName);

        // Create a new location object
        Location location = new Location(world, x, y, z, yaw, pitch);

        // Teleport the display to the new location
        display.teleport(location);

        // Save the default values
        textFiles.get().set(id + ".location.x", x);
        textFiles.get().set(id + ".location.y", y);
        textFiles.get().set(id + ".location.z", z);
        textFiles.get().set(id + ".location.yaw", yaw);
        textFiles.get().set(id + ".location.pitch", pitch);
        textFiles.get().set(id + ".location.world", worldName);
        textFiles.save();

        return display;

    }

    /**
     * Only x, y and z change. Yaw, pitch and world are taken from the config by location(id).
     */
    public TextDisplay location(final @NotNull String id, final @NotNull Double x, final @NotNull Double y, final @NotNull Double z) {
        // Add the new location to the config
        textFiles.get().set(id + ".location.x", x);
        textFiles.get().set(id + ".location.y", y);
        textFiles.get().set(id + ".location.z", z);
        textFiles.save();

        return location(id);
    }

    public TextDisplay rotate(final @NotNull String id, final @NotNull Float yaw, final @NotNull Float pitch) {
        // Add the new rotation to the config
        textFiles.get().set(id + ".location.yaw", yaw);
        textFiles.get().set(id + ".location.pitch", pitch);
        textFiles.save();

        return location(id);
    }

    /**
     * Sends the stored lines to every online player. When no lines are stored, "blankline" is
     * shown but not saved.
     */
    public TextDisplay line(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the value 'lines' is present in the yml, otherwise add a default
        List<String> stringList = (textFiles.get().contains(id + ".text.lines")) ?
                textFiles.get().getStringList(id + ".text.lines") : new ArrayList<>(List.of("blankline"));

        // Parsing the list of strings into a single String with \n separating each string
        String joinedString = String.join("\n", stringList);

        // Send the lines to every online player
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Fire the packet
            linePacket(display, p, joinedString,id);
        }

        return display;

    }

    /**
     * Same as line(id) but for a single player, for example someone who has just joined.
     */
    public void line(final @NotNull String id, @NotNull Player p) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the value 'lines' is present in the yml, otherwise add a default
        List<String> stringList = (textFiles.get().contains(id + ".text.lines")) ?
                textFiles.get().getStringList(id + ".text.lines") : new ArrayList<>(List.of("blankline"));

        // Parsing the list of strings into a single String with \n separating each string
        String joinedString = String.join("\n", stringList);

        // Fire the packet
        linePacket(display, p, joinedString, id);
    }

    /**
     * Grows the list with "Blank Line" up to the requested index. For example, with 1 stored line
     * and index 3, indices 1 and 2 are padded and index 3 is set. The index must not be negative.
     */
    public TextDisplay line(final @NotNull String id, final @NotNull Integer line, final @NotNull String text) {
        // Fetch the current list of strings
        List<String> list = textFiles.get().getStringList(id + ".text.lines");

        // Ensure the list has enough elements
        while (list.size() <= line) {
            list.add("Blank Line"); // Add default value if list is shorter than the specified line
        }

        // Set the specified line to the new text
        list.set(line, text);

        // Save the updated list back to the configuration
        textFiles.get().set(id + ".text.lines", list);
        textFiles.save();

        // Update the lines
        return line(id);
    }

    /**
     * An index outside 0..size-1 leaves the config unchanged, but the lines are still resent.
     */
    public TextDisplay removeLine(final @NotNull String id, final @NotNull Integer line) {

        // Fetch the current list of strings
        List<String> list = textFiles.get().contains(id + ".text.lines") ?
                textFiles.get().getStringList(id + ".text.lines") : new ArrayList<>();

        // Check if the line index is valid
        if (line >= 0 && line < list.size()) {
            list.remove((int) line); // Remove the specified line index

            // Save the updated list back to the configuration
            textFiles.get().set(id + ".text.lines", list);
            textFiles.save();
        }

        // Update the lines
        return line(id);

    }

    /**
     * The font is applied per player in linePacket, so the lines are resent rather than the entity
     * being changed.
     */
    public TextDisplay font(final @NotNull String id, final @NotNull String font) {
        // Add the new font to the config
        textFiles.get().set(id + ".text.font", font);
        textFiles.save();

        // Update the lines
        return line(id);
    }


    /**
     * A missing shadow key means false, and false is then written back.
     */
    public TextDisplay lineShadow(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the value is present in the yml, otherwise set a default output
        boolean shadow = textFiles.get().contains(id + ".text.shadow") && textFiles.get().getBoolean(id + ".text.shadow");

        // Set the output in the display
        display.setShadowed(shadow);

        // Set the default value in the config
        textFiles.get().set(id + ".text.shadow", shadow);
        textFiles.save();

        return display;

    }

    public TextDisplay lineShadow(final @NotNull String id, final @NotNull  Boolean shadow) {
        // Add the new shadow value to the config
        textFiles.get().set(id + ".text.shadow", shadow);
        textFiles.save();

        return lineShadow(id);
    }

    /**
     * Defaults to 127 when the opacity key is missing.
     */
    public TextDisplay lineOpacity(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the line_opacity is present in the config file
        int opacityInt = textFiles.get().contains(id + ".text.opacity") ?
                textFiles.get().getInt(id + ".text.opacity") : 127;

        byte opacity = 0;

        // Check opacity value
        if (opacityInt > 127) {
            opacity = (byte) (opacityInt - 128);
        }
        if (opacityInt < -128) {
            opacity = (byte) -128;
        }

        // Set the value
        opacity = (byte) opacityInt;
        // The stored int is narrowed to a byte here. For example, 200 becomes -56 and 255 becomes
        // -1.
        display.setTextOpacity(opacity);

        // Set the default value in the config
        textFiles.get().set(id + ".text.opacity", opacityInt);
        textFiles.save();

        return display;

    }

    public TextDisplay lineOpacity(final @NotNull String id, final @NotNull Integer opacity) {
        // Add the new opacity to the config
        textFiles.get().set(id + ".text.opacity", opacity);
        textFiles.save();

        return lineOpacity(id);
    }

    /**
     * The stored value must be an exact TextAlignment name, because valueOf throws on any other
     * string. The default is CENTER.
     */
    public TextDisplay alignment(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the value is present in the yml, otherwise set a default output
        TextDisplay.TextAlignment alignment = textFiles.get().contains(id + ".text.alignment") ?
                TextDisplay.TextAlignment.valueOf(textFiles.get().getString(id + ".text.alignment")) : TextDisplay.TextAlignment.CENTER;

        // Set the alignment
        display.setAlignment(alignment);

        // Add the default output to the config
        textFiles.get().set(id + ".text.alignment", alignment.name());
        textFiles.save();

        return display;

    }

    public TextDisplay alignment(final @NotNull String id, final @NotNull TextDisplay.TextAlignment alignment) {
        // Add the new alignment to the config
        textFiles.get().set(id + ".text.alignment", alignment.name());
        textFiles.save();

        return alignment(id);
    }

    /**
     * The stored value must be an exact Billboard name, because valueOf throws otherwise. The
     * default is FIXED.
     */
    public TextDisplay billboard(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the value is present in the yml, otherwise set a default output
        Display.Billboard billboard = textFiles.get().contains(id + ".text.billboard") ?
                Display.Billboard.valueOf(textFiles.get().getString(id + ".text.billboard")) : Display.Billboard.FIXED;

        // Set the billboard
        display.setBillboard(billboard);

        // Add the default output to the config
        textFiles.get().set(id + ".text.billboard", billboard.name());
        textFiles.save();

        return display;

    }

    public TextDisplay billboard(final @NotNull String id, final @NotNull Display.Billboard billboard) {
        // Add the new billboard to the config
        textFiles.get().set(id + ".text.billboard", billboard.name());
        textFiles.save();

        return billboard(id);
    }

    /**
     * Only x and y are configurable. z is always 1. Translation and both rotations are kept from
     * the current transformation.
     */
    public TextDisplay scale(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the scale.x is present in the config
        float x = (textFiles.get().contains(id + ".transformation.scale.x")) ?
                (float) textFiles.get().getDouble(id + ".transformation.scale.x") : 1;
        float y = (textFiles.get().contains(id + ".transformation.scale.y")) ?
                (float) textFiles.get().getDouble(id + ".transformation.scale.y") : 1;


        // Add the scale
        Transformation trans = display.getTransformation();
        trans = new Transformation(
                trans.getTranslation(),
                trans.getLeftRotation(),
                new Vector3f(x, y, 1),
                trans.getRightRotation()
        );

        display.setTransformation(trans);

        // Add the default scale to the config file
        textFiles.get().set(id + ".transformation.scale.x", x);
        textFiles.get().set(id + ".transformation.scale.y", y);
        textFiles.save();

        return display;

    }

    public TextDisplay scale(final @NotNull String id, final @NotNull Float x, final @NotNull Float y) {
        textFiles.get().set(id + ".transformation.scale.x", x);
        textFiles.get().set(id + ".transformation.scale.y", y);
        textFiles.save();

        return scale(id);

    }

    /**
     * The angle is clamped to 0..360: for example, 400 becomes 360 and -10 becomes 0. The clamped
     * value is saved.
     */
    public TextDisplay rotation(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Find the rotation degree
        float angle = textFiles.get().contains(id + ".transformation.rotation") ?
                (float) textFiles.get().getDouble(id + ".transformation.rotation") : 0;

        // Get the Transformation of the display
        Transformation trans = display.getTransformation();

        // Check if the angle didn't go off bounds
        if (angle > 360) angle = 360;
        // rotationZ sets the left rotation to a pure Z rotation, so repeated calls replace the
        // angle instead of adding to it.
        if (angle < 0) angle = 0;

        // Rotate the TextDisplay by setting its Transformation
        trans = new Transformation(
                trans.getTranslation(),
                trans.getLeftRotation().rotationZ((float) Math.toRadians(angle)),
                trans.getScale(),
                trans.getRightRotation()
        );

        // Apply the new Transformation
        display.setTransformation(trans);

        // Add the new rotation to the config file
        textFiles.get().set(id + ".transformation.rotation", angle);
        textFiles.save();

        return display;
    }

    public TextDisplay rotation(final @NotNull String id, final @NotNull Float angle) {
        textFiles.get().set(id + ".transformation.rotation", angle);
        textFiles.save();

        return rotation(id);
    }

    /**
     * Line width defaults to 200.
     */
    public TextDisplay width(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the text width is in the config
        int width = (textFiles.get().contains(id + ".text.width")) ?
                textFiles.get().getInt(id + ".text.width") : 200;

        display.setLineWidth(width);

        // Add the default value
        textFiles.get().set(id + ".text.width", width);
        textFiles.save();

        return display;
    }

    public TextDisplay width(final @NotNull String id, final @NotNull Integer width) {
        textFiles.get().set(id + ".text.width", width);
        textFiles.save();

        return width(id);
    }

    /**
     * This key sits directly under the id, not under text. A missing key means false.
     */
    public TextDisplay seeThrough(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Check if the see through value is present in the yml, otherwise add a default output
        boolean seeThrough = textFiles.get().contains(id + ".seeThrough") &&
                textFiles.get().getBoolean(id + ".seeThrough");

        // Set the value
        display.setSeeThrough(seeThrough);

        //Set the default value
        textFiles.get().set(id + ".seeThrough", seeThrough);
        textFiles.save();

        return display;
    }

    public TextDisplay seeThrough(final @NotNull String id, final @NotNull Boolean seeThrough) {
        // Add value to the yml
        textFiles.get().set(id + ".seeThrough", seeThrough);
        textFiles.save();

        return seeThrough(id);
    }

    /**
     * With no stored values the background is black at alpha 63. Each component must be 0-255 for
     * Color.fromARGB.
     */
    public TextDisplay background(final @NotNull String id) {
        // Fetch the display
        TextDisplay display = displayMap(id);

        // Define default values for alpha, red, green, and blue
        int alpha = textFiles.get().contains(id + ".text.background.alpha") ?
             textFiles.get().getInt(id + ".text.background.alpha") : 63; // Default value for alpha
        int red = textFiles.get().contains(id + ".text.background.red") ?
             textFiles.get().getInt(id + ".text.background.red") : 0; // Default value for red
        int green = textFiles.get().contains(id + ".text.background.green") ?
             textFiles.get().getInt(id + ".text.background.green") : 0; // Default value for green
        int blue = textFiles.get().contains(id + ".text.background.blue") ?
              textFiles.get().getInt(id + ".text.background.blue") : 0; // Default value for blue

        // Apply the color value
        display.setBackgroundColor(Color.fromARGB(alpha,red,green,blue));

        // Add the default value to the config
        textFiles.get().set(id + ".text.background.alpha", alpha);
        textFiles.get().set(id + ".text.background.red", red);
        textFiles.get().set(id + ".text.background.green", green);
        textFiles.get().set(id + ".text.background.blue", blue);
        textFiles.save();

        return display;
    }

    public TextDisplay background(final @NotNull String id, final @NotNull Integer alpha, final @NotNull Integer red, final @NotNull Integer green, final @NotNull Integer blue) {
        // Add the new background color to the config
        textFiles.get().set(id + ".text.background.alpha", alpha);
        textFiles.get().set(id + ".text.background.red", red);
        textFiles.get().set(id + ".text.background.green", green);
        textFiles.get().set(id + ".text.background.blue", blue);
        textFiles.save();

        return background(id);
    }

    /**
     * Returns false for an unknown id. Otherwise it deletes the entity, the map entry and the
     * whole config section.
     */
    public Boolean remove(final @NotNull String id) {

        // Check if the HashMap contains the given ID
        if (!displayMap().containsKey(id)) {
            return false;
        }

        // Remove the display
        displayMap(id).remove();

        // Remove the display from the HashMap
        displayMap().remove(id);

        // Remove the entire ID configuration in the config file
        textFiles.get().set(id, null);
        textFiles.save();

        // Return a confirmation of the deletion
        return true;
    }

    /**
     * Config files are reloaded first, so every setter below reads the fresh values. Keys are
     * copied before looping so invalid entries can be removed during the loop.
     */
    public void reload() {
        // First configuration reload
        textFiles.reload();
        Config.reload();

        // Return if there is no lines loaded
        if(textFiles.get().getKeys(false).isEmpty()) return;

        // Re-apply every display's settings, iterating over a copy so invalid entries can be removed
        for (String id : new ArrayList<>(displayMap().keySet())) {

            if(!displayMap().get(id).isValid()) {
                Bukkit.broadcast(Utility.color(
                        "<red>Cant find display containing the following ID: " +
                                "<yellow>" + id + "<newline><red>Deleting..."));
                // An entity that is no longer valid loses its config section as well as its map
                // entry.
                textFiles.get().set(id, null);
                textFiles.save();
                displayMap().remove(id);
            } else {
                // Checking all display methods with default output
                alignment(id);
                // Each call applies the config value to the entity and writes back any default it
                // had to use.
                background(id);
                billboard(id);
                line(id);
                lineShadow(id);
                lineOpacity(id);
                location(id);
                scale(id);
                seeThrough(id);
                width(id);
                rotation(id);
            }

        }

        // Update timer info
        UpdateTimer timer = UpdateTimer.getInstance();

        // The period is re-read before restarting, so a changed line_update_every takes effect.
        timer.updateTime();
        timer.resetTimer();

    }

    /**
     * Only the presence of the tag is checked, not its value.
     */
    public boolean isCustomDisplay(TextDisplay display) {
        return display.getPersistentDataContainer().has(NameSpaceKeys.IS_CUSTOM_DISPLAY, PersistentDataType.BOOLEAN);
    }

    /**
     * These message helpers always return 0 after telling the sender what went wrong.
     */
    public int nullDisplay(CommandSender sender) {
        // Message
        sender.sendMessage(Utility.color("<red>null display, make sure you have the right ID."));

        return 0;
    }

    public int negativeLine(CommandSender sender) {
        // Message
        sender.sendMessage(Utility.color("<red>please provide a positive number."));

        return 0;
    }

    public int alignmentTypeError(CommandSender sender) {
        // Message
        sender.sendMessage(Utility.color("<red>please provide a valid type of alignment."));

        return 0;
    }

    public int billboardTypeError(CommandSender sender) {
        // Message
        sender.sendMessage(Utility.color("<red>please provide a valid type of billboard."));

        return 0;
    }

    public int argbInvalidNumber(CommandSender sender) {
        // Message
        sender.sendMessage(Utility.color("<red>please provide a valid number(s) between 0-255."));

        return 0;
    }

    /**
     * The action runs only when the condition accepts the value.
     */
    public <T> void ifDo(Predicate<T> condition, T value, Consumer<T> action) {
        if (condition.test(value)) {
            action.accept(value);
        }
    }

}
