/*
 * End-to-end tests that drive the plugin through TestServer the way an admin would. Each test runs
 * textdisplay commands as an operator, then checks the entity copy a given player sees, the hit
 * box and what was written to displays.yml. A new TestServer over a fresh temporary folder is
 * built before every test, and some tests build a second one over the same folder to check what
 * survives a restart. Replies sent to players are read back through messages(), and clicks are
 * simulated on a hit box's entity id to turn pages.
 */
package me.garvevia.textdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.pluginfiles.MainConfig;
import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.TextPage;
import me.garvevia.textdisplay.v4.utility.UpdateTimer;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TextDisplay.TextAlignment;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job in shared/jobs.md, run as the server admin and the players run them.
 */
class JobsTest {
    /**
     * JUnit supplies a new empty directory for each test, so no config or display file carries
     * over from one test to the next.
     */
    @TempDir
    File folder;
    TestServer server;
    CraftPlayer alice;

    /**
     * Runs before every test; Alice is made an operator so she may use the admin command, while
     * players added later with join are plain players.
     */
    @BeforeEach
    void start() throws Exception {
        server = new TestServer(folder);
        alice = server.op("Alice");
    }

    /**
     * Simulates the player clicking the display's hit box by its entity id and returns the same
     * player, so the call can be nested inside seen or seenText to read the page the click turned
     * to.
     */
    private CraftPlayer click(CraftPlayer player, String id) {
        server.server.click(player, server.hitBox(id).getEntityId());
        return player;
    }

    @Test
    void startWritesTheDefaultsRegistersTheCommandAndSpawnsTheSavedDisplays() throws Exception {
        // The first TestServer has already written the default files: language.yml must hold
        // exactly six keys, and the timer must start switched off with a run_every of 100.
        assertEquals("<red>Cannot delete page 0", server.saved("language.yml").getString("page_zero_delete"));
        assertEquals(6, server.saved("language.yml").getKeys(false).size());
        assertFalse(server.saved("config.yml").getBoolean("timer.enabled"));
        assertEquals(100, server.saved("config.yml").getInt("timer.run_every"));
        assertTrue(server.file("displays.yml").isFile());
        server.run(alice, "textdisplay create one");
        server.run(alice, "textdisplay create two");

        // A second TestServer over the same folder acts as a restart: both saved ids return to the
        // static display map, display two gets a hit box again, and an operator joining afterwards
        // can tab-complete the command.
        server = new TestServer(folder);
        assertEquals(Set.of("one", "two"), InteractableDisplay.InteractableDisplayHashMap.keySet());
        assertNotNull(server.hitBox("two"));
        assertEquals(List.of("textdisplay"), server.server.tab(server.op("Bob"), "textd"));
    }

    @Test
    void createGivesEveryPlayerACopyAtThePlayerAndRefusesAnExistingId() {
        // Bob joins before the display exists and stands elsewhere, so the test shows that create
        // also gives a copy to players already online, placed at Alice rather than at each viewer.
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        alice.teleport(new Location(alice.getWorld(), 3, 70, -2));
        server.run(alice, "textdisplay create d1");
        assertEquals("Blank Page", server.seenText(bob, "d1"));
        assertEquals(new Location(alice.getWorld(), 3, 70, -2).toString(), server.seen(alice, "d1").getLocation().toString());
        assertEquals(List.of("Blank Page"), server.saved("displays.yml").getStringList("d1.text.pages.page_0"));
        assertEquals("[Alice] Created a new text display!\n", server.messages());

        // The repeated create must produce only the refusal, which also shows that messages()
        // returned just what was sent since it was last read.
        server.run(alice, "textdisplay create d1");
        assertEquals("[Alice] Text display with the same ID already exists.\n", server.messages());
    }

    @Test
    void deleteRemovesCopiesHitBoxAndSavedEntryAndReportsAnUnknownId() {
        server.run(alice, "textdisplay create a");
        server.run(alice, "textdisplay create b");
        Entity copy = server.seen(alice, "a");
        // Reading the messages here discards the two creation replies, so the next assertion sees
        // only the delete reply.
        server.messages();
        server.run(alice, "textdisplay delete a");
        // The copy taken before deleting must now be invalid, while display b stays, so delete
        // removes only the named id.
        assertFalse(copy.isValid());
        assertNull(server.seen(alice, "a"));
        assertNull(server.hitBox("a"));
        assertFalse(server.saved("displays.yml").contains("a"));
        assertNotNull(server.seen(alice, "b"));
        assertEquals("[Alice] Successfully deleted text display\n", server.messages());

        server.run(alice, "textdisplay delete a");
        assertEquals("[Alice] ID doesn't exist\n", server.messages());
    }

    @Test
    void moveSetsDisplayAndHitBoxAndSavesIt() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 location 10 70 -5");
        assertEquals(10, server.seen(alice, "d1").getX());
        // The hit box sits 0.125 below the display: with the display at y 70 it is expected at
        // 69.875.
        assertEquals(69.875, server.hitBox("d1").getY());
        assertEquals(-5, server.saved("displays.yml").getDouble("d1.location.z"));

        // Tildes are taken relative to the sender, not to the display: with Alice at 0 64 0, the
        // offsets 0, 2 and 1 give 0 66 1 rather than 10 72 -4.
        server.run(alice, "textdisplay edit d1 location ~ ~2 ~1");
        assertEquals(new Vector3f(0, 66, 1), new Vector3f((float) server.seen(alice, "d1").getX(), (float) server.seen(alice, "d1").getY(), (float) server.seen(alice, "d1").getZ()));
        assertEquals(66, server.saved("displays.yml").getDouble("d1.location.y"));
    }

    @Test
    void shadowIsSetAndSaved() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text shadowed true");
        assertTrue(server.seen(alice, "d1").isShadowed());
        assertTrue(server.saved("displays.yml").getBoolean("d1.text.shadowed"));
    }

    @Test
    void lineWidthIsSetAndSaved() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text width 120");
        assertEquals(120, server.seen(alice, "d1").getLineWidth());
        assertEquals(120, server.saved("displays.yml").getInt("d1.text.width"));
    }

    @Test
    void textOpacityIsSetAsSignedByteSavedAsGivenAndRefusedOutOfRange() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text opacity 200");
        // The entity stores opacity as a signed byte, so 200 shows as 200 - 256 = -56, while the
        // file keeps the 200 that was typed.
        assertEquals(-56, server.seen(alice, "d1").getTextOpacity());
        assertEquals(200, server.saved("displays.yml").getInt("d1.text.opacity"));
        server.messages();

        // Values below 25 are refused by the command parser with its own minimum message, and the
        // opacity stays at -56.
        server.run(alice, "textdisplay edit d1 text opacity 20");
        assertTrue(server.messages().startsWith("[Alice] Integer must not be less than 25, found 20"));
        assertEquals(-56, server.seen(alice, "d1").getTextOpacity());
    }

    @Test
    void fontIsSetOnTheTextKeptOnPageTurnsAndJoinsAndSavedAsNamespaceAndValue() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text font uniform");
        // A bare font name gets the minecraft namespace; the same font must still be on the copy
        // after Alice turns to the new page and on the copy Bob gets when he joins.
        assertEquals(Key.key("minecraft", "uniform"), server.seen(alice, "d1").text().font());
        server.run(alice, "textdisplay edit d1 text page 0 create");
        assertEquals(Key.key("minecraft", "uniform"), server.seen(click(alice, "d1"), "d1").text().font());
        assertEquals(Key.key("minecraft", "uniform"), server.seen(server.server.join("Bob", 0, 64, 0), "d1").text().font());
        server.run(alice, "textdisplay edit d1 text font pack:fancy");
        // A namespaced font is saved as the single string namespace:value.
        assertEquals("pack:fancy", server.saved("displays.yml").getString("d1.text.font"));
    }

    @Test
    void newPageIsAddedAndSaved() {
        server.run(alice, "textdisplay create d1");
        server.messages();
        server.run(alice, "textdisplay edit d1 text page 0 create");
        // The second page is saved as page_1, holding the same Blank Page text that a new display
        // starts with.
        assertEquals(List.of("Blank Page"), server.saved("displays.yml").getStringList("d1.text.pages.page_1"));
        assertEquals(2, InteractableDisplay.get("d1").getPages().size());
        assertEquals("[Alice] Created a new page\n", server.messages());
    }

    @Test
    void deletePageMovesItsViewersToThePageBeforeAndRefusesPageZero() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        server.run(alice, "textdisplay edit d1 text page 2 line 0 set third");
        // With pages 0, 1 and 2, Alice clicks once to view page 1; deleting that page sends her
        // back to page 0, and her next click reaches the old page 2, which now follows page 0.
        click(alice, "d1");
        server.run(alice, "textdisplay edit d1 text page 1 delete");
        assertEquals("Blank Page", server.seenText(alice, "d1"));
        assertFalse(server.saved("displays.yml").contains("d1.text.pages.page_1"));
        click(alice, "d1");
        assertEquals("third", server.seenText(alice, "d1"));
        server.messages();

        // Page 0 is refused, and the page count stays at two.
        server.run(alice, "textdisplay edit d1 text page 0 delete");
        assertEquals("[Alice] Cannot delete page 0\n", server.messages());
        assertEquals(2, InteractableDisplay.get("d1").getPages().size());
    }

    @Test
    void removeLineRemovesItAndBlanksTheLastLine() {
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 line 1 set second");
        server.run(alice, "textdisplay edit d1 text page 0 line 0 remove");
        assertEquals("second", server.seenText(bob, "d1"));
        server.run(alice, "textdisplay edit d1 text page 0 line 0 remove");
        assertEquals(List.of(""), server.saved("displays.yml").getStringList("d1.text.pages.page_0"));
        assertEquals("", server.seenText(alice, "d1"));
    }

    @Test
    void setLinePadsAndRendersColoursAndPlaceholdersPerPlayer() {
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 line 2 set <red>Hi %player_name%");
        assertEquals(List.of("Blank Page", "", "<red>Hi %player_name%"), server.saved("displays.yml").getStringList("d1.text.pages.page_0"));
        assertEquals("Blank Page\n\nHi Alice", server.seenText(alice, "d1"));
        assertEquals("Blank Page\n\nHi Bob", server.seenText(bob, "d1"));
        // Serialising Bob's rendered component back to MiniMessage shows that the red colour is
        // kept.
        assertTrue(MiniMessage.miniMessage().serialize(server.seen(bob, "d1").text()).contains("<red>Hi Bob"));
        server.messages();

        // An unknown id on the edit path gets the same reply as delete does.
        server.run(alice, "textdisplay edit nope text page 0 line 0 set x");
        assertEquals("[Alice] ID doesn't exist\n", server.messages());
    }

    @Test
    void addLineInsertsTextAfterTheLineOrABlankLineAtTheEnd() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 line 0 set first");
        server.run(alice, "textdisplay edit d1 text page 0 line 1 set last");
        server.run(alice, "textdisplay edit d1 text page 0 line 0 add middle");
        server.run(alice, "textdisplay edit d1 text page 0 line 0 add");
        assertEquals(List.of("first", "middle", "last", " "), server.saved("displays.yml").getStringList("d1.text.pages.page_0"));
        assertEquals("first\nmiddle\nlast\n ", server.seenText(alice, "d1"));
    }

    @Test
    void rotationSetsYawPitchAndRollAndSavesThem() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 rotation yaw 90");
        server.run(alice, "textdisplay edit d1 rotation pitch 45");
        server.run(alice, "textdisplay edit d1 rotation roll 180");
        assertEquals(90, server.seen(alice, "d1").getYaw());
        assertEquals(45, server.seen(alice, "d1").getPitch());
        // Roll turns the text's left rotation about the z axis, and for an angle a the
        // quaternion's z is sin(a/2), so 180 degrees gives sin 90 = 1; yaw and pitch stay on the
        // entity itself.
        assertEquals(1, server.seen(alice, "d1").getTransformation().getLeftRotation().z, 1e-6);
        YamlConfiguration saved = server.saved("displays.yml");
        assertEquals(List.of(90.0, 45.0, 180.0), List.of(saved.getDouble("d1.rotation.yaw"), saved.getDouble("d1.rotation.pitch"), saved.getDouble("d1.rotation.roll")));
    }

    @Test
    void scaleSetsTheTextMatrixOrTheHitBoxAndSavesIt() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 scale text 2 3");
        server.run(alice, "textdisplay edit d1 scale box 1.5 2.5");
        // Text scale becomes the transformation scale with z left at 0, while box scale sets the
        // hit box's width and height; they are saved under scale and hit_box respectively.
        assertEquals(new Vector3f(2, 3, 0), server.seen(alice, "d1").getTransformation().getScale());
        assertEquals(1.5f, server.hitBox("d1").getInteractionWidth());
        assertEquals(2.5f, server.hitBox("d1").getInteractionHeight());
        YamlConfiguration saved = server.saved("displays.yml");
        assertEquals(List.of(2.0, 3.0, 1.5, 2.5), List.of(saved.getDouble("d1.scale.width"), saved.getDouble("d1.scale.height"), saved.getDouble("d1.hit_box.width"), saved.getDouble("d1.hit_box.height")));
    }

    @Test
    void backgroundInvisibleDefaultRgbAndArgbEachSetTheirColourAndSaveIt() {
        server.run(alice, "textdisplay create d1");
        // Each case pairs a background argument with the expected alpha, red, green and blue:
        // invisible is black at alpha 25, default is black at alpha 63, and rgb fills alpha with
        // 255. The argument is passed as the assertion message, so a failure names its case.
        String[][] cases = {{"invisible", "25 0 0 0"}, {"default", "63 0 0 0"}, {"rgb 10 20 30", "255 10 20 30"}, {"argb 100 1 2 3", "100 1 2 3"}};
        for (String[] colour : cases) {
            server.run(alice, "textdisplay edit d1 background " + colour[0]);
            Color seen = server.seen(alice, "d1").getBackgroundColor();
            YamlConfiguration saved = server.saved("displays.yml");
            assertEquals(colour[1], seen.getAlpha() + " " + seen.getRed() + " " + seen.getGreen() + " " + seen.getBlue(), colour[0]);
            assertEquals(colour[1], saved.getInt("d1.background.alpha") + " " + saved.getInt("d1.background.red") + " " + saved.getInt("d1.background.green") + " " + saved.getInt("d1.background.blue"), colour[0]);
        }
    }

    @Test
    void alignmentIsSetAndSaved() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 alignment left");
        assertEquals(TextAlignment.LEFT, server.seen(alice, "d1").getAlignment());
        assertEquals("left", server.saved("displays.yml").getString("d1.text.alignment"));
    }

    @Test
    void billboardIsSetAndSaved() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 billboard vertical");
        assertEquals(Display.Billboard.VERTICAL, server.seen(alice, "d1").getBillboard());
        assertEquals("vertical", server.saved("displays.yml").getString("d1.text.billboard"));
    }

    @Test
    void seeThroughIsSetAndSaved() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 see-through true");
        assertTrue(server.seen(alice, "d1").isSeeThrough());
        assertTrue(server.saved("displays.yml").getBoolean("d1.see_through"));
    }

    @Test
    void reloadConfigsReadsTheFilesFromDisk() throws Exception {
        // The files are rewritten on disk behind the plugin; only reload configs makes the new
        // timer period and the new create reply take effect.
        Files.writeString(server.file("language.yml").toPath(), "create_display_success: Made it\n");
        Files.writeString(server.file("config.yml").toPath(), "timer:\n  enabled: false\n  run_every: 40\n");
        server.run(alice, "textdisplay reload configs");
        assertEquals("[Alice] Reloaded all Configs!\n", server.messages());
        assertEquals(40, MainConfig.get().getInt("timer.run_every"));
        server.run(alice, "textdisplay create d1");
        assertEquals("[Alice] Made it\n", server.messages());
    }

    @Test
    void reloadPagesRebuildsThePagesFromTheFileAndPutsPlayersOnPageZero() throws Exception {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        // Alice is left on page 1 before the reload, so seeing Changed shows that reload puts her
        // back on page 0, and her next click reaches page 1 again.
        click(alice, "d1");
        YamlConfiguration saved = server.saved("displays.yml");
        saved.set("d1.text.pages.page_0", List.of("Changed"));
        saved.save(server.file("displays.yml"));
        server.messages();
        server.run(alice, "textdisplay reload pages");
        assertEquals("Changed", server.seenText(alice, "d1"));
        assertEquals("[Alice] Reloaded pages!\n", server.messages());
        assertEquals("Blank Page", server.seenText(click(alice, "d1"), "d1"));
    }

    @Test
    void updateDisplaysReappliesTheSavedSettings() throws Exception {
        server.run(alice, "textdisplay create d1");
        YamlConfiguration saved = server.saved("displays.yml");
        saved.set("d1.text.width", 99);
        saved.set("d1.text.billboard", "center");
        saved.save(server.file("displays.yml"));
        // The edit exists only on disk, so reload configs reads it back first; update-displays
        // then applies the new width and billboard to the live copy.
        server.run(alice, "textdisplay reload configs");
        server.run(alice, "textdisplay reload update-displays");
        assertEquals(99, server.seen(alice, "d1").getLineWidth());
        assertEquals(Display.Billboard.CENTER, server.seen(alice, "d1").getBillboard());
    }

    @Test
    void rebuildEntitiesReplacesTheTaggedEntitiesWithNewOnes() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text width 77");
        // Collects every entity tagged d1 before the rebuild; afterwards all of them must be
        // invalid, three new ones must exist, and the width of 77 must be kept on the new copy.
        List<Entity> before = server.tagged("d1").toList();
        server.run(alice, "textdisplay reload rebuild-entities");
        assertTrue(before.stream().noneMatch(Entity::isValid));
        assertEquals(3, server.tagged("d1").count());
        assertEquals(77, server.seen(alice, "d1").getLineWidth());
    }

    @Test
    void suggestionsOfferIdsPagesLinesLineTextAndTheWords() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay create d2");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        server.run(alice, "textdisplay edit d1 text page 1 line 1 set second line");
        // Suggestions come back sorted: ids, existing page numbers, line numbers of page 1 (0 and
        // 1 after padding), the current text of a line for editing, and each option's fixed word
        // list.
        assertEquals(List.of("d1", "d2"), server.server.tab(alice, "textdisplay edit "));
        assertEquals(List.of("0", "1"), server.server.tab(alice, "textdisplay edit d1 text page "));
        assertEquals(List.of("0", "1"), server.server.tab(alice, "textdisplay edit d1 text page 1 line "));
        assertEquals(List.of("second line"), server.server.tab(alice, "textdisplay edit d1 text page 1 line 1 set "));
        assertEquals(List.of("pitch", "roll", "yaw"), server.server.tab(alice, "textdisplay edit d1 rotation "));
        assertEquals(List.of("center", "left", "right"), server.server.tab(alice, "textdisplay edit d1 alignment "));
        assertEquals(List.of("center", "fixed", "horizontal", "vertical"), server.server.tab(alice, "textdisplay edit d1 billboard "));
        assertEquals(List.of("box", "text"), server.server.tab(alice, "textdisplay edit d1 scale "));
    }

    @Test
    void joiningPlayerGetsACopyOfEveryDisplayOnPageZero() {
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay create d2");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        server.run(alice, "textdisplay edit d1 text page 1 line 0 set two");
        click(alice, "d1");
        // Alice has moved d1 to page 1 before Bob joins; Bob still starts on page 0 of every
        // display, and Alice's page is left as it was.
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        assertEquals("Blank Page", server.seenText(bob, "d1"));
        assertEquals("Blank Page", server.seenText(bob, "d2"));
        assertEquals("two", server.seenText(alice, "d1"));
    }

    @Test
    void quittingPlayerLosesTheirCopies() {
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay create d2");
        List<Entity> copies = List.of(server.seen(bob, "d1"), server.seen(bob, "d2"));
        // Quitting invalidates only Bob's copies; Alice keeps hers, and three tagged entities
        // remain for each display.
        server.server.quit(bob);
        assertTrue(copies.stream().noneMatch(Entity::isValid));
        assertNotNull(server.seen(alice, "d1"));
        assertEquals(6, server.tagged("d1").count() + server.tagged("d2").count());
    }

    @Test
    void clickingTheHitBoxTurnsOnlyThatPlayersPageAndWraps() {
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        server.run(alice, "textdisplay edit d1 text page 1 line 0 set two");
        // Each click advances only the clicking player's page, and a click on the last page wraps
        // back to page 0.
        assertEquals("two", server.seenText(click(alice, "d1"), "d1"));
        assertEquals("Blank Page", server.seenText(bob, "d1"));
        assertEquals("Blank Page", server.seenText(click(alice, "d1"), "d1"));
    }

    @Test
    void updateTimerShowsThePageTextAgainOnItsPeriod() throws Exception {
        server.run(alice, "textdisplay create d1");
        // The settings change only in memory; updateTime().resetTimer() then starts the timer with
        // a run_every of 1.
        MainConfig.get().set("timer.enabled", true);
        MainConfig.get().set("timer.run_every", 1);
        UpdateTimer.getInstance().updateTime().resetTimer();
        try {
            // The page is changed only in the loaded displays.yml, not by command, so only the
            // timer can bring the new text to Alice's copy; the poll gives up after 100 waits of
            // 20 ms, about two seconds.
            TextDisplayConfig.get().set("d1.text.pages.page_0", List.of("from the timer"));
            for (int wait = 0; wait < 100 && !server.seenText(alice, "d1").equals("from the timer"); wait++)
                Thread.sleep(20);
            assertEquals("from the timer", server.seenText(alice, "d1"));
        } finally {
            // UpdateTimer is one shared instance, so it is switched off again even when the
            // assertion fails, keeping it from running into later tests.
            MainConfig.get().set("timer.enabled", false);
            UpdateTimer.getInstance().resetTimer();
        }
    }

    @Test
    void placeholdersShowEachPlayerTheirNameOnlyWithPlaceholderApi() throws Exception {
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        server.run(alice, "textdisplay create d1");
        server.run(alice, "textdisplay edit d1 text page 0 line 0 set %player_name%");
        assertEquals("Alice", server.seenText(alice, "d1"));
        assertEquals("Bob", server.seenText(bob, "d1"));

        // The second server, built with false over the same folder, loads d1 again, and Carol sees
        // the placeholder left as typed.
        server = new TestServer(folder, false);
        CraftPlayer carol = server.op("Carol");
        assertEquals("%player_name%", server.seenText(carol, "d1"));
    }

    @Test
    void builderSpawnsADisplayWithAllTheGivenAppearanceAndSavesIt() {
        List<TextPage> pages = new ArrayList<>(List.of(new TextPage(new ArrayList<>(List.of("one")), "page_0"), new TextPage(new ArrayList<>(List.of("two")), "page_1")));
        // The builder is given two pages and every appearance option in one chain; Alice, already
        // online, must see page 0 with all of them applied.
        new InteractableDisplay.InteractableDisplayBuilder("built", new Location(alice.getWorld(), 1, 65, 2), pages, true)
                .isShadowed(true).isSeeThrough(true).billboardType(Display.Billboard.CENTER).textAlignmentType(TextAlignment.LEFT)
                .hitBoxScale(1, 2).textScale(3, 4).yaw(10).pitch(20).roll(90).font(Key.key("pack", "fancy"))
                .lineWidth(50).textOpacity(200).backGroundColor(100, 1, 2, 3).build();
        org.bukkit.entity.TextDisplay seen = server.seen(alice, "built");
        assertEquals("one", server.seenText(alice, "built"));
        // Opacity 200 appears as the signed byte -56; roll 90 gives a left-rotation z of sin 45
        // degrees, which is sin(pi/4), about 0.7071.
        assertEquals(List.of(true, true, Display.Billboard.CENTER, TextAlignment.LEFT, 50, (byte) -56, Color.fromARGB(100, 1, 2, 3), Key.key("pack", "fancy")),
                List.of(seen.isShadowed(), seen.isSeeThrough(), seen.getBillboard(), seen.getAlignment(), seen.getLineWidth(), seen.getTextOpacity(), seen.getBackgroundColor(), seen.text().font()));
        assertEquals(List.of(10f, 20f, 1f, 2f), List.of(seen.getYaw(), seen.getPitch(), server.hitBox("built").getInteractionWidth(), server.hitBox("built").getInteractionHeight()));
        assertEquals(new Vector3f(3, 4, 0), seen.getTransformation().getScale());
        assertEquals(Math.sin(Math.PI / 4), seen.getTransformation().getLeftRotation().z, 1e-6);
        YamlConfiguration saved = server.saved("displays.yml");
        assertEquals(List.of("one"), saved.getStringList("built.text.pages.page_0"));
        // The builder also saves the display: location y, roll and text scale width as doubles,
        // and line width as an int.
        assertEquals(List.of(65.0, 90.0, 3.0, 50), List.of(saved.getDouble("built.location.y"), saved.getDouble("built.rotation.roll"), saved.getDouble("built.scale.width"), saved.getInt("built.text.width")));
        assertEquals("pack:fancy", saved.getString("built.text.font"));
    }

    @Test
    void playerWithoutAdminPermissionCannotUseTheCommand() {
        CraftPlayer bob = server.server.join("Bob", 0, 64, 0);
        // Bob is not an operator, so the command is unknown to him, nothing is created, and the
        // textd prefix offers no completions.
        server.run(bob, "textdisplay create d1");
        assertTrue(server.messages().startsWith("[Bob] Unknown or incomplete command"));
        assertTrue(InteractableDisplay.InteractableDisplayHashMap.isEmpty());
        assertEquals(List.of(), server.server.tab(bob, "textd"));
    }
}
