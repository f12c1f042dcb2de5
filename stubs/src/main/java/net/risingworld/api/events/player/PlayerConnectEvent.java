// Stand-in for the game server's player connect event.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerConnectEvent extends PlayerEvent {
    public PlayerConnectEvent(Player player) {
        super(player);
    }
}
