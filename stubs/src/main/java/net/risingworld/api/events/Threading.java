// Stand-in for the game server's event threading modes.
package net.risingworld.api.events;

public enum Threading {
    Sync
}
