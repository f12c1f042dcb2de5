// Stand-in for the game server's player event on entering a part of the world.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerEnterWorldpartEvent extends PlayerEvent {
    public PlayerEnterWorldpartEvent(Player player) {
        super(player);
    }
}
