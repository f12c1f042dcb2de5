// Stand-in for the game server's plugin base class: the server sets the folder and itself before onEnable.
package net.risingworld.api;

import java.util.HashMap;
import java.util.Map;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

public abstract class Plugin {
    String path;
    Server server;
    private final Map<String, Database> databases = new HashMap<>();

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

    /** The open database of that file, shared by every caller until one closes it. */
    public Database getSQLiteConnection(String path) {
        Database database = databases.get(path);
        if (database == null || database.isClosed()) {
            database = new Database(path);
            databases.put(path, database);
        }
        return database;
    }
}
