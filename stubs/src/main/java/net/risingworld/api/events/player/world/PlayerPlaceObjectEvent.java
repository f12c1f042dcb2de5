// Stand-in for the game server's event of a player placing an object.
package net.risingworld.api.events.player.world;

import net.risingworld.api.events.player.PlayerObjectEvent;
import net.risingworld.api.objects.Player;

public class PlayerPlaceObjectEvent extends PlayerObjectEvent {
    public PlayerPlaceObjectEvent(Player player, int typeID, float x, float y, float z) {
        super(player, typeID, x, y, z);
    }
}
