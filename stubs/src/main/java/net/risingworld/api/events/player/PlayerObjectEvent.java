// Stand-in for the game server's base of the cancellable events on an object at a position.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public abstract class PlayerObjectEvent extends PlayerEvent {
    private final int typeID;
    private final float x, y, z;
    private boolean cancelled;

    protected PlayerObjectEvent(Player player, int typeID, float x, float y, float z) {
        super(player);
        this.typeID = typeID;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getObjectTypeID() {
        return typeID;
    }

    public float getObjectPositionX() {
        return x;
    }

    public float getObjectPositionY() {
        return y;
    }

    public float getObjectPositionZ() {
        return z;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
