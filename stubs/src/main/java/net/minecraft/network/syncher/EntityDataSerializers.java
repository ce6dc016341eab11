// Stand-in for Minecraft's EntityDataSerializers: the kinds of synched values that the parts use.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

/**
 * Empty markers; Minecraft's serializers also encode values for the network.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>();

    private EntityDataSerializers() {
    }
}
