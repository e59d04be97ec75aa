/*
 * Manages a text display that each player sees as their own copy, with an Interaction entity as
 * its clickable hit box, and keeps every visual setting mirrored in the plugin's config file. A
 * hidden template text display and one PlayerSpecificTextDisplay per player share each setting:
 * every change method applies the value to the template and to each per-player display, then
 * writes it under the display id and saves the config. Each player keeps their own page index into
 * the shared page list, so paging and page edits re-render the text per player. Instances are
 * registered in a static map by id. loadInteractableDisplays removes tagged entities in the
 * configured chunks and rebuilds every display from the config, and the nested builder supplies
 * the same defaults as that load path.
 */
package me.garvevia.textdisplay.v4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.Constants;
import me.garvevia.textdisplay.v4.utility.PlayerSpecificTextDisplay;
import me.garvevia.textdisplay.v4.utility.TextPage;

import net.kyori.adventure.key.Key;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Transformation;
import org.joml.Matrix4f;

/**
 * Each instance owns three kinds of entity: the template, the hit box, and the per-player displays
 * in specificDisplayMap. All of its config keys are nested under the id.
 */
public class InteractableDisplay {

    /**
     * Holds one display per player, each paired with that player's page index. Methods that loop
     * over online players call get(player) without a null check, so every online player needs an
     * entry here.
     */
    private HashMap<Player, PlayerSpecificTextDisplay> specificDisplayMap = new HashMap<>();
    /**
     * Interaction entity tagged with the display id. changeLocation keeps it 0.125 below the
     * display, with zero yaw and pitch.
     */
    private Interaction hitBox;
    /**
     * Registry key and the root of every config path this class writes, such as id +
     * ".text.pages." + page id.
     */
    private String id;
    /**
     * Text display at the display location that is not visible by default. It receives every
     * setting and shows the raw text of the first page, and it is passed to each
     * PlayerSpecificTextDisplay when one is created.
     */
    private TextDisplay template;
    /**
     * Page order is display order. Index 0 is shown on spawn and by the template, and player page
     * indexes point into this list.
     */
    private List<TextPage> pages;
    /**
     * Set by changeFont and put on every page text shown afterwards; null shows the default font.
     */
    private Key fontKey;
    /**
     * Static registry of live displays by id. Entries are added at the end of each constructor and
     * removed by removeAll and delete.
     */
    public static final HashMap<String, InteractableDisplay> InteractableDisplayHashMap = new HashMap<>();

    public List<TextPage> getPages() {
        return pages;
    }

    /**
     * Starts the player on page index 0 and sets the text to the first page rendered for that
     * player, with the current font. pages must not be empty.
     */
    public void spawnFor(Player player) {
        PlayerSpecificTextDisplay playerSpecificTextDisplay = new PlayerSpecificTextDisplay(player, template, 0);
        specificDisplayMap.put(player, playerSpecificTextDisplay);
        specificDisplayMap.get(player).textDisplay().text(pages.getFirst().textDisplayCompatible(player).font(fontKey));
    }

    /**
     * The player must have an entry, because get(player) is dereferenced before the entry is
     * removed.
     */
    public void removeFor(Player player) {
        specificDisplayMap.get(player).textDisplay().remove();
        specificDisplayMap.remove(player);
    }

    /**
     * Removes only the per-player displays and the registry entry; the template, the hit box and
     * the config entries stay.
     */
    public void removeAll() {
        specificDisplayMap.values().forEach(playerSpecificTextDisplay -> playerSpecificTextDisplay.textDisplay().remove());
        specificDisplayMap.clear();
        InteractableDisplayHashMap.remove(id);
    }

    /**
     * Looks itself up by id, so it must still be registered when called. The hit box and the
     * template are removed, and the config entry for the id is cleared and saved.
     */
    public void delete() {
        InteractableDisplay.get(id).removeAll();
        InteractableDisplayHashMap.remove(id);
        hitBox.remove();
        template.remove();
        TextDisplayConfig.get().set(id, null);
        TextDisplayConfig.save();
    }

    /**
     * In this parameter list text scale comes as height then width, and the builder and
     * spawnFromConfig pass it in that order. Pages must not be empty, since getFirst is used for
     * the template and the config.
     */
    public InteractableDisplay(String id, Location location, List<TextPage> pages, boolean showForAllPlayers, boolean isShadowed, boolean isSeeThrough, Display.Billboard billboardType, TextDisplay.TextAlignment textAlignment, float hitBoxScaleWidth, float hitBoxScaleHeight, float textScaleHeight, float textScaleWidth, float yaw, float pitch, float roll, Key fontKey, int lineWidth, int textOpacity, Color backGroundColor) {
        this.id = id;
        this.pages = pages;
        // The template and the per-player displays are created before any change call, so each
        // change method below reaches all of them.
        this.template = createTemplateDisplay(id, location, pages.getFirst());
        if (showForAllPlayers)
            Bukkit.getOnlinePlayers().forEach(this::spawnFor);
        // The hit box must exist before changeLocation runs, because that method teleports it.
        this.hitBox = location.getWorld().spawn(location, Interaction.class, interaction -> interaction.getPersistentDataContainer().set(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING, id));
        // Only the first page's text is written here, under its page id.
        TextDisplayConfig.get().set(this.id + ".text.pages." + this.pages.getFirst().id(), this.pages.getFirst().getText());
        TextDisplayConfig.save();
        // changeLocation also saves the location's yaw and pitch, which changeYaw and changePitch
        // then overwrite with the given values. Text scale comes before roll because
        // changeTextScale replaces the whole transformation, while changeRoll keeps the current
        // scale.
        changeLocation(location);
        changeTextScale(textScaleWidth, textScaleHeight);
        changeHitBoxScale(hitBoxScaleWidth, hitBoxScaleHeight);
        changeBillboard(billboardType);
        changeShadowed(isShadowed);
        changeSeeThrough(isSeeThrough);
        changeYaw(yaw);
        changeRoll(roll);
        changePitch(pitch);
        changeLineWidth(lineWidth);
        // Runs after the template and per-player texts were set, so the font lands on their
        // current root components and on every later page render.
        changeFont(fontKey);
        changeTextOpacity(textOpacity);
        changeBackground(backGroundColor);
        changeAlignment(textAlignment);
        // Registered last, so get(id) returns null while construction is still running.
        InteractableDisplayHashMap.put(id, this);
    }

    /**
     * Sets and saves only the location, a 1 by 1 text scale and a 0.5 hit box, and sets clicks to
     * "page_next" in the config. Keys it leaves out take the defaults in spawnFromConfig on the
     * next load, for example a 0.5 text scale instead of 1.
     */
    public InteractableDisplay(String id, Location location, List<TextPage> pages, boolean showForAllPlayers) {
        this.id = id;
        this.pages = pages;
        this.template = createTemplateDisplay(id, location, pages.getFirst());
        if (showForAllPlayers)
            Bukkit.getOnlinePlayers().forEach(this::spawnFor);
        this.hitBox = location.getWorld().spawn(location, Interaction.class, interaction -> interaction.getPersistentDataContainer().set(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING, id));
        TextDisplayConfig.get().set(this.id + ".text.pages." + this.pages.getFirst().id(), this.pages.getFirst().getText());
        TextDisplayConfig.get().set(this.id + ".hit_box.on_click", "page_next");
        TextDisplayConfig.save();
        changeLocation(location);
        changeTextScale(1f, 1f);
        changeHitBoxScale(0.5f, 0.5f);
        InteractableDisplayHashMap.put(id, this);
    }

    /**
     * The display is tagged with the id, so loadInteractableDisplays can find and remove it on a
     * later load. It holds the raw first-page text rather than a per-player render.
     */
    private TextDisplay createTemplateDisplay(String id, Location location, TextPage page) {
        return location.getWorld().spawn(location, TextDisplay.class, textDisplayData -> {
            textDisplayData.getPersistentDataContainer().set(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING, id);
            textDisplayData.setVisibleByDefault(false);
            textDisplayData.text(page.textDisplayCompatibleRawText());
        });
    }

    /**
     * Returns null for an id that is not registered.
     */
    public static InteractableDisplay get(String id) {
        return InteractableDisplayHashMap.get(id);
    }

    /**
     * Moves the template, every per-player display and the hit box, then saves the coordinates,
     * the world name and the location's yaw and pitch.
     */
    public void changeLocation(Location newLocation) {
        template.teleport(newLocation);
        specificDisplayMap.values().forEach(playerSpecificTextDisplay -> playerSpecificTextDisplay.textDisplay().teleport(newLocation));
        // clone keeps the world and only y changes, so a display at y 64.0 gets its hit box at
        // 63.875. The hit box's rotation is then zeroed.
        Location newHitBoxLoc = newLocation.clone().set(newLocation.x(), newLocation.y() - 0.125, newLocation.z());
        newHitBoxLoc.setYaw(0f);
        newHitBoxLoc.setPitch(0f);
        hitBox.teleport(newHitBoxLoc);
        TextDisplayConfig.get().set(id + ".location.x", newLocation.x());
        TextDisplayConfig.get().set(id + ".location.y", newLocation.y());
        TextDisplayConfig.get().set(id + ".location.z", newLocation.z());
        TextDisplayConfig.get().set(id + ".rotation.pitch", newLocation.getPitch());
        TextDisplayConfig.get().set(id + ".rotation.yaw", newLocation.getYaw());
        TextDisplayConfig.get().set(id + ".location.world", newLocation.getWorld().getName());
        TextDisplayConfig.save();
    }

    /**
     * Each ARGB channel is saved under its own key, which spawnFromConfig and update read back
     * through Color.fromARGB.
     */
    public void changeBackground(Color color) {
        template.setBackgroundColor(color);
        specificDisplayMap.forEach((key, value) -> value.textDisplay().setBackgroundColor(color));
        TextDisplayConfig.get().set(id + ".background.alpha", color.getAlpha());
        TextDisplayConfig.get().set(id + ".background.red", color.getRed());
        TextDisplayConfig.get().set(id + ".background.green", color.getGreen());
        TextDisplayConfig.get().set(id + ".background.blue", color.getBlue());
        TextDisplayConfig.save();
    }

    /**
     * opacity is taken on a 0 to 255 scale and saved unchanged, while the display is given a
     * signed byte with the same bits.
     */
    public void changeTextOpacity(int opacity) {
        // Values above 127 are shifted down by 256, so 255 becomes -1 and 200 becomes -56, the
        // same eight bits as the unsigned values. Values that are already negative, as the builder
        // passes them, go through unchanged.
        byte finalOpacity = (byte) (opacity > 127 ? opacity - 256 : opacity);
        template.setTextOpacity(finalOpacity);
        specificDisplayMap.values().forEach(playerDisplay -> playerDisplay.textDisplay().setTextOpacity(finalOpacity));
        TextDisplayConfig.get().set(id + ".text.opacity", opacity);
        TextDisplayConfig.save();
    }

    public void changeLineWidth(int width) {
        template.setLineWidth(width);
        specificDisplayMap.values().forEach(playerDisplay -> playerDisplay.textDisplay().setLineWidth(width));
        TextDisplayConfig.get().set(id + ".text.width", width);
        TextDisplayConfig.save();
    }

    /**
     * Saved as the lowercased enum name, for example CENTER as "center". spawnFromConfig
     * uppercases it back before valueOf.
     */
    public void changeAlignment(TextDisplay.TextAlignment alignment) {
        template.setAlignment(alignment);
        specificDisplayMap.values().forEach(playerDisplay -> playerDisplay.textDisplay().setAlignment(alignment));
        TextDisplayConfig.get().set(id + ".text.alignment", alignment.name().toLowerCase());
        TextDisplayConfig.save();
    }

    /**
     * Saved lowercased in the same way as the alignment, for example FIXED as "fixed".
     */
    public void changeBillboard(Display.Billboard billboard) {
        template.setBillboard(billboard);
        specificDisplayMap.values().forEach(playerDisplay -> playerDisplay.textDisplay().setBillboard(billboard));
        TextDisplayConfig.get().set(id + ".text.billboard", billboard.name().toLowerCase());
        TextDisplayConfig.save();
    }

    public void changeSeeThrough(boolean isSeeThrough) {
        template.setSeeThrough(isSeeThrough);
        specificDisplayMap.entrySet().forEach(entry -> entry.getValue().textDisplay().setSeeThrough(isSeeThrough));
        TextDisplayConfig.get().set(id + ".see_through", isSeeThrough);
        TextDisplayConfig.save();
    }

    public void changeShadowed(boolean isShadowed) {
        template.setShadowed(isShadowed);
        specificDisplayMap.forEach((key, value) -> value.textDisplay().setShadowed(isShadowed));
        TextDisplayConfig.get().set(id + ".text.shadowed", isShadowed);
        TextDisplayConfig.save();
    }

    /**
     * The matrix holds only scale, with z scaled to 0, and it replaces the whole transformation,
     * so any roll set earlier is cleared. The constructor and update call changeRoll after this
     * method.
     */
    public void changeTextScale(float width, float height) {
        Matrix4f newScale = new Matrix4f().scale(width, height, 0);
        template.setTransformationMatrix(newScale);
        specificDisplayMap.entrySet().forEach(entry -> entry.getValue().textDisplay().setTransformationMatrix(newScale));
        TextDisplayConfig.get().set(id + ".scale.width", width);
        TextDisplayConfig.get().set(id + ".scale.height", height);
        TextDisplayConfig.save();
    }

    /**
     * Only the hit box is resized; the text displays are untouched.
     */
    public void changeHitBoxScale(float width, float height) {
        hitBox.setInteractionWidth(width);
        hitBox.setInteractionHeight(height);
        TextDisplayConfig.get().set(id + ".hit_box.width", width);
        TextDisplayConfig.get().set(id + ".hit_box.height", height);
        TextDisplayConfig.save();
    }

    /**
     * Roll is clamped to 0 through 360 degrees before conversion, so 400 becomes 360 and -15
     * becomes 0. The clamped value is the one that gets saved.
     */
    public void changeRoll(float roll) {
        Transformation trans = template.getTransformation();
        if (roll > 360) roll = 360;
        if (roll < 0) roll = 0;
        // rotationZ resets the left rotation to a pure rotation about z, so an earlier left
        // rotation is not kept. Translation, scale and right rotation carry over.
        trans = new Transformation(
                trans.getTranslation(),
                trans.getLeftRotation().rotationZ((float) Math.toRadians(roll)),
                trans.getScale(),
                trans.getRightRotation()
        );
        // A final copy is needed for the lambda below, because trans was reassigned.
        Transformation finalTrans = trans;
        template.setTransformation(finalTrans);
        specificDisplayMap.entrySet().forEach(entry -> entry.getValue().textDisplay().setTransformation(finalTrans));
        TextDisplayConfig.get().set(id + ".rotation.roll", roll);
        TextDisplayConfig.save();
    }

    /**
     * Keeps the template's position and yaw and changes only pitch; the hit box is not rotated.
     */
    public void changePitch(float pitch) {
        Location old = template.getLocation();
        Location newLoc = new Location(
                old.getWorld(),
                old.x(),
                old.y(),
                old.z(),
                old.getYaw(),
                pitch
        );
        template.teleport(newLoc);
        specificDisplayMap.entrySet().forEach(entry -> entry.getValue().textDisplay().teleport(newLoc));
        TextDisplayConfig.get().set(id + ".rotation.pitch", pitch);
        TextDisplayConfig.save();
    }

    /**
     * Works like changePitch but for yaw, keeping the template's current pitch.
     */
    public void changeYaw(float yaw) {
        Location old = template.getLocation();
        Location newLoc = new Location(
                old.getWorld(),
                old.x(),
                old.y(),
                old.z(),
                yaw,
                old.getPitch()
        );
        template.teleport(newLoc);
        specificDisplayMap.entrySet().forEach(entry -> entry.getValue().textDisplay().teleport(newLoc));
        TextDisplayConfig.get().set(id + ".rotation.yaw", yaw);
        TextDisplayConfig.save();
    }

    /**
     * Scans the config, not the pages list, for keys of the form page_N and returns one above the
     * highest N. With no pages section it returns page_0, with keys page_0 and page_3 it returns
     * page_4, and with only a key like intro it returns page_1. Keys with more than one underscore
     * are skipped, and a key like page_a makes parseInt throw NumberFormatException.
     */
    private String getNextPageId() {
        int total = 0;
        if (TextDisplayConfig.get().getConfigurationSection(id + ".text.pages") == null) return "page_0";
        // The loop variable shadows the field, so the path uses this.id.
        for (String id : TextDisplayConfig.get().getConfigurationSection(this.id + ".text.pages").getKeys(false)) {
            if (id.startsWith("page_")) {
                String[] parts = id.split("_"); // ["page", "1"]
                if (parts.length == 2) {
                    int number = Integer.parseInt(parts[1]);
                    if (total <= number) total = number;
                }
            }
        }
        return "page_" + (total + 1);
    }

    /**
     * The font is set on the root component of the text currently shown, and kept for the page
     * texts shown later. It is saved in "namespace:value" form.
     */
    public void changeFont(Key fontKey) {
        this.fontKey = fontKey;
        template.text(template.text().font(fontKey));
        specificDisplayMap.values().forEach(playerDisplay -> playerDisplay.textDisplay().text(playerDisplay.textDisplay().text().font(fontKey)));
        TextDisplayConfig.get().set(id + ".text.font", fontKey.asString());
        TextDisplayConfig.save();
    }

    /**
     * Clears the registry, then removes every tagged text display and interaction in the chunks
     * that hold a configured display. This keeps entities left from an earlier load from being
     * doubled when each id is spawned again from the config for all online players.
     */
    public static void loadInteractableDisplays() {
        InteractableDisplay.InteractableDisplayHashMap.clear();
        // Keyed by chunk key, so a chunk shared by several displays is scanned once.
        HashMap<Long, Chunk> chunkHashMap = new HashMap<>();
        for (String id : TextDisplayConfig.get().getKeys(false)) {
            Location location = getLocation(id);
            Chunk chunk = location.getWorld().getChunkAt(location);
            chunkHashMap.putIfAbsent(chunk.getChunkKey(), chunk);
        }
        chunkHashMap.values().forEach(loadedChunk -> {
            // Only entities carrying the CUSTOM_DISPLAY_ID string are removed; other text displays
            // and interactions in the chunk stay.
            Arrays.stream(loadedChunk.getEntities())
                    .filter(entity -> (entity.getType() == EntityType.TEXT_DISPLAY || entity.getType() == EntityType.INTERACTION) && entity.getPersistentDataContainer().has(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING))
                    .forEach(Entity::remove);
        });
        // Each top-level config key is treated as a display id.
        for (String id : TextDisplayConfig.get().getKeys(false)) {
            spawnFromConfig(id, true);
        }
    }

    /**
     * Missing coordinates read as 0 through getDouble, and a missing world name falls back to the
     * server's first world.
     */
    private static Location getLocation(String id) {
        double x = TextDisplayConfig.get().getDouble(id + ".location.x");
        double y = TextDisplayConfig.get().getDouble(id + ".location.y");
        double z = TextDisplayConfig.get().getDouble(id + ".location.z");
        String name = TextDisplayConfig.get().getString(id + ".location.world");
        if (name == null)
            name = Bukkit.getWorlds().getFirst().getName();
        return new Location(
                Bukkit.getWorld(name),
                x,
                y,
                z
        );
    }

    public HashMap<Player, PlayerSpecificTextDisplay> getSpecificDisplayMap() {
        return specificDisplayMap;
    }

    public String id() {
        return id;
    }

    public TextDisplay getTemplate() {
        return template;
    }

    public Interaction hitBox() {
        return hitBox;
    }

    /**
     * When pages is empty, adds a single "Blank Page", saves it and returns true. With pages
     * present it changes nothing and returns false.
     */
    public boolean noPagesCase() {
        if (pages.isEmpty()) {
            // Read before the add, so with no pages section in the config the new page is page_0.
            String nextID = getNextPageId();
            pages.add(new TextPage(List.of("Blank Page"), nextID));
            TextDisplayConfig.get().set(id + ".text.pages." + nextID, pages.getFirst().getText());
            TextDisplayConfig.save();
            return true;
        }
        return false;
    }

    /**
     * pageNumber is an index into pages, and line is an index within that page.
     */
    public void editPage(int pageNumber, int line, String text) {
        // The page returned by setLine is stored back in the list, so pages holds the returned
        // instance.
        TextPage page = pages.get(pageNumber).setLine(line, text);
        pages.set(pageNumber, page);
        TextDisplayConfig.get().set(id + ".text.pages." + page.id(), page.getText());
        TextDisplayConfig.save();
        // The template holds the raw first-page text, so only an edit to index 0 changes it.
        if (pageNumber == 0)
            template.text(page.textDisplayCompatibleRawText().font(fontKey));
        updateToEveryoneWhoHasThePageDisplayed(pageNumber);
    }

    /**
     * pageNumber is an index into pages. Online players viewing the removed page are moved to the
     * page before it, so index 0 must not be in view. Every online player needs a per-player
     * display here.
     */
    public void removePage(int pageNumber) {
        // Read before removal, so its id can clear the config entry afterwards.
        TextPage page = pages.get(pageNumber);
        Bukkit.getOnlinePlayers().forEach(player -> {
            int playerPage = specificDisplayMap.get(player).playerPage();
            if (playerPage == pageNumber) {
                specificDisplayMap.get(player).textDisplay().text(pages.get(pageNumber - 1).textDisplayCompatible(player).font(fontKey));
                specificDisplayMap.get(player).setPlayerPage(pageNumber - 1);
            }
        });
        // Removes by index, so every later page shifts down by one.
        pages.remove(pageNumber);
        TextDisplayConfig.get().set(id + ".text.pages." + page.id(), null);
        TextDisplayConfig.save();
    }

    /**
     * Inserts text after line afterIndex of the page, then saves the page and refreshes its
     * viewers.
     */
    public void addLineToPageAfter(int pageNumber, String text, int afterIndex) {
        TextPage page = pages.get(pageNumber).addLineAfter(text, afterIndex);
        pages.set(pageNumber, page);
        TextDisplayConfig.get().set(id + ".text.pages." + page.id(), page.getText());
        TextDisplayConfig.save();
        updateToEveryoneWhoHasThePageDisplayed(pageNumber);
    }

    /**
     * Appends a line holding a single space.
     */
    public void addLineToPage(int pageNumber) {
        TextPage page = pages.get(pageNumber).addLine(" ");
        pages.set(pageNumber, page);
        TextDisplayConfig.get().set(id + ".text.pages." + page.id(), page.getText());
        TextDisplayConfig.save();
        updateToEveryoneWhoHasThePageDisplayed(pageNumber);
    }

    /**
     * Re-renders the page for each online player whose page index equals pageNumber, using that
     * player's own render and the current font. Every online player must have a per-player
     * display.
     */
    private void updateToEveryoneWhoHasThePageDisplayed(int pageNumber) {
        TextPage page = pages.get(pageNumber);
        Bukkit.getOnlinePlayers().forEach(player -> {
            int playerPage = specificDisplayMap.get(player).playerPage();
            if (playerPage == pageNumber)
                specificDisplayMap.get(player).textDisplay().text(page.textDisplayCompatible(player).font(fontKey));
        });
    }

    public void removeLineFromPage(int pageNumber, int line) {
        TextPage page = pages.get(pageNumber).removeLine(line);
        pages.set(pageNumber, page);
        TextDisplayConfig.get().set(id + ".text.pages." + page.id(), page.getText());
        TextDisplayConfig.save();
        updateToEveryoneWhoHasThePageDisplayed(pageNumber);
    }

    /**
     * The id is computed from the config before the page is saved, then the page is appended at
     * the end of the list. No player's text is refreshed here.
     */
    public void newPage(List<String> text) {
        TextPage page = new TextPage(text, getNextPageId());
        TextDisplayConfig.get().set(this.id + ".text.pages." + page.id(), page.getText());
        TextDisplayConfig.save();
        pages.add(page);
    }

    /**
     * Advances the player one page and wraps to index 0 after the last one. With 3 pages, a player
     * on index 2 goes to 0 and a player on index 1 goes to 2.
     */
    public void nextPage(Player player) {
        int playerPage = specificDisplayMap.get(player).playerPage();
        // Makes sure at least one page exists before indexing. If a page had to be added, the
        // player lands on that blank page at index 0.
        noPagesCase();
        if (playerPage + 1 < pages.size()) {
            playerPage++;
            specificDisplayMap.get(player).textDisplay().text(pages.get(playerPage).textDisplayCompatible(player).font(fontKey));
            specificDisplayMap.get(player).setPlayerPage(playerPage);
        } else {
            specificDisplayMap.get(player).setPlayerPage(0);
            specificDisplayMap.get(player).textDisplay().text(pages.getFirst().textDisplayCompatible(player).font(fontKey));
        }
    }

    /**
     * Reads every setting for id, falling back to the builder's defaults when a key is absent, and
     * builds the display through the full constructor, which registers it. The config must have a
     * .text.pages section under id, because its keys are read without a null check. A stored
     * billboard or alignment name must match an enum constant, or valueOf throws
     * IllegalArgumentException.
     */
    private static InteractableDisplay spawnFromConfig(String id, boolean forAll) {
        double x = TextDisplayConfig.get().contains(id + ".location.x") ? TextDisplayConfig.get().getDouble(id + ".location.x") : 0;
        double y = TextDisplayConfig.get().contains(id + ".location.y") ? TextDisplayConfig.get().getDouble(id + ".location.y") : 0;
        double z = TextDisplayConfig.get().contains(id + ".location.z") ? TextDisplayConfig.get().getDouble(id + ".location.z") : 0;
        // The world name falls back to the first world when the key is absent or its value is
        // null.
        String worldName = TextDisplayConfig.get().contains(id + ".location.world") ? TextDisplayConfig.get().getString(id + ".location.world") : Bukkit.getWorlds().getFirst().getName();
        if (worldName == null)
            worldName = Bukkit.getWorlds().getFirst().getName();
        Location spawnAt = new Location(
                Bukkit.getWorld(worldName),
                x,
                y,
                z
        );
        List<TextPage> textPages = new ArrayList<>();
        // Pages follow the order of the keys in the config section.
        for (String pageId : TextDisplayConfig.get().getConfigurationSection(id + ".text.pages").getKeys(false)) {
            TextPage page = new TextPage(TextDisplayConfig.get().getStringList(id + ".text.pages." + pageId), pageId);
            textPages.add(page);
        }
        boolean isShadowed = TextDisplayConfig.get().contains(id + ".text.shadowed") ? TextDisplayConfig.get().getBoolean(id + ".text.shadowed") : false;
        boolean isSeeThrough = TextDisplayConfig.get().contains(id + ".see_through") ? TextDisplayConfig.get().getBoolean(id + ".see_through") : false;
        Display.Billboard billboardType = TextDisplayConfig.get().contains(id + ".text.billboard") ? Display.Billboard.valueOf(TextDisplayConfig.get().getString(id + ".text.billboard").toUpperCase()) : Display.Billboard.FIXED;
        TextDisplay.TextAlignment textAlignment = TextDisplayConfig.get().contains(id + ".text.alignment") ? TextDisplay.TextAlignment.valueOf(TextDisplayConfig.get().getString(id + ".text.alignment").toUpperCase()) : TextDisplay.TextAlignment.CENTER;
        float hitBoxScaleWidth = TextDisplayConfig.get().contains(id + ".hit_box.width") ? (float) TextDisplayConfig.get().getDouble(id + ".hit_box.width") : 0.5f;
        float hitBoxScaleHeight = TextDisplayConfig.get().contains(id + ".hit_box.height") ? (float) TextDisplayConfig.get().getDouble(id + ".hit_box.height") : 0.5f;
        float textScaleWidth = TextDisplayConfig.get().contains(id + ".scale.width") ? (float) TextDisplayConfig.get().getDouble(id + ".scale.width") : 0.5f;
        float textScaleHeight = TextDisplayConfig.get().contains(id + ".scale.height") ? (float) TextDisplayConfig.get().getDouble(id + ".scale.height") : 0.5f;
        float yaw = TextDisplayConfig.get().contains(id + ".rotation.yaw") ? (float) TextDisplayConfig.get().getDouble(id + ".rotation.yaw") : 0f;
        float roll = TextDisplayConfig.get().contains(id + ".rotation.roll") ? (float) TextDisplayConfig.get().getDouble(id + ".rotation.roll") : 0f;
        float pitch = TextDisplayConfig.get().contains(id + ".rotation.pitch") ? (float) TextDisplayConfig.get().getDouble(id + ".rotation.pitch") : 0f;
        // Lowercased before Key.key, so "Minecraft:Default" parses as minecraft:default.
        String fontKeyString = TextDisplayConfig.get().contains(id + ".text.font") ? TextDisplayConfig.get().getString(id + ".text.font") : "minecraft:default";
        Key fontKey = Key.key(fontKeyString.toLowerCase());
        int lineWidth = TextDisplayConfig.get().contains(id + ".text.width") ? TextDisplayConfig.get().getInt(id + ".text.width") : 200;
        int textOpacity = TextDisplayConfig.get().contains(id + ".text.opacity") ? TextDisplayConfig.get().getInt(id + ".text.opacity") : 255;
        // The default background is ARGB 63, 0, 0, 0, the same as the builder's black with alpha
        // 63.
        int alpha = TextDisplayConfig.get().contains(id + ".background.alpha") ? TextDisplayConfig.get().getInt(id + ".background.alpha") : 63;
        int red = TextDisplayConfig.get().contains(id + ".background.red") ? TextDisplayConfig.get().getInt(id + ".background.red") : 0;
        int green = TextDisplayConfig.get().contains(id + ".background.green") ? TextDisplayConfig.get().getInt(id + ".background.green") : 0;
        int blue = TextDisplayConfig.get().contains(id + ".background.blue") ? TextDisplayConfig.get().getInt(id + ".background.blue") : 0;
        // textScaleHeight is passed before textScaleWidth to match the constructor's parameter
        // order.
        return new InteractableDisplay(id, spawnAt, textPages, forAll, isShadowed, isSeeThrough, billboardType, textAlignment, hitBoxScaleWidth, hitBoxScaleHeight, textScaleHeight, textScaleWidth, yaw, pitch, roll, fontKey, lineWidth, textOpacity, Color.fromARGB(alpha, red, green, blue));
    }

    /**
     * Rereads the config for this id and applies every setting to the existing entities through
     * the change methods, each of which saves the config again. Returns this.
     */
    public InteractableDisplay update() {
        double x = TextDisplayConfig.get().contains(id + ".location.x") ? TextDisplayConfig.get().getDouble(id + ".location.x") : 0;
        double y = TextDisplayConfig.get().contains(id + ".location.y") ? TextDisplayConfig.get().getDouble(id + ".location.y") : 0;
        double z = TextDisplayConfig.get().contains(id + ".location.z") ? TextDisplayConfig.get().getDouble(id + ".location.z") : 0;
        String worldName = TextDisplayConfig.get().contains(id + ".location.world") ? TextDisplayConfig.get().getString(id + ".location.world") : Bukkit.getWorlds().getFirst().getName();
        if (worldName == null)
            worldName = Bukkit.getWorlds().getFirst().getName();
        Location location = new Location(
                Bukkit.getWorld(worldName),
                x,
                y,
                z
        );
        List<TextPage> textPages = new ArrayList<>();
        for (String pageId : TextDisplayConfig.get().getConfigurationSection(id + ".text.pages").getKeys(false)) {
            TextPage page = new TextPage(TextDisplayConfig.get().getStringList(id + ".text.pages." + pageId), pageId);
            textPages.add(page);
        }
        boolean isShadowed = TextDisplayConfig.get().contains(id + ".text.shadowed") ? TextDisplayConfig.get().getBoolean(id + ".text.shadowed") : false;
        boolean isSeeThrough = TextDisplayConfig.get().contains(id + ".see_through") ? TextDisplayConfig.get().getBoolean(id + ".see_through") : false;
        Display.Billboard billboardType = TextDisplayConfig.get().contains(id + ".text.billboard") ? Display.Billboard.valueOf(TextDisplayConfig.get().getString(id + ".text.billboard").toUpperCase()) : Display.Billboard.FIXED;
        TextDisplay.TextAlignment textAlignment = TextDisplayConfig.get().contains(id + ".text.alignment") ? TextDisplay.TextAlignment.valueOf(TextDisplayConfig.get().getString(id + ".text.alignment").toUpperCase()) : TextDisplay.TextAlignment.CENTER;
        float hitBoxScaleWidth = TextDisplayConfig.get().contains(id + ".hit_box.width") ? (float) TextDisplayConfig.get().getDouble(id + ".hit_box.width") : 0.5f;
        float hitBoxScaleHeight = TextDisplayConfig.get().contains(id + ".hit_box.height") ? (float) TextDisplayConfig.get().getDouble(id + ".hit_box.height") : 0.5f;
        float textScaleWidth = TextDisplayConfig.get().contains(id + ".scale.width") ? (float) TextDisplayConfig.get().getDouble(id + ".scale.width") : 0.5f;
        float textScaleHeight = TextDisplayConfig.get().contains(id + ".scale.height") ? (float) TextDisplayConfig.get().getDouble(id + ".scale.height") : 0.5f;
        float yaw = TextDisplayConfig.get().contains(id + ".rotation.yaw") ? (float) TextDisplayConfig.get().getDouble(id + ".rotation.yaw") : 0f;
        float roll = TextDisplayConfig.get().contains(id + ".rotation.roll") ? (float) TextDisplayConfig.get().getDouble(id + ".rotation.roll") : 0f;
        float pitch = TextDisplayConfig.get().contains(id + ".rotation.pitch") ? (float) TextDisplayConfig.get().getDouble(id + ".rotation.pitch") : 0f;
        String fontKeyString = TextDisplayConfig.get().contains(id + ".text.font") ? TextDisplayConfig.get().getString(id + ".text.font") : "minecraft:default";
        Key fontKey = Key.key(fontKeyString.toLowerCase());
        int lineWidth = TextDisplayConfig.get().contains(id + ".text.width") ? TextDisplayConfig.get().getInt(id + ".text.width") : 200;
        int textOpacity = TextDisplayConfig.get().contains(id + ".text.opacity") ? TextDisplayConfig.get().getInt(id + ".text.opacity") : 255;
        int alpha = TextDisplayConfig.get().contains(id + ".background.alpha") ? TextDisplayConfig.get().getInt(id + ".background.alpha") : 63;
        int red = TextDisplayConfig.get().contains(id + ".background.red") ? TextDisplayConfig.get().getInt(id + ".background.red") : 0;
        int green = TextDisplayConfig.get().contains(id + ".background.green") ? TextDisplayConfig.get().getInt(id + ".background.green") : 0;
        int blue = TextDisplayConfig.get().contains(id + ".background.blue") ? TextDisplayConfig.get().getInt(id + ".background.blue") : 0;
        // Reloads the pages of all registered displays and puts every online player back on page 0
        // before the settings are applied.
        reloadPagesText();
        // Uses the same order as the full constructor, so roll is applied after scale.
        changeLocation(location);
        changeTextScale(textScaleWidth, textScaleHeight);
        changeHitBoxScale(hitBoxScaleWidth, hitBoxScaleHeight);
        changeBillboard(billboardType);
        changeShadowed(isShadowed);
        changeSeeThrough(isSeeThrough);
        changeYaw(yaw);
        changeRoll(roll);
        changePitch(pitch);
        changeLineWidth(lineWidth);
        changeFont(fontKey);
        changeTextOpacity(textOpacity);
        changeBackground(Color.fromARGB(alpha, red, green, blue));
        changeAlignment(textAlignment);
        return this;
    }

    /**
     * This is static and reloads the pages of every registered display, not only the caller's. It
     * then shows each online player the first page of each display and sets their page to 0.
     */
    public static void reloadPagesText() {
        // Clears and refills each display's own list in place, so lists handed out by getPages
        // show the reloaded pages. Each registered id needs a .text.pages section.
        for (String id : InteractableDisplay.InteractableDisplayHashMap.keySet()) {
            InteractableDisplay.InteractableDisplayHashMap.get(id).pages.clear();
            for (String pageID : TextDisplayConfig.get().getConfigurationSection(id + ".text.pages").getKeys(false)) {
                TextPage page = new TextPage(TextDisplayConfig.get().getStringList(id + ".text.pages." + pageID), pageID);
                InteractableDisplay.InteractableDisplayHashMap.get(id).pages.add(page);
            }
        }
        for (InteractableDisplay interactableDisplay : InteractableDisplay.InteractableDisplayHashMap.values()) {
            // Every online player must have a per-player display in every registered display, and
            // every display must have at least one page. Each player is put back on page 0.
            Bukkit.getOnlinePlayers().forEach(player -> {
                interactableDisplay.getSpecificDisplayMap().get(player).textDisplay().text(interactableDisplay.getPages().getFirst().textDisplayCompatible(player).font(interactableDisplay.fontKey));
                interactableDisplay.getSpecificDisplayMap().get(player).setPlayerPage(0);
            });
        }
    }

    /**
     * Collects optional settings on top of the four required ones and passes them to the full
     * constructor. Unset values use the defaults below, which match spawnFromConfig.
     */
    public static class InteractableDisplayBuilder {

        private boolean spawnForAll;
        private String id;
        private Location spawnAt;
        private List<TextPage> pages;
        private boolean isShadowed = false;
        private boolean isSeeThrough = false;
        private Display.Billboard billboardType = Display.Billboard.FIXED;
        private TextDisplay.TextAlignment textAlignment = TextDisplay.TextAlignment.CENTER;
        private float hitBoxScaleWidth = 0.5f;
        private float hitBoxScaleHeight = 0.5f;
        private float textScaleWidth = 0.5f;
        private float textScaleHeight = 0.5f;
        private float yaw = 0.0f;
        private float roll = 0.0f;
        private float pitch = 0.0f;
        private Key fontKey = Key.key("minecraft", "default");
        private int lineWidth = 200;
        private int textOpacity = 255;
        private Color backGroundColor = Color.BLACK.setAlpha(63);

        /**
         * pages must not be empty by the time build is called.
         */
        public InteractableDisplayBuilder(String id, Location location, List<TextPage> pages, boolean spawnForAll) {
            this.id = id;
            this.spawnAt = location;
            this.pages = pages;
            this.spawnForAll = spawnForAll;
        }

        public InteractableDisplayBuilder isShadowed(boolean isShadowed) {
            this.isShadowed = isShadowed;
            return this;
        }

        public InteractableDisplayBuilder isSeeThrough(boolean isSeeThrough) {
            this.isSeeThrough = isSeeThrough;
            return this;
        }

        public InteractableDisplayBuilder billboardType(Display.Billboard billboardType) {
            this.billboardType = billboardType;
            return this;
        }

        public InteractableDisplayBuilder textAlignmentType(TextDisplay.TextAlignment textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }

        public InteractableDisplayBuilder hitBoxScale(float width, float height) {
            this.hitBoxScaleHeight = height;
            this.hitBoxScaleWidth = width;
            return this;
        }

        /**
         * Takes width then height; build passes them to the constructor in its height-then-width
         * order.
         */
        public InteractableDisplayBuilder textScale(float width, float height) {
            this.textScaleHeight = height;
            this.textScaleWidth = width;
            return this;
        }

        public InteractableDisplayBuilder yaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public InteractableDisplayBuilder pitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public InteractableDisplayBuilder roll(float roll) {
            this.roll = roll;
            return this;
        }

        public InteractableDisplayBuilder font(Key key) {
            this.fontKey = key;
            return this;
        }

        public InteractableDisplayBuilder lineWidth(int width) {
            this.lineWidth = width;
            return this;
        }

        /**
         * Stores the signed form, so 200 becomes -56. When build runs, changeTextOpacity leaves
         * that negative value as it is.
         */
        public InteractableDisplayBuilder textOpacity(int opacity) {
            this.textOpacity = opacity > 127 ? opacity - 256 : opacity;
            return this;
        }

        /**
         * Channels go in alpha, red, green, blue order.
         */
        public InteractableDisplayBuilder backGroundColor(int alpha, int red, int green, int blue) {
            this.backGroundColor = Color.fromARGB(alpha, red, green, blue);
            return this;
        }

        /**
         * Spawns the entities, saves every setting and registers the display, as the full
         * constructor does.
         */
        public InteractableDisplay build() {
            return new InteractableDisplay(id, spawnAt, pages, spawnForAll, isShadowed, isSeeThrough, billboardType, textAlignment, hitBoxScaleWidth, hitBoxScaleHeight, textScaleHeight, textScaleWidth, yaw, pitch, roll, fontKey, lineWidth, textOpacity, backGroundColor);
        }
    }


}
