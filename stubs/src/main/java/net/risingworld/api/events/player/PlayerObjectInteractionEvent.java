// Stand-in for the game server's event of a player interacting with an object.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerObjectInteractionEvent extends PlayerObjectEvent {
    public PlayerObjectInteractionEvent(Player player, int typeID, float x, float y, float z) {
        super(player, typeID, x, y, z);
    }
}
