/*
 * Loads the mods as a client, then walks the spawn-egg tab and handles each egg whose entity type
 * lives in a namespace starting with "animalgarden". Each such creature is spawned from its egg in
 * a freshly built server level and ticked there. It is then copied into a client level through its
 * saved data and synced entity data, and rendered once. A summary line is printed from the server
 * creature's trimmed save data, its movement, its entity event ids, the level's played sounds and
 * the textures the render touched. Because every creature gets its own level, the events and
 * sounds counted are that creature's alone.
 */
package renmevia.animalgarden.example;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.javafmlmod.FMLModContainer;

import com.mojang.blaze3d.vertex.PoseStack;

/** The start: loads the six parts as a client, spawns each creature from its egg, ticks a small level and renders each once. */
public final class Example {
    /**
     * Passed as the height to both level constructors and used as the reference for the terrain.
     * Stone sits at 59 and fill at 60 to 62. The pool reaches 63, and dry land tops out in grass
     * at 62, so land creatures spawned at 63 stand on it.
     */
    private static final int SEA_LEVEL = 63;
    private static final int TICKS = 400;

    private Example() {
    }

    public static void main(String[] args) {
        List<FMLModContainer> mods = ModLoader.load(Dist.CLIENT);
        System.out.println("mods: " + mods.stream().map(FMLModContainer::getModId).collect(Collectors.joining(", ")));

        // Only matching eggs advance this, by 4 each, so land creatures line up at x -10, -6, -2
        // and so on. Swimmers use column / 4, which truncates toward zero, to stay inside the
        // pool: column -10 gives -2, so x is 4; column 2 gives 0, so x is 6.
        int column = -10;
        for (ItemStack egg : CreativeModeTabs.TABS.get(CreativeModeTabs.SPAWN_EGGS).getDisplayItems()) {
            // The cast relies on every stack in this tab being a SpawnEggItem.
            EntityType<?> type = ((SpawnEggItem) egg.getItem()).getType(egg);
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (!id.getNamespace().startsWith("animalgarden")) {
                continue;
            }
            // A new level per creature keeps earlier creatures, events and sounds out of this
            // one's results.
            ServerLevel level = level();
            boolean swims = id.getPath().equals("manatee") || id.getPath().equals("seaotter");
            // Swimmers go to y 61 and z 8, inside the pool corner (x and z from 4) and within its
            // water. Land creatures go on the grass at z -6, outside the pool.
            BlockPos at = swims ? new BlockPos(6 + column / 4, SEA_LEVEL - 2, 8) : new BlockPos(column, SEA_LEVEL, -6);
            column += 4;
            Entity creature = type.spawn(level, egg, null, at, MobSpawnType.SPAWN_EGG, false, false);
            // Recorded before ticking, so the printed distance covers exactly the TICKS server
            // ticks.
            Vec3 start = creature.position();
            for (int tick = 0; tick < TICKS; tick++) {
                level.tick();
            }
            // Keeps only this creature's events and reduces them to distinct ids in the order they
            // were first seen.
            List<Byte> eventIds = level.getEntityEvents().stream()
                    .filter(event -> event.entity() == creature).map(Level.EntityEvent::id).distinct().toList();

            ClientLevel clientLevel = new ClientLevel(SEA_LEVEL, RandomSource.create(7L));
            Mob copy = (Mob) type.create(clientLevel);
            // Loading the save first and then assigning the non-default synced values lets the
            // server's synced state win on the client copy.
            copy.load(creature.saveWithoutId(new CompoundTag()));
            copy.getEntityData().assignValues(creature.getEntityData().getNonDefaultValues());
            clientLevel.addFreshEntity(copy);
            // Twenty client ticks give the copy's client-side state time to advance before the
            // single render.
            for (int tick = 0; tick < 20; tick++) {
                clientLevel.tick();
            }
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            // The buffer source collects the textures used, which end up in the printed line.
            EntityRenderDispatcher.getRenderer(copy).render(copy, copy.getYRot(), 0.0F, new PoseStack(), buffers, 0xF000F0);

            // Saved again after ticking; position, rotation, UUID and air are removed so the
            // printed data shows the creature's own state rather than where it ended up.
            CompoundTag data = creature.saveWithoutId(new CompoundTag());
            for (String position : List.of("X", "Y", "Z", "YRot", "UUID", "Air")) {
                data.remove(position);
            }
            System.out.printf("%s: data %s; in %d ticks moved %.1f blocks, events %s, %d sounds; textures %s%n",
                    id, data,
                    TICKS, creature.position().distanceTo(start), eventIds, level.getPlayedSounds().size(), buffers.textures());
        }
    }

    /** A fresh level for one creature: ground, with a pool of water in one corner. */
    private static ServerLevel level() {
        ServerLevel level = new ServerLevel(SEA_LEVEL, RandomSource.create(42L));
        // A 25 by 25 square from -12 to 12; the pool is the 9 by 9 corner where both x and z are
        // at least 4.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                boolean pool = x >= 4 && z >= 4;
                level.setBlock(new BlockPos(x, SEA_LEVEL - 4, z), Blocks.STONE.defaultBlockState(), 3);
                for (int y = SEA_LEVEL - 3; y <= SEA_LEVEL - 1; y++) {
                    level.setBlock(new BlockPos(x, y, z), (pool ? Blocks.WATER : Blocks.DIRT).defaultBlockState(), 3);
                }
                if (pool) {
                    level.setBlock(new BlockPos(x, SEA_LEVEL, z), Blocks.WATER.defaultBlockState(), 3);
                } else {
                    // This must come after the fill loop, since it overwrites the dirt placed at
                    // SEA_LEVEL - 1 with grass.
                    level.setBlock(new BlockPos(x, SEA_LEVEL - 1, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                }
            }
        }
        return level;
    }
}
