// Stand-in for the game server's event of a player removing (picking up) an object.
package net.risingworld.api.events.player.world;

import net.risingworld.api.events.player.PlayerObjectEvent;
import net.risingworld.api.objects.Player;

public class PlayerRemoveObjectEvent extends PlayerObjectEvent {
    public PlayerRemoveObjectEvent(Player player, int typeID, float x, float y, float z) {
        super(player, typeID, x, y, z);
    }
}
