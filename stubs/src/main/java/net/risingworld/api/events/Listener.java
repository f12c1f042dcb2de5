// Stand-in for the game server's event listener marker.
package net.risingworld.api.events;

public interface Listener {
}
