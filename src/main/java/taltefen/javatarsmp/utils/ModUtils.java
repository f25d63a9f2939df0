package taltefen.javatarsmp.utils;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.items.ModItems;
import taltefen.javatarsmp.networking.NetworkingUtils;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ModUtils {

    //Gets all Living Entities ina certain radius from a center Position
    public static List<LivingEntity> getLivingEntitiesInRadius(Level world, Vec3 center, double radius) {
        AABB box = new AABB(center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius);

        // The box narrows the search, and the predicate keeps only entities whose feet position
        // lies within the sphere.
        return world.getEntitiesOfClass(LivingEntity.class, box,
                (entity) -> entity.distanceToSqr(center) <= radius * radius);
    }

    //Checks an invisible Cylinder relative to the start position and returns all Entities inside
    public static List<LivingEntity> getLivingEntitiesInCylinder(Level world, Vec3 startPos, Vec3 lookVector, float yaw,float pitch, float radius, float length) {

        // The opposite corners of the start and end discs are offset by (-radius,-radius) and
        // (radius,radius) in the look-rotated plane.
        Vec3 startLowCorner = transform2DTo3D(-radius, -radius, startPos, yaw, pitch);
        Vec3 startHighCorner = transform2DTo3D(radius, radius, startPos, yaw, pitch);

        Vec3 endHighCorner = transform2DTo3D(radius, radius, startPos, yaw, pitch).add(lookVector.scale(length));
        Vec3 endLowCorner = transform2DTo3D(-radius, -radius, startPos, yaw, pitch).add(lookVector.scale(length));

        // Extract the minimum and maximum components of the corners
        double minX1 = Math.min(startLowCorner.x, endHighCorner.x);
        double minY1 = Math.min(startLowCorner.y, endHighCorner.y);
        double minZ1 = Math.min(startLowCorner.z, endHighCorner.z);

        double maxX1 = Math.max(startLowCorner.x, endHighCorner.x);
        double maxY1 = Math.max(startLowCorner.y, endHighCorner.y);
        double maxZ1 = Math.max(startLowCorner.z, endHighCorner.z);

        double minX2 = Math.min(startHighCorner.x, endLowCorner.x);
        double minY2 = Math.min(startHighCorner.y, endLowCorner.y);
        double minZ2 = Math.min(startHighCorner.z, endLowCorner.z);

        double maxX2 = Math.max(startHighCorner.x, endLowCorner.x);
        double maxY2 = Math.max(startHighCorner.y, endLowCorner.y);
        double maxZ2 = Math.max(startHighCorner.z, endLowCorner.z);

        // Take the overall minimum and maximum of both corners
        double minX = Math.min(minX1, minX2);
        double minY = Math.min(minY1, minY2);
        double minZ = Math.min(minZ1, minZ2);

        double maxX = Math.max(maxX1, maxX2);
        double maxY = Math.max(maxY1, maxY2);
        double maxZ = Math.max(maxZ1, maxZ2);

        // Create the AABB. The two diagonal corners alone miss parts of a tilted disc, so the box
        // grows by the radius around the axis it holds.
        AABB box = new AABB(minX, minY, minZ, maxX, maxY, maxZ).inflate(radius);

        // The box only gathers candidates. Each entity's mid-height point, not its feet, must pass
        // the exact cylinder test along the look axis.
        return world.getEntitiesOfClass(LivingEntity.class, box,
                (entity) -> isInsideCylinder(entity.position().add(new Vec3(0.0, entity.getBbHeight()/2, 0.0)), startPos, startPos.add(lookVector.scale(length)), radius));
    }

    // A function to check if a position is inside the Shape of a Cylinder
    public static boolean isInsideCylinder(Vec3 point, Vec3 start, Vec3 end, double radius) {
        // Calculate the cylinder axis vector
        Vec3 axis = end.subtract(start);

        // Degenerate cylinder: fall back to a sphere around the start
        double lengthSq = axis.lengthSqr();
        if (lengthSq == 0.0) {
            return point.distanceToSqr(start) <= radius * radius;
        }

        // Calculate the projection of the point onto the line defined by the axis
        Vec3 pointVector = point.subtract(start);
        double dotProduct = pointVector.dot(axis);

        // Check if the point projects onto the finite cylinder segment
        if (dotProduct < 0.0 || dotProduct > lengthSq) {
            return false;
        }

        // Calculate the perpendicular distance from the point to the axis line
        double distanceSq = pointVector.lengthSqr() - dotProduct * dotProduct / lengthSq;
        return distanceSq <= radius * radius;
    }

    //Spawn particle Sphere around Center Entity
    public static void spawnParticleSphere(ServerLevel world, LivingEntity entity, int density, double radius, SimpleParticleType particle) {

        Vec3 center = entity.position().add(0,entity.getBbHeight()/2,0);
        RandomSource random = entity.getRandom();

        for (int i = 0; i < density; i++) {
            // Normalizing three Gaussian samples gives a uniformly random direction, so particles
            // land on the sphere's surface, not inside it.
            double x = random.nextGaussian();
            double y = random.nextGaussian();
            double z = random.nextGaussian();
            Vec3 offset = new Vec3(x, y, z).normalize().scale(radius);
            world.sendParticles(particle, center.x + offset.x, center.y + offset.y, center.z + offset.z, 1, 0, 0, 0, 0);
        }
    }

    //Transform 2D Offset to 3D Offset based on a looking Vector(Rotates around the looking Vector)
    public static Vec3 transform2DTo3D(float x2d, float y2d, Vec3 origin, float yaw, float pitch) {

        // Convert yaw and pitch to radians
        float yawRad = yaw * (float) Math.PI / 180.0f;
        float pitchRad = pitch * (float) Math.PI / 180.0f;

        // Calculate the forward direction
        float fLookX = -Mth.sin(yawRad) * Mth.cos(pitchRad);
        float fLookY = -Mth.sin(pitchRad);
        float fLookZ = Mth.cos(yawRad) * Mth.cos(pitchRad);
        Vec3 lookDir = new Vec3(fLookX, fLookY, fLookZ);

        // Calculate the perpendicular direction (right)
        float rightYawRad = yawRad + (float) Math.PI / 2.0f;
        // This is yaw plus 90 degrees and stays horizontal. At yaw 0 it gives (-1,0,0) while the
        // look is (0,0,1), and right cross look then gives up (0,1,0).
        float rX = -Mth.sin(rightYawRad);
        float rZ = Mth.cos(rightYawRad);
        Vec3 rightDir = new Vec3(rX, 0, rZ);

        // Calculate the up direction as the cross product of rightDir and lookDir
        Vec3 upDir = rightDir.cross(lookDir).normalize();

        // Calculate the new world position
        double finalX = origin.x + rightDir.x * x2d + upDir.x * y2d;
        double finalY = origin.y + rightDir.y * x2d + upDir.y * y2d;
        double finalZ = origin.z + rightDir.z * x2d + upDir.z * y2d;

        return new Vec3(finalX, finalY, finalZ);
    }

    //Transform a global Vector based on local position added
    public static Vec3 localToGlobal(Vec3 origin, float yaw, float pitch, double localX, double localY, double localZ) {
        // Convert angles to radians
        float pitchRad = pitch * 0.017453292f;
        float yawRad = yaw * 0.017453292f;

        // Compute trigonometric values
        float cosPitch = Mth.cos(pitchRad);
        float sinPitch = Mth.sin(pitchRad);
        float cosYaw = Mth.cos(yawRad);
        float sinYaw = Mth.sin(yawRad);

        // Compute the forward vector
        Vec3 forward = new Vec3(
                -sinYaw * cosPitch,
                -sinPitch,
                cosYaw * cosPitch
        );

        // Compute the left vector
        Vec3 left = new Vec3(
                cosYaw,
                0,
                sinYaw
        );

        // Compute the up vector
        Vec3 up = new Vec3(
                -sinPitch * sinYaw,
                cosPitch,
                sinPitch * cosYaw
        );

        // Compute the global position
        return origin.add(left.scale(localX)).add(up.scale(localY)).add(forward.scale(localZ));
    }

    //Spawn Particle beam between to entities
    public static void spawnBeam(ServerLevel world, LivingEntity startEntity, LivingEntity endEntity, int segmentCount, double radius, int detail_count, SimpleParticleType particle) {
        Vec3 start_center = startEntity.position().add(0,startEntity.getBbHeight()/2,0);
        Vec3 end_center = endEntity.position().add(0,endEntity.getBbHeight()/2,0);
        spawnBeam(world, start_center, end_center, segmentCount, radius, detail_count, particle);
    }

    public static void spawnBeam(ServerLevel world, Vec3 startPosition, LivingEntity endEntity, int segmentCount, double radius, int detail_count, SimpleParticleType particle) {
        Vec3 end_center = endEntity.position().add(0,endEntity.getBbHeight()/2,0);
        spawnBeam(world, startPosition, end_center, segmentCount, radius, detail_count, particle);
    }

    public static void spawnBeam(ServerLevel world, LivingEntity startEntity, Vec3 endPosition, int segmentCount, double radius, int detail_count, SimpleParticleType particle) {
        Vec3 start_center = startEntity.position().add(0,startEntity.getBbHeight()/2,0);
        spawnBeam(world, start_center, endPosition, segmentCount, radius, detail_count, particle);
    }

    //Spawn Particle beam between two Vectors
    public static void spawnBeam(ServerLevel world, Vec3 startPosition, Vec3 endPosition, int segmentCount, double radius, int detail_count, SimpleParticleType particle) {

        // A beam that is almost vertical would make the up-cross-direction ring basis below
        // collapse to zero, so the start is nudged 0.01 off the end on every axis that nearly
        // matches; this also keeps start and end from coinciding.
        if (Math.abs(startPosition.x - endPosition.x) <= 0.01) {
            startPosition = startPosition.add(0.01,0,0);
        }

        if (Math.abs(startPosition.y - endPosition.y) <= 0.01) {
            startPosition = startPosition.add(0,0.01,0);
        }

        if (Math.abs(startPosition.z - endPosition.z) <= 0.01) {
            startPosition = startPosition.add(0,0,0.01);
        }

        Vec3 direction = endPosition.subtract(startPosition).normalize();
        // The points sit at start + i*segment_length for i below segmentCount, so the end point
        // itself is never drawn. A distance of 10 with 5 segments gives points at 0, 2, 4, 6 and
        // 8. A segmentCount of 0 runs no iterations.
        double segment_length = endPosition.subtract(startPosition).length()/segmentCount;

        for (int i = 0; i < segmentCount; i++) {
            Vec3 center_position = startPosition.add(direction.scale(segment_length * i));
            if (radius > 0) {
                for (int j = 0; j < detail_count; j++) {
                    // The base offset is perpendicular to the beam, and turning it around the beam
                    // by j/detail_count of 360 degrees spaces detail_count particles evenly on a
                    // ring. With 4 details, they fall at 0, 90, 180 and 270 degrees.
                    Vec3 offset = rotateAroundAxis(new Vec3(0, 1, 0).cross(direction).normalize(), direction, (float) j / (float) detail_count * 360).scale(radius);
                    // Spawn the particle at the calculated position
                    world.sendParticles(particle, center_position.x + offset.x, center_position.y + offset.y, center_position.z + offset.z, 1, 0, 0, 0, 0);
                }
            } else {
                world.sendParticles(particle, center_position.x, center_position.y, center_position.z, 1, 0, 0, 0, 0);
            }
        }
    }

    //Get the Position of one of the players hands
    public static Vec3 getHandPosition(LivingEntity entity, boolean rightHand) {
        // Get the player's eye position
        Vec3 eyePos = entity.getEyePosition();

        // Get the player's looking direction
        Vec3 lookDir = entity.getViewVector(1.0F);

        // Determine the direction vector for the "right" direction
        Vec3 up = new Vec3(0, 1, 0);
        // At yaw 0 this gives (-1,0,0), which is the entity's right. Looking straight up or down
        // collapses the cross product to zero, so the sideways offset is lost.
        Vec3 rightDir = lookDir.cross(up).normalize();

        // Adjust for left or right hand
        if (!rightHand) {
            rightDir = rightDir.scale(-1);
        }

        // Offset from the eye position to the hand position
        double forwardOffset = 0.5; // Forward offset
        double sideOffset = 0.4; // Side offset (for hand width)
        double downOffset = 0.5; // Downward offset from the eye level

        return eyePos.add(lookDir.scale(forwardOffset))
                .add(rightDir.scale(sideOffset))
                .subtract(0, downOffset, 0);
    }

    //Rotate a 3D Vector around an Axis Vector
    public static Vec3 rotateAroundAxis(Vec3 vec, Vec3 axis, float degrees) {
        float radians = degrees * 0.017453292F; // Convert degrees to radians

        // Convert Vec3 to Vector3f
        Vector3f jomlVec = new Vector3f((float) vec.x, (float) vec.y, (float) vec.z);
        Vector3f jomlAxis = new Vector3f((float) axis.x, (float) axis.y, (float) axis.z);

        // Normalize the axis vector as required by JOML
        jomlAxis.normalize();

        // Rotate the vector around the axis
        jomlVec.rotateAxis(radians, jomlAxis.x, jomlAxis.y, jomlAxis.z);

        // Convert the rotated Vector3f back to Vec3
        return new Vec3(jomlVec.x, jomlVec.y, jomlVec.z);
    }

    // Gives a random player the avatar
    public static void giveAvatarToRandomPlayer(MinecraftServer server, boolean onlyAlive) {

        // Get all players
        List<ServerPlayer> allPlayers = server.getPlayerList().getPlayers();

        // If no players exist, return
        if (allPlayers.isEmpty()) return;

        // Determine the list of eligible players (all players or only living players)
        List<ServerPlayer> targetPlayers = allPlayers;
        // Dead players are excluded only when at least one living player exists.
        if (onlyAlive) {
            List<ServerPlayer> alivePlayers = allPlayers.stream()
                    .filter(ServerPlayer::isAlive)
                    .toList();

            // If there are no living players, fall back to all players
            if (!alivePlayers.isEmpty()) {
                targetPlayers = alivePlayers;
            }
        }

        // Choose a random player from the filtered list
        int randomIndex = ThreadLocalRandom.current().nextInt(targetPlayers.size());
        ServerPlayer randomPlayer = targetPlayers.get(randomIndex);

        // Give avatar
        AvatarComponents.ABILITY_DATA.get(randomPlayer).setPlayerSkill(PlayerAbility.AVATAR);

        NetworkingUtils.syncConfigToPlayer(randomPlayer);

        // The chosen player is announced only as scrambled text, not by name. The false flag sends
        // it as chat, not as an action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(Component.empty()
                .append(Component.literal("HiddenName").withStyle(ChatFormatting.OBFUSCATED).withStyle(ChatFormatting.DARK_RED, ChatFormatting.OBFUSCATED))
                .append(Component.literal(" has been chosen as the new Avatar!")
                        .withStyle(ChatFormatting.DARK_RED)), false);
    }

    public static void generateSoulItem(Player player) {

        // Create a new ItemStack of the item
        ItemStack soulStack = new ItemStack(ModItems.SOUL);
        dropSoulStack(player, soulStack);
    }

    private static void dropSoulStack(Player player, ItemStack soulStack) {
        // Get the player's world and position
        Level world = player.level();

        // Create an ItemEntity and spawn it at the player's location
        ItemEntity droppedItem = new ItemEntity(
                world,
                player.getX(),
                player.getY(),
                player.getZ(),
                soulStack
        );

        // Set the default pick-up delay to prevent instant pickup
        droppedItem.setDefaultPickUpDelay();

        // Spawn the item in the world
        world.addFreshEntity(droppedItem);
    }

    public static void giveSoulItemToPlayer(Player player, int amount) {

        // Create a new ItemStack of the desired amount
        ItemStack soulStack = new ItemStack(ModItems.SOUL, amount);

        // Attempt to add the item to the player's inventory
        boolean success = player.addItem(soulStack);

        // If the inventory was full, drop what did not fit at the player's position
        if (!success) {
            // This drops the remaining souls at the player's feet with the default pickup delay.
            dropSoulStack(player, soulStack);
        }
    }
}
