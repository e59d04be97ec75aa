/*
 * Hooks each player into a PacketListener when they join and unhooks them when they quit. Each
 * handler creates its own new PacketListener, so the object that uninjects on quit is never the
 * one that injected on join.
 */
package me.garvevia.textdisplay.v3.Events;

import me.garvevia.textdisplay.v3.EntityEditor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnPlayerJoin implements Listener {

    private final EntityEditor editor = EntityEditor.getInstance();

    @EventHandler
    public void playerJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        PacketListener reader = new PacketListener();
        reader.inject(p);
    }
    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        PacketListener reader = new PacketListener();
        reader.uninject(p);
    }
}
