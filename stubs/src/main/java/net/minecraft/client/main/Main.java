// Stand-in of Minecraft for this mod: the host's start (after the loader has woven the mixins) and its console.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.consume_effects.TeleportRandomlyConsumeEffect;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CrafterBlock;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.internal.CcaHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Main {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Pattern COMMAND = Pattern.compile("(\\S+): /(.*)");
    private static final Pattern SUGGEST = Pattern.compile("suggest (\\S+): /(.*)");

    private final MinecraftServer server;
    private final ServerLevel level;
    private final Minecraft client;

    /**
     * Unlike the game's Main, which parses launch options and starts the windowed client, this
     * reads only --world, calls the mod entrypoints itself, and then drives server and client from
     * console verbs read on standard input.
     */
    public static void main(String[] args) throws Exception {
        Path world = Path.of("world");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--world")) world = Path.of(args[i + 1]);
        Files.createDirectories(world);

        for (ModInitializer init : FabricLoaderImpl.getEntrypoints("main", ModInitializer.class)) init.onInitialize();
        for (ClientModInitializer init : FabricLoaderImpl.getEntrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
        CcaHost.init(FabricLoaderImpl.getEntrypoints("cardinal-components", EntityComponentInitializer.class));
        // The vanilla registrations run before the registries freeze.
        List.of(MobEffects.SPEED, ParticleTypes.FLAME, Items.MACE);
        BuiltInRegistries.freeze();

        Main host = new Main(world);
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private Main(Path world) {
        server = new MinecraftServer(world);
        level = server.overworld();
        client = new Minecraft(new ClientLevel(level));
        ServerLevel.particleReceiver = (particle, x, y, z, dx, dy, dz) ->
                CcaHost.runOnClient(() -> client.particleEngine.createParticle(particle, x, y, z, dx, dy, dz));
        ParticleProviderRegistry.getInstance().createProviders();
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            callback.register(server.getCommandDispatcher(), new CommandBuildContext(), Commands.CommandSelection.INTEGRATED);
        }
        for (ServerLifecycleEvents.ServerStarting listener : ServerLifecycleEvents.SERVER_STARTING.listeners()) listener.onServerStarting(server);
        System.out.println("[Server] Started on world " + world.toAbsolutePath().normalize());
    }

    private void run(BufferedReader in) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            // Trailing spaces stay: "suggest NAME: /cmd " asks for the next word.
            line = line.stripLeading().replace("\r", "");
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("stop")) break;
            try {
                handle(line);
            } catch (RuntimeException e) {
                System.out.println("[console] error: " + e);
            }
        }
        stop();
    }

    private void handle(String line) throws Exception {
        Matcher suggest = SUGGEST.matcher(line);
        if (suggest.matches()) {
            suggest(player(suggest.group(1)), suggest.group(2));
            return;
        }
        Matcher command = COMMAND.matcher(line);
        if (command.matches()) {
            command(player(command.group(1)), command.group(2));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "join" -> join(a[1]);
            case "op" -> {
                player(a[1]).setPermissionLevel(4);
                System.out.println("[Server] Made " + a[1] + " a server operator");
            }
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "press" -> press(a[1]);
            case "render" -> CcaHost.runOnClient(() -> client.gameRenderer.render(DeltaTracker.ONE, true));
            case "click" -> click(line.substring("click ".length()));
            case "give" -> give(player(a[1]), item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
            case "drop" -> drop(player(a[1]));
            case "pickup" -> pickup(player(a[1]));
            case "use" -> use(player(a[1]));
            case "spawn" -> spawn(a);
            case "tp" -> {
                LivingEntity e = entity(a[1]);
                e.snapTo(d(a[2]), d(a[3]), d(a[4]), a.length > 5 ? (float) d(a[5]) : e.getYRot(), a.length > 6 ? (float) d(a[6]) : e.getXRot());
                System.out.println("[tp] " + a[1] + " at " + e.position());
            }
            case "set" -> set(entity(a[1]), a[2], a[3].equals("on"));
            case "hit" -> {
                LivingEntity attacker = entity(a[1]);
                hit(attacker, entity(a[2]), a.length > 3 ? (float) d(a[3]) : (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE));
            }
            case "damage" -> {
                LivingEntity e = entity(a[1]);
                boolean hurt = e.hurtServer(level, e.damageSources().generic(), (float) d(a[2]));
                System.out.println("[damage] " + a[1] + (hurt ? " hurt" : " not hurt") + ", health " + health(e));
            }
            case "effect" -> effect(entity(a[1]), a[2], Integer.parseInt(a[3]), a.length > 4 ? Integer.parseInt(a[4]) : 0);
            case "milk" -> {
                entity(a[1]).removeAllEffects();
                System.out.println("[milk] " + a[1] + " effects: " + entity(a[1]).getActiveEffects());
            }
            case "respawn" -> respawn(player(a[1]));
            case "show" -> show(entity(a[1]));
            case "craft" -> craft(player(a[1]), item(a[2]));
            case "crafter" -> {
                CrafterBlock crafter = new CrafterBlock();
                crafter.recipeResult = new ItemStack(item(a[1]));
                crafter.dispenseFrom(crafter.defaultBlockState(), level, new BlockPos(0, 64, 0));
            }
            case "hopper" -> {
                ItemStack stack = new ItemStack(item(a[1]));
                ItemStack left = HopperBlockEntity.addItem(new SimpleContainer(1), new HopperBlockEntity(), stack, Direction.DOWN);
                System.out.println("[hopper] " + a[1] + (left.isEmpty() ? " moved into the hopper" : " refused by the hopper"));
            }
            case "nest" -> System.out.println("[nest] " + a[1] + (item(a[1]).canFitInsideContainerItems() ? " fits in a shulker box" : " does not fit in a shulker box"));
            case "enchant" -> {
                ItemStack stack = new ItemStack(item(a[1]));
                System.out.println("[enchant] " + a[1] + " enchantable " + yes(stack.isEnchantable()) + ", density accepts it " + yes(new Enchantment().canEnchant(stack)));
            }
            case "pearl" -> pearl(player(a[1]), new Vec3(d(a[2]), d(a[3]), d(a[4])));
            case "chorus" -> {
                Player p = player(a[1]);
                Vec3 before = p.position();
                new TeleportRandomlyConsumeEffect().apply(level, new ItemStack(Items.CHORUS_FRUIT), p);
                System.out.println("[chorus] " + a[1] + (before.distanceToSqr(p.position()) > 0 ? " teleported to " + p.position() : " did not move"));
            }
            case "web" -> {
                LivingEntity e = entity(a[1]);
                WebBlock web = new WebBlock();
                web.entityInside(web.defaultBlockState(), level, new BlockPos(0, 64, 0), e, InsideBlockEffectApplier.NOOP, true);
                System.out.println("[web] " + a[1] + " slowed to " + e.getStuckSpeedMultiplier());
            }
            case "swim" -> swim(entity(a[1]));
            case "move" -> move(entity(a[1]));
            case "target" -> {
                LivingEntity mob = entity(a[1]);
                LivingEntity target = entity(a[2]);
                boolean can = mob instanceof Warden warden ? warden.canTargetEntity(target) : mob.canAttack(target);
                System.out.println("[target] " + a[1] + (can ? " may target " : " may not target ") + a[2]);
            }
            case "tab" -> {
                StringJoiner items = new StringJoiner(", ");
                for (CreativeModeTabEvents.ModifyOutput listener : CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).listeners()) {
                    listener.modifyOutput(item -> items.add(String.valueOf(item)));
                }
                System.out.println("[tab] ingredients: " + items);
            }
            default -> System.out.println("[console] unknown verb: " + a[0]);
        }
    }

    // Players and commands

    private void join(String name) throws Exception {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.snapTo(0, 64, 0, 0, 0);
        if (client.player == null) {
            client.player = player;
            player.setPermissionLevel(4);
        }
        level.addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        Path saved = playerFile(player);
        if (Files.exists(saved)) {
            try (Reader reader = Files.newBufferedReader(saved)) {
                Map<String, Object> data = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
                player.load(data);
                CcaHost.load(player, data);
            }
        }
        System.out.println("[Server] " + name + " joined (" + player.getUUID() + ")" + (client.player == player ? ", playing at this client" : ""));
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() { }, server);
        }
    }

    private void command(ServerPlayer player, String input) {
        CommandSourceStack source = player.createCommandSourceStack();
        try {
            server.getCommandDispatcher().execute(input, source);
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
        } catch (RuntimeException e) {
            player.sendSystemMessage(Component.literal("An unexpected error occurred trying to execute that command: " + e).withStyle(ChatFormatting.RED));
        }
    }

    private void suggest(ServerPlayer player, String partial) throws Exception {
        ParseResults<CommandSourceStack> parse = server.getCommandDispatcher().parse(partial, player.createCommandSourceStack());
        StringJoiner list = new StringJoiner(", ");
        for (Suggestion s : server.getCommandDispatcher().getCompletionSuggestions(parse).get().getList()) list.add(s.getText());
        System.out.println("[suggest] " + list);
    }

    /**
     * The game moves a respawned player to their respawn point or the world spawn and copies
     * vanilla data from the old player; here the new player always stands at 0, 64, 0 and takes
     * only the name and permission level from the old one.
     */
    private void respawn(ServerPlayer old) {
        boolean alive = old.isAlive();
        ServerPlayer player = new ServerPlayer(server, level, old.getName().getString());
        player.setPermissionLevel(old.permissionLevel());
        player.snapTo(0, 64, 0, 0, 0);
        old.discard();
        level.addFreshEntity(player);
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        players.set(players.indexOf(old), player);
        if (client.player == old) client.player = player;
        CcaHost.copyForRespawn(old, player, alive);
        System.out.println("[Server] " + player.getName().getString() + " respawned");
        for (ServerPlayerEvents.AfterRespawn listener : ServerPlayerEvents.AFTER_RESPAWN.listeners()) listener.afterRespawn(old, player, alive);
    }

    private void stop() throws Exception {
        for (ServerLifecycleEvents.ServerStopping listener : ServerLifecycleEvents.SERVER_STOPPING.listeners()) listener.onServerStopping(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Path file = playerFile(player);
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                Map<String, Object> data = CcaHost.save(player);
                player.saveWithoutId(data);
                GSON.toJson(data, writer);
            }
        }
        System.out.println("[Server] Stopped; saved " + server.getPlayerList().getPlayers().size() + " players");
        System.out.flush();
        System.exit(0);
    }

    /**
     * The game keeps each player's data as NBT in playerdata under the UUID with a .dat ending;
     * this host writes and reads a JSON map in that folder instead.
     */
    private Path playerFile(ServerPlayer player) {
        return server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT).resolve("playerdata").resolve(player.getUUID() + ".json");
    }

    // Ticks and the client

    private void tick(int count) {
        // In the game the integrated server ticks on its own thread, apart from the client; here
        // each step runs the server and then the client in lockstep, so a count of 3 gives three
        // server ticks, each followed by one client tick.
        for (int i = 0; i < count; i++) {
            server.runAllTasks();
            for (Entity e : new ArrayList<>(level.getAllEntities())) e.tick();
            for (ServerPlayer p : server.getPlayerList().getPlayers()) CcaHost.tickServer(p);
            client.tick(server.getPlayerList().getPlayers());
        }
        StringJoiner sent = new StringJoiner(", ");
        level.sentParticles.forEach((id, n) -> sent.add(id + " x" + n));
        level.sentParticles.clear();
        System.out.println("[tick] " + count + (sent.length() > 0 ? "; particles sent: " + sent : ""));
    }

    private void press(String key) {
        int code = switch (key) {
            case "left" -> 263;
            case "up" -> 265;
            case "right" -> 262;
            case "down" -> 264;
            case "b" -> 66;
            default -> throw new IllegalArgumentException("No such key: " + key);
        };
        for (KeyMapping mapping : KeyMappingHelper.KEYS) {
            // This matches on the mapping's default key, so a rebound key is not seen; the game
            // fires a mapping on the key it is currently bound to.
            if (mapping.getDefaultKey() == code) {
                mapping.click();
                System.out.println("[client] pressed " + mapping.getName());
            }
        }
    }

    private void click(String label) {
        if (client.gui.getScreen() == null) {
            System.out.println("[client] no screen is open");
            return;
        }
        for (Button button : client.gui.getScreen().buttons()) {
            if (button.getMessage().getString().equals(label)) {
                System.out.println("[client] clicked " + label);
                CcaHost.runOnClient(button::onPress);
                return;
            }
        }
        System.out.println("[client] no button " + label);
    }

    private void use(ServerPlayer player) {
        // A remote player has no client here, so only the player at this client runs the client half.
        InteractionResult clientResult = player == client.player ? useOn(player, true) : InteractionResult.PASS;
        InteractionResult serverResult = useOn(player, false);
        System.out.println("[use] " + player.getName().getString() + ": client " + clientResult + ", server " + serverResult + ", main hand " + player.getMainHandItem());
    }

    /**
     * The game's server use path also returns PASS for spectators and for an item on cooldown
     * before Item.use runs; here only the UseItemCallback listeners and then Item.use are run.
     */
    private InteractionResult useOn(Player player, boolean clientSide) {
        InteractionResult[] result = {InteractionResult.PASS};
        Runnable work = () -> {
            // The player's level is the client's or the server's, after the side that does the work.
            Level side = player.level();
            for (UseItemCallback callback : UseItemCallback.EVENT.listeners()) {
                result[0] = callback.interact(player, side, InteractionHand.MAIN_HAND);
                if (result[0] != InteractionResult.PASS) return;
            }
            ItemStack stack = player.getMainHandItem();
            if (!stack.isEmpty()) result[0] = stack.getItem().use(side, player, InteractionHand.MAIN_HAND);
        };
        if (clientSide) CcaHost.runOnClient(work);
        else CcaHost.runOnServer(work);
        return result[0];
    }

    // Items

    private void give(Player player, Item item, int count) {
        boolean all = player.getInventory().add(new ItemStack(item, count));
        System.out.println("[give] " + count + " " + item + " to " + player.getName().getString() + (all ? "" : " (inventory full)"));
    }

    private void drop(Player player) {
        ItemStack stack = player.getMainHandItem();
        player.getInventory().setItem(player.getInventory().selected, ItemStack.EMPTY);
        ItemEntity entity = new ItemEntity(level, player.getX(), player.getY(), player.getZ(), stack);
        entity.setDefaultPickUpDelay();
        level.addFreshEntity(entity);
        System.out.println("[drop] " + player.getName().getString() + " dropped " + describe(stack));
    }

    private void pickup(Player player) {
        for (Entity e : new ArrayList<>(level.getAllEntities())) {
            if (e instanceof ItemEntity item && e.distanceToSqr(player) <= 1.0) {
                String what = describe(item.getItem());
                item.playerTouch(player);
                System.out.println("[pickup] " + what + (item.isRemoved() ? " picked up by " + player.getName().getString() : " stays on the ground"));
            }
        }
    }

    private void craft(Player player, Item item) {
        CraftingMenu menu = new CraftingMenu();
        // The game fills the result slot from a recipe matched against the crafting grid; here the
        // wanted item is put straight into it.
        menu.resultSlots.setItem(0, new ItemStack(item));
        if (!menu.slots.get(0).hasItem()) {
            System.out.println("[craft] the result slot is empty");
            return;
        }
        ItemStack taken = menu.quickMoveStack(player, 0);
        System.out.println("[craft] " + player.getName().getString() + " took " + describe(taken));
    }

    private void pearl(Player player, Vec3 to) {
        ThrownEnderpearl pearl = new ThrownEnderpearl(level, player);
        level.addFreshEntity(pearl);
        // In the game a thrown pearl flies with a velocity and hits where it lands; here the hit
        // at the given point is delivered at once, without flight.
        pearl.onHit(new HitResult(to));
        long mites = level.getAllEntities().stream().filter(e -> e instanceof Endermite).count();
        System.out.println("[pearl] " + player.getName().getString() + " at " + player.position() + ", pearl " + (pearl.isRemoved() ? "gone" : "left") + ", endermites " + mites);
    }

    private static String describe(ItemStack stack) {
        StringBuilder sb = new StringBuilder(stack.toString());
        for (Map.Entry<DataComponentType<?>, Object> c : stack.getComponents().entrySet()) {
            Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(c.getKey());
            if (id != null) sb.append(" [").append(id).append('=').append(c.getValue()).append(']');
        }
        if (stack.has(net.minecraft.core.component.DataComponents.UNBREAKABLE)) sb.append(" [unbreakable]");
        if (stack.has(net.minecraft.core.component.DataComponents.FIRE_RESISTANT)) sb.append(" [fire resistant]");
        return sb.toString();
    }

    // Entities

    private void spawn(String[] a) {
        LivingEntity mob = switch (a[1]) {
            case "zombie" -> EntityTypes.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
            case "warden" -> EntityTypes.WARDEN.create(level, EntitySpawnReason.COMMAND);
            default -> throw new IllegalArgumentException("No such mob: " + a[1]);
        };
        mob.setName(a[2]);
        mob.snapTo(a.length > 5 ? d(a[3]) : 0, a.length > 5 ? d(a[4]) : 64, a.length > 5 ? d(a[5]) : 0, 0, 0);
        level.addFreshEntity(mob);
        System.out.println("[spawn] " + a[1] + " " + a[2] + " at " + mob.position());
    }

    private void set(LivingEntity e, String flag, boolean on) {
        switch (flag) {
            case "sneaking" -> e.setShiftKeyDown(on);
            case "invisible" -> e.setInvisible(on);
            case "creative" -> ((Player) e).setCreative(on);
            case "water" -> e.setInWater(on);
            case "lava" -> e.setInLava(on);
            default -> throw new IllegalArgumentException("No such flag: " + flag);
        }
        System.out.println("[set] " + e.getName().getString() + " " + flag + " " + (on ? "on" : "off"));
    }

    private void hit(LivingEntity attacker, LivingEntity target, float amount) {
        float before = target.getHealth();
        boolean hurt = target.hurtServer(level, attacker instanceof Player p ? target.damageSources().playerAttack(p) : target.damageSources().mobAttack(attacker), amount);
        System.out.println("[hit] " + attacker.getName().getString() + " hit " + target.getName().getString() + ": "
                + (hurt ? "took " + fmt(before - target.getHealth()) : "no damage") + ", health " + health(target)
                + (target.isAlive() ? "" : ", died") + "; " + attacker.getName().getString() + " health " + health(attacker));
    }

    private void effect(LivingEntity e, String id, int ticks, int amplifier) {
        Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.get(Identifier.parse(id));
        if (effect == null) throw new IllegalArgumentException("No such effect: " + id);
        boolean added = e.addEffect(new MobEffectInstance(effect, ticks, amplifier));
        System.out.println("[effect] " + id + (added ? " given to " : " refused by ") + e.getName().getString());
    }

    private void swim(LivingEntity e) {
        e.setDeltaMovement(Vec3.ZERO);
        Vec3 before = e.position();
        e.travel(new Vec3(0, 0, 1));
        System.out.println("[swim] " + e.getName().getString() + " speed " + String.format(Locale.ROOT, "%.4f", e.position().subtract(before).length()));
    }

    private void move(LivingEntity e) {
        Vec3 before = e.position();
        e.travel(new Vec3(0, 0, 1));
        Vec3 moved = e.position().subtract(before);
        System.out.println("[move] " + e.getName().getString() + " moved " + String.format(Locale.ROOT, "%.4f", moved.length()) + " to " + e.position() + ", motion " + e.getDeltaMovement());
    }

    private void show(LivingEntity e) {
        String name = e.getName().getString();
        System.out.println("[show] " + name + " health " + health(e) + ", at " + e.position() + (e.isAlive() ? "" : ", dead"));
        StringJoiner attributes = new StringJoiner(", ");
        for (AttributeInstance a : e.getAttributes().all()) {
            attributes.add(a.getAttribute().id().getPath() + "=" + fmt(a.getValue()) + (a.getModifiers().isEmpty() ? "" : " (base " + fmt(a.getBaseValue()) + ")"));
        }
        System.out.println("[show] " + name + " attributes: " + attributes);
        System.out.println("[show] " + name + " effects: " + e.getActiveEffects());
        if (!(e instanceof ServerPlayer p)) return;
        StringJoiner inventory = new StringJoiner(", ");
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
            if (!p.getInventory().getItem(i).isEmpty()) inventory.add(i + ": " + describe(p.getInventory().getItem(i)));
        }
        System.out.println("[show] " + name + " inventory: " + inventory + ", legs: " + describe(p.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.LEGS)) + ", off hand: " + describe(p.getOffhandItem()));
        System.out.println("[show] " + name + " components: " + CcaHost.save(p));
        System.out.println("[show] " + name + " client components: " + CcaHost.save(p, true));
        System.out.println("[show] " + name + " item cooldowns: " + p.getCooldowns().all() + ", stats: " + p.getStats() + (p.isCreative() ? ", creative" : ""));
    }

    // Parsing

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("No such player: " + name);
        return p;
    }

    private LivingEntity entity(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p != null) return p;
        for (Entity e : level.getAllEntities()) if (e instanceof LivingEntity l && e.getName().getString().equals(name)) return l;
        throw new IllegalArgumentException("No such entity: " + name);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("No such item: " + id);
        return item;
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static String yes(boolean b) { return b ? "yes" : "no"; }
    private static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    private static String health(LivingEntity e) { return fmt(e.getHealth()) + "/" + fmt(e.getMaxHealth()); }
}
