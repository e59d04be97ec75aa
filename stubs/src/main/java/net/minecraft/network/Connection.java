// Stand-in for a Minecraft server class (not served here): a plain declaration that lets the older v2/v3 code compile.
package net.minecraft.network;

import io.netty.channel.Channel;

/**
 * A player's network connection. The stand-in server has no network: channel stays null and send
 * drops the packet.
 */
public class Connection {
    public Channel channel;

    public void send(Object packet) {
    }
}
