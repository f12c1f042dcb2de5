// Stand-in for the game server's online player: messages to the player are printed as "to NAME: TEXT".
package net.risingworld.api.objects;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Player {
    private final String name;
    private final long uid;
    private final boolean admin;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();
    private volatile boolean listenForObjectInteractions;

    public Player(String name, long uid, boolean admin) {
        this.name = name;
        this.uid = uid;
        this.admin = admin;
    }

    public String getName() {
        return name;
    }

    public long getUID() {
        return uid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void sendTextMessage(String text) {
        System.out.println("to " + name + ": " + text);
    }

    public boolean isListeningForObjectInteractions() {
        return listenForObjectInteractions;
    }

    public void setListenForObjectInteractions(boolean listen) {
        listenForObjectInteractions = listen;
    }

    /** A null value clears the attribute. */
    public void setAttribute(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }
}
