/*
 * Defines the custom event fired when a player clicks a display's interaction box. It carries the
 * hand, the display and the player. Listeners can cancel it to stop the configured click action.
 */
package me.garvevia.textdisplay.v4.event.custom;

import me.garvevia.textdisplay.v4.InteractableDisplay;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;

public class InteractableDisplayInteractionEvent extends Event implements Cancellable {
    /**
     * Bukkit looks up the static getHandlerList on event classes when listeners register, so the
     * static method and getHandlers both return this one shared list.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();
    /**
     * Starts as false, so the event goes ahead unless a listener cancels it.
     */
    boolean cancelled;
    private EquipmentSlot hand;
    private InteractableDisplay interactableDisplay;
    private Player player;

    public InteractableDisplayInteractionEvent(EquipmentSlot hand, InteractableDisplay interactableDisplay, Player player) {
        this.hand = hand;
        this.interactableDisplay = interactableDisplay;
        this.player = player;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public Player getPlayer() {
        return player;
    }

    public InteractableDisplay getInteractableDisplay() {
        return interactableDisplay;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
