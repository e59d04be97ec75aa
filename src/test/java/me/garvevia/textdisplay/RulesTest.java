/*
 * Narrower tests of the rules the commands rest on: TextPage line editing on its own, how page ids
 * are numbered, how opacity and roll are converted before reaching the entity, the defaults for
 * keys missing from displays.yml, placeholder handling, the update timer and which clicks on hit
 * boxes have an effect. Most tests start from serverWithDisplay, which builds a TestServer over a
 * fresh temporary folder and has Alice, as operator, create display d1 by command.
 */
package me.garvevia.textdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.event.custom.InteractableDisplayInteractionEvent;
import me.garvevia.textdisplay.v4.pluginfiles.MainConfig;
import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.ComponentUtilities;
import me.garvevia.textdisplay.v4.utility.Constants;
import me.garvevia.textdisplay.v4.utility.TextPage;
import me.garvevia.textdisplay.v4.utility.UpdateTimer;

import net.kyori.adventure.key.Key;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Display;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.TextDisplay.TextAlignment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.persistence.PersistentDataType;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the jobs rest on.
 */
class RulesTest {
    @TempDir
    File folder;

    private TestServer serverWithDisplay() throws Exception {
        TestServer server = new TestServer(folder);
        server.run(server.op("Alice"), "textdisplay create d1");
        return server;
    }

    @Test
    void textPagePadsInsertsAfterAndKeepsOneLine() {
        assertEquals(List.of("a", "", "", "x"), new TextPage(new ArrayList<>(List.of("a")), "page_0").setLine(3, "x").getText());
        assertEquals(List.of("a", "x", "b"), new TextPage(new ArrayList<>(List.of("a", "b")), "page_0").addLineAfter("x", 0).getText());
        assertEquals(List.of("a", "", "x"), new TextPage(new ArrayList<>(List.of("a")), "page_0").addLineAfter("x", 1).getText());
        assertEquals(List.of(""), new TextPage(new ArrayList<>(List.of("only")), "page_0").removeLine(0).getText());
        assertEquals(List.of("a", "b"), new TextPage(new ArrayList<>(List.of("a", "b")), "page_0").removeLine(2).getText());
    }

    @Test
    void nextPageIdIsOneAboveTheHighestPageNumber() throws Exception {
        TestServer server = serverWithDisplay();
        // Pages are added in memory only: with page_0 and page_3 present the next id is page_4, so
        // page_9_old is not counted, or the new page would be page_10.
        TextDisplayConfig.get().set("d1.text.pages.page_3", List.of("three"));
        TextDisplayConfig.get().set("d1.text.pages.page_9_old", List.of("skipped"));
        server.run(server.server.player("Alice"), "textdisplay edit d1 text page 0 create");
        assertEquals(List.of("Blank Page"), server.saved("displays.yml").getStringList("d1.text.pages.page_4"));
    }

    @Test
    void textOpacityMapsOntoTheSignedByte() throws Exception {
        TestServer server = serverWithDisplay();
        InteractableDisplay display = InteractableDisplay.get("d1");
        // Each pair is a given opacity and the signed byte expected on the entity: 255 becomes -1,
        // 128 becomes -128 and 127 stays 127, while the file keeps the given value every time.
        int[][] cases = {{255, -1}, {128, -128}, {127, 127}};
        for (int[] opacity : cases) {
            display.changeTextOpacity(opacity[0]);
            assertEquals(opacity[1], server.seen(server.server.player("Alice"), "d1").getTextOpacity());
            assertEquals(opacity[0], TextDisplayConfig.get().getInt("d1.text.opacity"));
        }
    }

    @Test
    void rollIsClampedToZeroAndThreeHundredSixty() throws Exception {
        TestServer server = serverWithDisplay();
        // Roll is clamped to 0 to 360: -30 is saved as 0, giving rotation z 0, and 400 is saved as
        // 360, a full turn whose quaternion w is cos 180 degrees = -1.
        InteractableDisplay.get("d1").changeRoll(-30);
        assertEquals(0, server.saved("displays.yml").getDouble("d1.rotation.roll"));
        assertEquals(0, server.seen(server.server.player("Alice"), "d1").getTransformation().getLeftRotation().z, 1e-6);
        InteractableDisplay.get("d1").changeRoll(400);
        assertEquals(360, server.saved("displays.yml").getDouble("d1.rotation.roll"));
        assertEquals(-1, server.seen(server.server.player("Alice"), "d1").getTransformation().getLeftRotation().w, 1e-6);
    }

    @Test
    void updateKeepsTheSavedYawAndPitch() throws Exception {
        TestServer server = serverWithDisplay();
        CraftPlayer alice = server.server.player("Alice");
        server.run(alice, "textdisplay edit d1 rotation yaw 30");
        server.run(alice, "textdisplay edit d1 rotation pitch 15");
        // update() is called directly after yaw and pitch were set by command, and both must still
        // be on the copy and in the file afterwards.
        InteractableDisplay.get("d1").update();
        assertEquals(List.of(30f, 15f), List.of(server.seen(alice, "d1").getYaw(), server.seen(alice, "d1").getPitch()));
        assertEquals(List.of(30.0, 15.0), List.of(server.saved("displays.yml").getDouble("d1.rotation.yaw"), server.saved("displays.yml").getDouble("d1.rotation.pitch")));
    }

    @Test
    void spawnFromConfigTakesTheDefaultsForMissingKeys() throws Exception {
        // displays.yml is written before the server starts and holds only a page, so every other
        // setting of display bare must come from the defaults checked below.
        new File(folder, "plugins/TextDisplay").mkdirs();
        Files.writeString(new File(folder, "plugins/TextDisplay/displays.yml").toPath(), "bare:\n  text:\n    pages:\n      page_0:\n      - x\n");
        TestServer server = new TestServer(folder);
        CraftPlayer alice = server.op("Alice");
        org.bukkit.entity.TextDisplay seen = server.seen(alice, "bare");
        assertEquals(new Location(alice.getWorld(), 0, 0, 0).toString(), seen.getLocation().toString());
        // The expected defaults: neither shadowed nor see-through, fixed billboard, centred text,
        // width 200, opacity byte -1 (that is 255), black background at alpha 63, scale and hit
        // box 0.5, the world origin as location, and minecraft:default written back as the font.
        assertEquals(List.of(false, false, Display.Billboard.FIXED, TextAlignment.CENTER, 200, (byte) -1, Color.fromARGB(63, 0, 0, 0)),
                List.of(seen.isShadowed(), seen.isSeeThrough(), seen.getBillboard(), seen.getAlignment(), seen.getLineWidth(), seen.getTextOpacity(), seen.getBackgroundColor()));
        assertEquals(new Vector3f(0.5f, 0.5f, 0), seen.getTransformation().getScale());
        assertEquals(List.of(0.5f, 0.5f), List.of(server.hitBox("bare").getInteractionWidth(), server.hitBox("bare").getInteractionHeight()));
        assertEquals("minecraft:default", server.saved("displays.yml").getString("bare.text.font"));
        assertEquals(Key.key("minecraft", "default"), InteractableDisplay.get("bare").getTemplate().text().font());
    }

    @Test
    void componentUtilitiesSetPlaceholdersOnlyForPlayersAndOnlyWithPlaceholderApi() throws Exception {
        TestServer server = serverWithDisplay();
        CraftPlayer alice = server.server.player("Alice");
        // Only %other% stays unreplaced; setMessage drops the green tag and fills in the name for
        // a player, but for an entity such as Alice's copy the placeholder stays as typed; color
        // of null yields empty text.
        assertEquals("Alice %other%", ComponentUtilities.setPlaceholders("%player_name% %other%", alice));
        assertEquals("Hi Alice", ComponentUtilities.toString(ComponentUtilities.setMessage("<green>Hi %player_name%", alice)));
        assertEquals("Hi %player_name%", ComponentUtilities.toString(ComponentUtilities.setMessage("<green>Hi %player_name%", server.seen(alice, "d1"))));
        assertEquals("", ComponentUtilities.toString(ComponentUtilities.color((String) null)));

        // Built with false, the server leaves placeholders alone, and the list passed in comes
        // back as the very same object.
        server = new TestServer(folder, false);
        CraftPlayer bob = server.op("Bob");
        List<String> lines = List.of("%player_name%");
        assertSame(lines, ComponentUtilities.setPlaceholders(lines, bob));
        assertEquals("%player_name%", ComponentUtilities.setPlaceholders("%player_name%", bob));
    }

    @Test
    void updateTimerDoesNotRunWhileDisabledAndResetStopsIt() throws Exception {
        TestServer server = serverWithDisplay();
        CraftPlayer alice = server.server.player("Alice");
        TextDisplayConfig.get().set("d1.text.pages.page_0", List.of("changed"));
        // With the timer off by default, a change made only in memory must not reach Alice's copy
        // within 200 ms.
        Thread.sleep(200);
        assertEquals("Blank Page", server.seenText(alice, "d1"));

        MainConfig.get().set("timer.enabled", true);
        MainConfig.get().set("timer.run_every", 1);
        // The timer is started with a run_every of 1, then at once disabled and reset; after
        // another 200 ms the later text must not be shown.
        UpdateTimer.getInstance().updateTime().resetTimer();
        MainConfig.get().set("timer.enabled", false);
        UpdateTimer.getInstance().resetTimer();
        TextDisplayConfig.get().set("d1.text.pages.page_0", List.of("later"));
        Thread.sleep(200);
        assertNotEquals("later", server.seenText(alice, "d1"));
    }

    /**
     * Once registered, cancels every interaction event, so a click made afterwards must leave the
     * page unchanged.
     */
    public static class Canceller implements Listener {
        @EventHandler
        public void cancel(InteractableDisplayInteractionEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void clickDoesNothingWhenCancelledOrNotPageNextAndRemovesAHitBoxWithoutDisplay() throws Exception {
        TestServer server = serverWithDisplay();
        CraftPlayer alice = server.server.player("Alice");
        server.run(alice, "textdisplay edit d1 text page 0 create");
        server.run(alice, "textdisplay edit d1 text page 1 line 0 set two");
        int hitBox = server.hitBox("d1").getEntityId();
        // With on_click set to nothing a click leaves the page alone; PAGE_NEXT in capitals turns
        // it, and a cancelled event keeps it.
        TextDisplayConfig.get().set("d1.hit_box.on_click", "nothing");
        server.server.click(alice, hitBox);
        assertEquals("Blank Page", server.seenText(alice, "d1"));

        TextDisplayConfig.get().set("d1.hit_box.on_click", "PAGE_NEXT");
        server.server.click(alice, hitBox);
        assertEquals("two", server.seenText(alice, "d1"));
        Bukkit.getPluginManager().registerEvents(new Canceller(), TextDisplay.plugin);
        server.server.click(alice, hitBox);
        assertEquals("two", server.seenText(alice, "d1"));

        // An Interaction tagged with an id that has no display is removed when clicked, while d1's
        // own hit box stays valid.
        Interaction leftover = alice.getWorld().spawn(alice.getLocation(), Interaction.class,
                interaction -> interaction.getPersistentDataContainer().set(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING, "gone"));
        server.server.click(alice, leftover.getEntityId());
        assertFalse(leftover.isValid());
        assertTrue(server.hitBox("d1").isValid());
    }
}
