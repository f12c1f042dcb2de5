// Stand-in for the game server's object definitions: a fixed table in which type 1 is pickupable and type 2 is not.
package net.risingworld.api.utils;

import java.util.Map;

public class Definitions {
    private static final Map<Integer, ObjectDefinition> OBJECTS = Map.of(1, new ObjectDefinition(true), 2, new ObjectDefinition(false));

    /** Null for a type the table does not know. */
    public static ObjectDefinition getObjectDefinition(int typeID) {
        return OBJECTS.get(typeID);
    }

    public static class ObjectDefinition {
        private final boolean pickupable;

        ObjectDefinition(boolean pickupable) {
            this.pickupable = pickupable;
        }

        public boolean isPickupable() {
            return pickupable;
        }
    }
}
