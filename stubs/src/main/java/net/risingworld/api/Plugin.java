// Stand-in for the game server's plugin base class: the server sets the folder and itself before onEnable.
package net.risingworld.api;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

public abstract class Plugin {
    String path;
    Server server;

    public abstract void onEnable();

    public abstract void onDisable();

    public void registerEventListener(Listener listener) {
        server.listeners.add(listener);
    }

    public String getPath() {
        return path;
    }

    public Server getServer() {
        return server;
    }

    public Database getSQLiteConnection(String path) {
        return new Database(path);
    }
}
