/*
 * Shows holograms defined in textFiles to players as client-side text display entities sent
 * through packets, and separately tracks a server display and a real Interaction hit box per id.
 * For each hologram id and each player, a Display.TextDisplay object is built but not added to its
 * level. load* methods configure it by reading a setting from textFiles, applying it through the
 * Bukkit wrapper and mostly writing the resolved value back. Spawn, data, teleport or remove
 * packets then carry it to that player's connection. The set* methods store a value, rerun the
 * matching load on each online player's entity and send only the changed data. putAllID has to run
 * before entitiesPacketLoader and the setters, because they look up the inner map for an id
 * without creating it.
 */
package me.garvevia.textdisplay.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;
import me.garvevia.textdisplay.v2.ConfigFiles.langFiles;
import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;
import me.garvevia.textdisplay.v3.Utility;

import net.kyori.adventure.text.Component;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Transformation;
import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

@SuppressWarnings("UnstableApiUsage")
public class HologramManager {

    /**
     * Hologram id to the entity made by createTextDisplay; filled only there and cleared per id by
     * removeHologramById.
     */
    private final Map<String, Display.TextDisplay> textDisplayMap;

    /**
     * Hologram id to player UUID to that player's own packet entity, so each player can see
     * placeholders resolved for them; inner maps come from putAllID or create.
     */
    private final Map<String, Map<UUID, Display.TextDisplay>> playerDisplayPacketMap;

    /**
     * Hologram id to the real Interaction entity spawned by createTextDisplay for that id.
     */
    private final Map<String, Interaction> hitBoxMap;

    private static HologramManager instance;
    /**
     * Created on the first call and shared afterwards; the public constructor still lets other
     * instances exist, each with its own empty maps.
     */
    public static HologramManager getInstance() {
        if (instance == null) {
            instance = new HologramManager();
        }
        return instance;
    }

    public HologramManager() {
        textDisplayMap = new HashMap<>();
        playerDisplayPacketMap = new HashMap<>();
        hitBoxMap = new HashMap<>();
    }

    //removes all entities from older versions
    public void removeOldVersionEntities() {
        // Only entities carrying the id key in their persistent data are removed, because both
        // world scans filter on it; untagged displays and interactions stay in the world.
        for (final TextDisplay display : getWorldTextDisplays()) display.remove();
        for (final Interaction hitBox : getWorldHitBoxes()) hitBox.remove();
    }

    // create hashmap for every ID in the config
    public void putAllID() {
        // Each top-level key of textFiles is taken as a hologram id; an inner map already present
        // for an id is replaced by an empty one, which drops its recorded entities without sending
        // remove packets.
        for (String i : textFiles.get().getKeys(false)) {
            Map<UUID, Display.TextDisplay> map = new HashMap<>();
            playerDisplayPacketMap.put(i, map);
        }
    }

    /**
     * Sends a remove packet for every recorded packet entity to its online owner and deletes the
     * entries of players who are offline, but keeps the ids and the online players' entries.
     */
    public void removeAllPacketDisplays() {
        for (String i : playerDisplayPacketMap.keySet()) {
            // A copy of the keys, because offline players' entries are removed while looping.
            for (UUID p : new ArrayList<>(playerDisplayPacketMap.get(i).keySet())) {
                Display.TextDisplay packetDisplay = playerDisplayPacketMap.get(i).get(p);
                ClientboundRemoveEntitiesPacket kill = new ClientboundRemoveEntitiesPacket(packetDisplay.getId());
                // Null for an offline player, who is then not among the online players.
                Player player = Bukkit.getPlayer(p);
                // An online player keeps their map entry after the remove packet, so the inner map
                // still refers to the entity that client no longer shows.
                if (!(Bukkit.getOnlinePlayers().contains(player))) {
                    playerDisplayPacketMap.get(i).remove(p);
                } else {
                    ((CraftPlayer) player).getHandle().connection.connection.send(kill);
                }
            }
        }
    }

    //remove all display packets associated with an ID
    public void removePacketDisplay(@NotNull String id) {
        // As in removeAllPacketDisplays: a copy of the keys, and null for an offline player.
        for (var uuid : new ArrayList<>(playerDisplayPacketMap.get(id).keySet())) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(uuid);
            var kill = new ClientboundRemoveEntitiesPacket(packetDisplay.getId());
            var player = Bukkit.getPlayer(uuid);
            if (!(Bukkit.getOnlinePlayers().contains(player)))
                    playerDisplayPacketMap.get(id).remove(uuid);
            else
                    ((CraftPlayer) player).getHandle().connection.connection.send(kill);
        }
        // After the clients are told, the id is dropped from the map and its whole section is
        // deleted from textFiles, so the hologram is gone for later joins as well.
        playerDisplayPacketMap.remove(id);
        textFiles.get().set(id, null);
        textFiles.save();
    }

    /**
     * Builds one fresh packet entity per configured id for the given player, applies every setting
     * to it, and sends it over the given connection. Requires putAllID to have made the id's inner
     * map. Ids whose world name is missing or whose world is not loaded are skipped.
     */
    public void entitiesPacketLoader(CraftPlayer p, Connection connection) {
        for (String id : textFiles.get().getKeys(false)) {
            final ServerLevel serverLevelWorld = getServerLevelByID(id);
            if (serverLevelWorld == null) continue;
            final Display.TextDisplay packetDisplay = spawnPacketDisplay(serverLevelWorld, id);
            final TextDisplay display = (TextDisplay) packetDisplay.getBukkitEntity();
            loadPacketLocation(id, display);
            loadLines(id, display, p);
            loadOpacity(id, display);
            loadTextShadow(id, display);
            loadAlignment(id, display);
            loadScale(id, display);
            loadBillboard(id, display);
            loadLineWidth(id, display);
            loadBackgroundColor(id, display);
            loadSeeThrough(id, display);
            // Glow, view range and box size are loaded once they were set, as their load methods
            // would otherwise write defaults that a new entity does not have.
            if (textFiles.get().contains(id + ".glow")) loadGlow(id, display);
            if (textFiles.get().contains(id + ".view-range")) loadViewRange(id, display);
            if (textFiles.get().contains(id + ".box")) loadBoundingBox(id, display);
            // The spawn packet goes first so the client has the entity before the data packet that
            // fills in its text and settings refers to it.
            final ClientboundAddEntityPacket packet = new ClientboundAddEntityPacket(packetDisplay, packetDisplay.getEntityData().hashCode(), packetDisplay.blockPosition());
            connection.send(packet);
            // packDirty at this point holds every value the load calls changed since the entity
            // was constructed, so one data packet carries the full configuration.
            updateDataPacket(connection, packetDisplay);
            // Recording the entity under the player's UUID lets the setters find and update it
            // later; a second call for the same player replaces the earlier entry.
            playerDisplayPacketMap.get(id).put(p.getUniqueId(), packetDisplay);
            System.out.println("SIGMA");
        }
    }

    /**
     * packDirty returns only the synched values changed since the last pack and clears their dirty
     * flags; it yields null when nothing changed, and then no packet is sent.
     */
    public void updateDataPacket(Connection connection, net.minecraft.world.entity.Display.TextDisplay packetDisplay) {
        final List<SynchedEntityData.DataValue<?>> data = packetDisplay.getEntityData().packDirty();
        if (data == null) return;
        final ClientboundSetEntityDataPacket dataPacket = new ClientboundSetEntityDataPacket(packetDisplay.getId(), data);
        connection.send(dataPacket);
    }

    /**
     * Same as updateDataPacket, for an Interaction entity.
     */
    public void updateBoxDataPacket(Connection connection, net.minecraft.world.entity.Interaction packetDisplay) {
        final List<SynchedEntityData.DataValue<?>> data = packetDisplay.getEntityData().packDirty();
        if (data == null) return;
        final ClientboundSetEntityDataPacket dataPacket = new ClientboundSetEntityDataPacket(packetDisplay.getId(), data);
        connection.send(dataPacket);
    }

    /**
     * Position and rotation are not synched data, so a teleport packet built from the entity's
     * current position moves it on the client.
     */
    public void updateDisplayPacketLocation(Connection connection, Display.TextDisplay packetDisplay) {
        final ClientboundTeleportEntityPacket dataPacket = new ClientboundTeleportEntityPacket(packetDisplay);
        connection.send(dataPacket);
    }

    /**
     * Same as updateDisplayPacketLocation, for an Interaction entity.
     */
    public void updateBoxPacketLocation(Connection connection, net.minecraft.world.entity.Interaction packetDisplay) {
        final ClientboundTeleportEntityPacket dataPacket = new ClientboundTeleportEntityPacket(packetDisplay);
        connection.send(dataPacket);
    }

    // create a new hologram with an ID
    public void create(@NotNull ServerPlayer p, @NotNull String id) {
        // Every player's entity is built in the creator's level, and only lines and location are
        // applied, so other settings show as the entity's defaults until changed.
        final ServerLevel serverLevelWorld = p.serverLevel();
        // defaults writes the location and text sections first; loadLines and loadPacketLocation
        // return early without them.
        defaults(id, p.getBukkitEntity());
        Map<UUID, Display.TextDisplay> map = new HashMap<>();
        // Every online player is sent an entity of their own, as in entitiesPacketLoader, so each
        // gets the full data and later changes. With no one online the id gets no entry in
        // playerDisplayPacketMap.
        for (Player pp : Bukkit.getOnlinePlayers()) {
            final Display.TextDisplay packetDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, serverLevelWorld);
            final TextDisplay display = (TextDisplay) packetDisplay.getBukkitEntity();
            loadLines(id, display, pp);
            loadPacketLocation(id, display);
            Connection connection = ((CraftPlayer)pp).getHandle().connection.connection;
            final ClientboundAddEntityPacket spawnDisplay = new ClientboundAddEntityPacket(packetDisplay, packetDisplay.getEntityData().hashCode(), packetDisplay.blockPosition());
            connection.send(spawnDisplay);
            updateDataPacket(connection, packetDisplay);
            map.put(pp.getUniqueId(), packetDisplay);
            playerDisplayPacketMap.put(id, map);
        }
    }

    /**
     * Seeds the config for a new id at the player's position with yaw and pitch 0 and a single
     * "Blank Line", then saves; existing values at these keys are overwritten.
     */
    public void defaults(@NotNull String id, @NotNull Player p) {
        System.out.println(p.getLocation());
        textFiles.get().set(id + ".location.x",  p.getX());
        textFiles.get().set(id + ".location.y", p.getY());
        textFiles.get().set(id + ".location.z", p.getZ());
        textFiles.get().set(id + ".location.world-name", p.getWorld().getName());
        textFiles.get().set(id + ".location.yaw", 0F);
        textFiles.get().set(id + ".location.pitch", 0F);
        List<String> list = new ArrayList<>();
        list.add("Blank Line");
        textFiles.get().set(id + ".text.lines", list);
        textFiles.save();
    }

    // -------------------------------------- Location Configurations
    public void loadPacketLocation(@NotNull String id, @NotNull TextDisplay display) {
        // Missing parts below location fall back to the display's current values, and a missing
        // world name to the first loaded world. The resolved values are written back, so after one
        // call every location key is present.
        if (!textFiles.get().contains(id + ".location")) return;
        final double x = textFiles.get().contains(id + ".location.x") ? textFiles.get().getDouble(id + ".location.x") : display.getX();
        final double y = textFiles.get().contains(id + ".location.y") ? textFiles.get().getDouble(id + ".location.y") : display.getY();
        final double z = textFiles.get().contains(id + ".location.z") ? textFiles.get().getDouble(id + ".location.z") : display.getZ();
        final float yaw = textFiles.get().contains(id + ".location.yaw") ? (float) textFiles.get().getDouble(id + ".location.yaw") : display.getYaw();
        final float pitch = textFiles.get().contains(id + ".location.pitch") ? (float) textFiles.get().getDouble(id + ".location.pitch") : display.getPitch();
        String worldName = textFiles.get().contains(id + ".location.world-name") ? textFiles.get().getString(id + ".location.world-name") : Bukkit.getWorlds().getFirst().getName();
        // getString can still return null when the key holds a non-string value; the name "world"
        // is used then.
        if (worldName == null) {
            worldName = "world";
        }
        display.teleport(new Location(Bukkit.getWorld(worldName), x, y, z, yaw, pitch));
        System.out.println(display.getLocation());
        textFiles.get().set(id + ".location.x", x);
        textFiles.get().set(id + ".location.y", y);
        textFiles.get().set(id + ".location.z", z);
        textFiles.get().set(id + ".location.world-name", worldName);
        textFiles.get().set(id + ".location.yaw", yaw);
        textFiles.get().set(id + ".location.pitch", pitch);
        textFiles.save();
    }

    /**
     * Only x, y and z change; yaw, pitch and world stay as stored. Every online player must have
     * an entity for id, since get(pp.getUniqueId()) is used directly.
     */
    public void setLocation(@NotNull String id, double x, double y, double z) {
        textFiles.get().set(id + ".location.x", x);
        textFiles.get().set(id + ".location.y", y);
        textFiles.get().set(id + ".location.z", z);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadPacketLocation(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDisplayPacketLocation(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    /**
     * The Double values are stored as given and turned into float by loadPacketLocation when
     * applied; a teleport packet, not a data packet, carries the change.
     */
    public void setRotation(@NotNull String id, @NotNull Double yaw, @NotNull Double pitch) {
        textFiles.get().set(id + ".location.yaw", yaw);
        textFiles.get().set(id + ".location.pitch", pitch);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadPacketLocation(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDisplayPacketLocation(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    // -------------------------------------- Scale Configurations

    public void loadScale(@NotNull String id, @NotNull TextDisplay display) {
        // Without a scale section the display keeps its current scale; any missing axis defaults
        // to 1, so scale.x alone set to 2 gives (2, 1, 1).
        if (!textFiles.get().contains(id + ".scale")) return;
        final float x = textFiles.get().contains(id + ".scale.x") ? (float) textFiles.get().getDouble(id + ".scale.x") : 1;
        final float y = textFiles.get().contains(id + ".scale.y") ? (float) textFiles.get().getDouble(id + ".scale.y") : 1;
        final float z = textFiles.get().contains(id + ".scale.z") ? (float) textFiles.get().getDouble(id + ".scale.z") : 1;
        // Only the scale part of the transformation is replaced; translation and both rotations
        // are carried over from the current transformation.
        display.setTransformation(new Transformation(display.getTransformation().getTranslation(), display.getTransformation().getLeftRotation(), new Vector3f(x, y, z), display.getTransformation().getRightRotation()));
        textFiles.get().set(id + ".scale.x", x);
        textFiles.get().set(id + ".scale.y", y);
        textFiles.get().set(id + ".scale.z", z);
        textFiles.save();
    }
    /**
     * Stores the three factors, then reloads scale into each online player's entity and sends the
     * changed transformation data.
     */
    public void setScale(@NotNull String id, @NotNull Double x, @NotNull Double y, @NotNull Double z) {
        textFiles.get().set(id + ".scale.x", x);
        textFiles.get().set(id + ".scale.y", y);
        textFiles.get().set(id + ".scale.z", z);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadScale(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    // -------------------------------------- Hit Box Configurations
    public void loadBoundingBox(@NotNull String id, @NotNull TextDisplay display) {
        // Unlike most loaders there is no section check: missing width or height default to 0.3
        // and are written back, which creates the box section.
        final float width = textFiles.get().contains(id + ".box.width") ? (float) textFiles.get().getDouble(id + ".box.width") : 0.3F;
        final float height = textFiles.get().contains(id + ".box.height") ? (float) textFiles.get().getDouble(id + ".box.height") : 0.3F;

        display.setDisplayWidth(width);
        display.setDisplayHeight(height);

        textFiles.get().set(id + ".box.width", width);
        textFiles.get().set(id + ".box.height", height);

        textFiles.save();
    }

    /**
     * Writes the width and height, then reapplies them to each online player's entity through
     * loadBoundingBox and sends the changed data.
     */
    public void setBoundingBox (@NotNull String id, @NotNull Double width, @NotNull Double height) {
        textFiles.get().set(id + ".box.width", width);
        textFiles.get().set(id + ".box.height", height);

        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadBoundingBox(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    // -------------------------------------- Text Configurations
    public void loadTextShadow(@NotNull String id, @NotNull TextDisplay display) {
        // getBoolean yields false for a missing key, so a hologram without the key is unshadowed
        // and gets text.shadow: false saved.
        boolean isShadowed = textFiles.get().getBoolean(id + ".text.shadow");
        display.setShadowed(isShadowed);
        textFiles.get().set(id + ".text.shadow", isShadowed);
        textFiles.save();
    }

    /**
     * Requires an entity for id for every online player; the new flag is applied per player and
     * sent as changed data.
     */
    public void setTextShadow(@NotNull String id, @NotNull Boolean bool) {
        textFiles.get().set(id + ".text.shadow", bool);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadTextShadow(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    public void loadOpacity (@NotNull String id, @NotNull TextDisplay display) {
        // getDouble yields 0 for a missing key, and this loader writes nothing back to the config.
        double opacity = textFiles.get().getDouble(id + ".text.opacity");
        // The double is narrowed to a byte, so values above 127 wrap: 200.0 becomes -56, and 255.0
        // becomes -1.
        display.setTextOpacity((byte) opacity);
    }

    /**
     * Stores the value as a Double; loadOpacity performs the byte narrowing when each player's
     * entity is updated.
     */
    public void setOpacity (@NotNull String id, @NotNull Double opacity) {
        textFiles.get().set(id + ".text.opacity", opacity);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadOpacity(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }
    public void loadBackgroundColor (@NotNull String id, @NotNull TextDisplay display) {
        // Without a background section the display keeps its default background; otherwise missing
        // channels default to alpha 63 and red, green and blue 0.
        if (!textFiles.get().contains(id + ".background")) return;
        final int alpha = textFiles.get().contains(id + ".background.alpha") ? textFiles.get().getInt(id + ".background.alpha") : 63;
        final int red = textFiles.get().contains(id + ".background.red") ? textFiles.get().getInt(id + ".background.red") : 0;
        final int green = textFiles.get().contains(id + ".background.green") ? textFiles.get().getInt(id + ".background.green") : 0;
        final int blue = textFiles.get().contains(id + ".background.blue") ? textFiles.get().getInt(id + ".background.blue") : 0;

        // Color.fromARGB takes each component in 0 to 255 and rejects values outside that range.
        display.setBackgroundColor(Color.fromARGB(alpha, red, green, blue));

        textFiles.get().set(id + ".background.alpha", alpha);
        textFiles.get().set(id + ".background.red", red);
        textFiles.get().set(id + ".background.green", green);
        textFiles.get().set(id + ".background.blue", blue);
        textFiles.save();
    }

    /**
     * Stores all four channels at once, so loadBackgroundColor finds the section and applies them
     * to each online player's entity.
     */
    public void setBackgroundColor (@NotNull String id, @NotNull Integer alpha, @NotNull Integer red, @NotNull Integer green, @NotNull Integer blue) {
        textFiles.get().set(id + ".background.alpha", alpha);
        textFiles.get().set(id + ".background.red", red);
        textFiles.get().set(id + ".background.green", green);
        textFiles.get().set(id + ".background.blue", blue);

        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadBackgroundColor(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    public void loadAlignment (@NotNull String id, @NotNull TextDisplay display) {
        // An absent key leaves the alignment unchanged, so the "center" fallback in the next line
        // is only reached with the key present.
        if (!textFiles.get().contains(id + ".text.alignment")) return;
        String alignment = textFiles.get().contains(id + ".text.alignment") ? textFiles.get().getString(id + ".text.alignment") : "center";

        if (alignment == null) return;
        alignment = alignment.toUpperCase();
        // The upper-cased text is matched against the enum names before valueOf, so an unknown
        // name such as "middle" changes nothing instead of throwing; "Left" becomes LEFT and is
        // stored back as "left".
        for (TextDisplay.TextAlignment i : TextDisplay.TextAlignment.values()) {
            if (String.valueOf(i).equals(alignment)) {
                display.setAlignment(TextDisplay.TextAlignment.valueOf(alignment));
                textFiles.get().set(id + ".text.alignment", alignment.toLowerCase());
                textFiles.save();
            }
        }
    }

    /**
     * The stored lower-case name is upper-cased again by loadAlignment; a name that matches no
     * TextAlignment stays in the config but is not applied.
     */
    public void setAlignment(@NotNull String id, @NotNull String alignment) {
        textFiles.get().set(id + ".text.alignment", alignment.toLowerCase());
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadAlignment(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    public void loadLineWidth (@NotNull String id, @NotNull TextDisplay display){
        if (!textFiles.get().contains(id + ".text.line-width")) return;
        // getInt reads the number stored by setLineWidth; the 200 fallback is only reached with
        // the key present, so it is not used.
        int lineWidth = textFiles.get().contains(id + ".text.line-width") ? textFiles.get().getInt(id + ".text.line-width") : 200;

        display.setLineWidth(lineWidth);
        textFiles.get().set(id + ".text.line-width", lineWidth);
        textFiles.save();
    }

    /**
     * The width arrives as a Double and is stored as one; loadLineWidth reads it back as an int
     * before applying it to each player's entity.
     */
    public void setLineWidth (@NotNull String id, @NotNull Double lineWidth) {
        textFiles.get().set(id + ".text.line-width", lineWidth);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadLineWidth(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    // -------------------------------------- Billboard Configurations
    public void loadBillboard(@NotNull String id, @NotNull TextDisplay display) {
        // A missing billboard-type falls back to "fixed"; since a match writes the value back, the
        // key exists after the first load.
        String billboard = textFiles.get().contains(id + ".billboard-type") ? textFiles.get().getString(id + ".billboard-type") : "fixed";

        if (billboard == null) return;
        billboard = billboard.toUpperCase();
        // Matching by name before valueOf means an unknown type leaves the display's billboard and
        // the config untouched.
        for (org.bukkit.entity.Display.Billboard i : org.bukkit.entity.Display.Billboard.values()) {
            if (billboard.equals(String.valueOf(i))) {
                display.setBillboard(org.bukkit.entity.Display.Billboard.valueOf(billboard));
                textFiles.get().set(id + ".billboard-type", billboard.toLowerCase());
                textFiles.save();
            }
        }
    }

    /**
     * The type is stored lower-case and applied by loadBillboard; values of Display.Billboard are
     * FIXED, VERTICAL, HORIZONTAL and CENTER.
     */
    public void setBillboard (@NotNull String id, @NotNull String billboardType) {
        textFiles.get().set(id + ".billboard-type", billboardType.toLowerCase());
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadBillboard(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    // -------------------------------------- Miscellaneous Configurations
    public void loadSeeThrough (@NotNull String id, @NotNull TextDisplay display) {
        // Without the key the display keeps its current setting and nothing is written; otherwise
        // the stored flag is applied and saved back.
        if (!textFiles.get().contains(id + ".see-through")) return;
        boolean isSeeThrough = false;
        if (textFiles.get().contains(id + ".see-through"))
            isSeeThrough = textFiles.get().getBoolean(id + ".see-through");
        display.setSeeThrough(isSeeThrough);
        textFiles.get().set(id + ".see-through", isSeeThrough);
        textFiles.save();
    }

    /**
     * Stores the flag, then reapplies it to every online player's entity and sends the changed
     * data.
     */
    public void setSeeThrough (@NotNull String id, @NotNull Boolean isSeeThrough) {
        textFiles.get().set(id + ".see-through", isSeeThrough);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadSeeThrough(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    public void loadViewRange (@NotNull String id, @NotNull TextDisplay display) {
        // A missing key yields a view range of 1, which is then saved; entitiesPacketLoader only
        // calls this when the key exists.
        final float viewRange = textFiles.get().contains(id + ".view-range") ? (float) textFiles.get().getDouble(id + ".view-range") : 1;
        display.setViewRange(viewRange);
        textFiles.get().set(id + ".view-range", viewRange);
        textFiles.save();
    }

    /**
     * Applies the new range to every online player's entity through loadViewRange and sends it as
     * changed data.
     */
    public void setViewRange (@NotNull String id, @NotNull Double viewRange) {
        textFiles.get().set(id + ".view-range", viewRange);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadViewRange(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    public void loadGlow (@NotNull String id, @NotNull TextDisplay display) {
        // A missing key counts as glowing, the opposite of getBoolean's false default, and true is
        // then saved.
        boolean bool = !textFiles.get().contains(id + ".glow") || textFiles.get().getBoolean(id + ".glow");
        display.setGlowing(bool);
        textFiles.get().set(id + ".glow", bool);
        textFiles.save();
    }

    /**
     * Stores the flag, then reapplies glow to each online player's entity and sends the changed
     * data.
     */
    public void setGlow(@NotNull String id, @NotNull Boolean bool) {
        textFiles.get().set(id + ".glow", bool);
        textFiles.save();
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadGlow(id, (TextDisplay) packetDisplay.getBukkitEntity());
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    public void setLine(@NotNull Player p, @NotNull String id, int line, @NotNull String text) {
        // Line numbers start at 0; a negative one is refused with a message before anything is
        // read.
        if (line < 0) {
            p.sendMessage(Utility.color("<#f51432>Please provide a line number above or equal to 0"));
            return;
        }
        // Without a text section nothing happens and the player gets no message.
        if (!textFiles.get().contains(id + ".text")) return;
        List<String> list = textFiles.get().getStringList(id + ".text.lines");
        while (line >= list.size())
            list.add("Blank Line");
        list.set(line, text);
        textFiles.get().set(id + ".text.lines", list);
        textFiles.save();
        // Every online player's entity is reloaded with its own placeholder resolution and sent as
        // changed data.
        for (Player pp : Bukkit.getOnlinePlayers()) {
            var packetDisplay = playerDisplayPacketMap.get(id).get(pp.getUniqueId());
            loadLines(id, (TextDisplay) packetDisplay.getBukkitEntity(), pp);
            updateDataPacket(((CraftPlayer) pp).getHandle().connection.connection, packetDisplay);
        }
    }

    /**
     * Lines are joined with newlines into one text. PlaceholderAPI placeholders are resolved for
     * the player the display is sent to, only when that plugin is loaded.
     */
    public void loadLines(@NotNull String id, @NotNull TextDisplay display, @NotNull Player p) {
        // Without a text section the display keeps its current text; a text section without lines
        // shows a single "Blank Line".
        if (!textFiles.get().contains(id + ".text")) return;
        final List<String> lines = textFiles.get().contains(id + ".text.lines") ? textFiles.get().getStringList(id + ".text.lines") : Collections.singletonList("Blank Line");
        final String theText = lines.stream().collect(Collectors.joining("\n"));
        if (Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            final String placeholders = PlaceholderAPI.setPlaceholders(p, theText);
            final Component text = Utility.color(placeholders);
            display.text(text);
        } else {
            final Component text = Utility.color(theText);
            display.text(text);
        }
    }

    /**
     * Returns null when the id has no world name or no loaded world of that name, and callers then
     * skip the id.
     */
    public ServerLevel getServerLevelByID(@NotNull String id) {
        String worldName = textFiles.get().getString(id + ".location.world-name");
        if (worldName == null) return null;
        CraftWorld world = (CraftWorld) Bukkit.getWorld(worldName);
        if (world == null) return null;
        return world.getHandle();
    }

    public ServerLevel getServerLevelByPlayer(@NotNull CraftPlayer player) {
        // The Bukkit world of the player is unwrapped to the server level that entity constructors
        // take.
        return ((CraftWorld)player.getWorld()).getHandle();
    }

    public Display.TextDisplay spawnPacketDisplay(@NotNull ServerLevel serverLevelWorld, @NotNull String id) {
        // The entity is only constructed and not added to the level here, so it exists for clients
        // only through the packets sent for it.
        return new Display.TextDisplay(EntityType.TEXT_DISPLAY, serverLevelWorld);
    }


    public String getTextDisplayID(@NotNull TextDisplay display) {
        // Null when the entity carries no string under the id key.
        if (!display.getPersistentDataContainer().has(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING)) return null;
        return display.getPersistentDataContainer().get(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING);
    }

    public String getHitBoxID(@NotNull Interaction hitBox) {
        // Same lookup as getTextDisplayID, on an Interaction.
        if (!hitBox.getPersistentDataContainer().has(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING)) return null;
        return hitBox.getPersistentDataContainer().get(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING);
    }

    public List<TextDisplay> getWorldTextDisplays() {
        List<TextDisplay> displays = new ArrayList<>();
        // Scans every loaded entity in every world; only text displays carrying a string under the
        // id key are kept.
        Collection<Entity> worldEntities = Bukkit.getServer().getWorlds().stream()
                .flatMap(world -> world.getEntities().stream())
                .filter(entity -> entity instanceof TextDisplay)
                .collect(Collectors.toList());
        for (Entity display : worldEntities) {
            if (!(display instanceof TextDisplay)) continue;
            if (!(display.getPersistentDataContainer().has(NameSpaceKeys.TEXT_DISPLAY_ID))) continue;
            String id = display.getPersistentDataContainer().get(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING);
            if (id == null) continue;
            displays.add((TextDisplay) display);
        }

        return displays;
    }

    public List<Interaction> getWorldHitBoxes() {
        List<Interaction> hitBoxes = new ArrayList<>();
        // Same scan as getWorldTextDisplays, keeping tagged Interaction entities.
        Collection<Entity> worldEntities = Bukkit.getServer().getWorlds().stream()
                .flatMap(world -> world.getEntities().stream())
                .filter(entity -> entity instanceof Interaction)
                .collect(Collectors.toList());
        for (Entity hitBox : worldEntities) {
            if (!(hitBox instanceof Interaction)) continue;
            if (!(hitBox.getPersistentDataContainer().has(NameSpaceKeys.TEXT_DISPLAY_ID))) continue;
            String id = hitBox.getPersistentDataContainer().get(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING);
            if (id == null) continue;
            hitBoxes.add((Interaction) hitBox);
        }
        return hitBoxes;
    }

    /**
     * Null for ids without an entity made by createTextDisplay.
     */
    public TextDisplay getTextDisplay(@NotNull String id) {
        if (!textDisplayMap.containsKey(id)) return null;
        return (TextDisplay) textDisplayMap.get(id).getBukkitEntity();
    }

    public Display.TextDisplay getDisplayPacket(@NotNull String id) {
        if (!textDisplayMap.containsKey(id)) return null;
        return textDisplayMap.get(id);
    }

    public Interaction getHitBox(@NotNull String id) {
        if (!hitBoxMap.containsKey(id)) return null;
        return hitBoxMap.get(id);
    }

    /**
     * Besides removing the entity, the whole config section for id is deleted, including settings
     * the packet holograms read.
     */
    public void removeHologramById(@NotNull String id) {
        if (!textDisplayMap.containsKey(id)) return;
        TextDisplay display = (TextDisplay) textDisplayMap.get(id).getBukkitEntity();
        display.remove();
        textDisplayMap.remove(id);
        textFiles.get().set(id, null);
        textFiles.save();
    }

    /**
     * Like removeHologramById, this deletes the entire config section for id, not just the hit box
     * keys.
     */
    public void removeHitBoxById(@NotNull String id) {
        if (!hitBoxMap.containsKey(id)) return;
        Interaction hitBox = hitBoxMap.get(id);
        hitBox.remove();
        hitBoxMap.remove(id);
        textFiles.get().set(id, null);
        textFiles.save();
    }

    public Interaction spawnHitBox(@NotNull Location loc, @NotNull String id) {
        // Unlike the packet displays, the hit box is a real entity in the world; the id tag lets
        // getWorldHitBoxes and removeOldVersionEntities find it.
        Interaction hitBox = loc.getWorld().spawn(loc, Interaction.class);
        hitBox.getPersistentDataContainer().set(NameSpaceKeys.TEXT_DISPLAY_ID, PersistentDataType.STRING, id);
        return hitBox;
    }

    /**
     * Like defaults, but also seeds a 0.3 by 0.3 hit box and writes yaw and pitch as integers.
     */
    public void defaultConfig(@NotNull String id, @NotNull Player p) {
        List<String> list = new ArrayList<>();
        list.add("Blank Line");
        textFiles.get().set(id + ".text.lines", list);
        textFiles.get().set(id + ".location.x", p.getX());
        textFiles.get().set(id + ".location.y", p.getY());
        textFiles.get().set(id + ".location.z", p.getZ());
        textFiles.get().set(id + ".location.yaw", 0);
        textFiles.get().set(id + ".location.pitch", 0);
        textFiles.get().set(id + ".location.world-name", p.getWorld().getName());
        textFiles.get().set(id + ".hit-box.width", 0.3);
        textFiles.get().set(id + ".hit-box.height", 0.3);
        textFiles.save();
    }

    public void createTextDisplay(@NotNull Player p, @NotNull String id) {
        // The display entity is built in the player's level without being added to it; the hit box
        // is spawned at the player's location.
        final Display.TextDisplay NMSdisplay = spawnPacketDisplay(getServerLevelByPlayer((CraftPlayer) p), id);
        final TextDisplay display = (TextDisplay) NMSdisplay.getBukkitEntity();
        final Interaction hitBox = spawnHitBox(p.getLocation(), id);
        // The config is seeded before the load calls, because loadHitBoxScale and
        // loadPacketLocation return early when their sections are missing.
        defaultConfig(id, p);
        loadHitBoxScale(hitBox, id);
        // The display entity is placed at the configured location, and the hit box moved to it.
        loadPacketLocation(id, display);
        teleportHitBoxToDisplay(hitBox, display);
        textDisplayMap.put(id, NMSdisplay);
        hitBoxMap.put(id, hitBox);
    }

    public Double translateNumber(@NotNull String number, @NotNull Player p) {
        try {
            // Double.parseDouble accepts forms such as "1.5", "-3" or "NaN"; text like "abc"
            // throws and ends in the branch below.
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            // The message comes from the lang file and is skipped when its key is missing; the
            // null return tells the caller no number was given.
            String msg = langFiles.get().getString("not-a-number");
            if (msg != null) p.sendMessage(Utility.color(msg));
            return null;
        }
    }

    public void loadHitBoxScale(@NotNull Interaction hitBox, @NotNull String id) {
        // Without a hit-box section the Interaction keeps its size; missing width or height
        // default to 0.3, and the applied values are saved back.
        if (!textFiles.get().contains(id + ".hit-box")) return;
        float width = textFiles.get().contains(id + ".hit-box.width") ?
                (float) textFiles.get().getDouble(id + ".hit-box.width") : 0.3F;
        float height = textFiles.get().contains(id + ".hit-box.height") ?
                (float) textFiles.get().getDouble(id + ".hit-box.height") : 0.3F;

        hitBox.setInteractionWidth(width);
        hitBox.setInteractionHeight(height);

        textFiles.get().set(id + ".hit-box.width", width);
        textFiles.get().set(id + ".hit-box.height", height);

        textFiles.save();
    }

    public void teleportHitBoxToDisplay(@NotNull Interaction hitBox, @NotNull TextDisplay display) {
        // Puts the hit box at the display's current location, so it should run after the display
        // has been positioned.
        hitBox.teleport(display.getLocation());
    }

    public Map<String, Display.TextDisplay> getTextDisplayMap() {
        // Returns the live map, not a copy, so callers' changes alter the manager's state.
        return textDisplayMap;
    }

    public Map<String, Map<UUID, Display.TextDisplay>> getPlayerDisplayPacketMap() {
        // Returns the live nested map; changes to it affect what the setters and remove methods
        // find.
        return playerDisplayPacketMap;
    }

    public Map<String, Interaction> getHitBoxMap() {
        // Returns the live map of hit boxes by id.
        return hitBoxMap;
    }
}
