package me.garvevia.textdisplay.v3.Events;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Attaches a packet reader to a player's connection and takes it off again. The reader acts on no
 * packet and passes every one on.
 */
public class PacketListener {

    private static final String READER_NAME = "textdisplay_packet_reader";

    public void inject(Player player) {
        Channel channel = channel(player);
        if (channel.pipeline().get(READER_NAME) != null)
            return;
        channel.pipeline().addBefore("packet_handler", READER_NAME, new ChannelDuplexHandler() {
            @Override
            public void channelRead(ChannelHandlerContext context, Object packet) throws Exception {
                super.channelRead(context, packet);
            }
        });
    }

    public void uninject(Player player) {
        Channel channel = channel(player);
        // Pipeline changes run on the channel's own event loop.
        channel.eventLoop().submit(() -> {
            if (channel.pipeline().get(READER_NAME) != null)
                channel.pipeline().remove(READER_NAME);
        });
    }

    private Channel channel(Player player) {
        return ((CraftPlayer) player).getHandle().connection.connection.channel;
    }
}
