/*
 * Holds the per-world settings as public fields with default values: general rules in General and
 * one nested group per ability in Abilities, where Avatar repeats settings of all four abilities
 * with its own values. WorldConfigManager turns this object into JSON and back with Gson, so each
 * field name is its key in the file and a key the file lacks keeps the default given here. Fields
 * whose names begin with an underscore carry only text for whoever edits the file.
 */
package taltefen.javatarsmp.config;

public class AvatarWorldConfig {
    public String _comment = "every config setting that starts with '_' - is config, and changing it won't matter";
    /**
     * Worked example of that rule: mace_cooldown 400 is 400 / 20 = 20 seconds, and the Strength
     * power_cooldown of 8400 is 420 seconds, or 7 minutes.
     */
    public String _general_information = "all durations are in tick, so to convert seconds to ticks multiply by 20, for example 10 seconds would be 200 ticks.";
    public String _general_information2 = "Everything that is turned off by default may not work correctly";
    /**
     * A value of the wrong kind anywhere, such as text where a number is expected, fails the whole
     * load, and WorldConfigManager then uses defaults for every setting.
     */
    public General general = new General();
    public Abilities abilities = new Abilities();

    public static class General {
        public String _comment = "These are the general settings for the mod.";
        /**
         * With these defaults base_souls of 2 is 3 short of required_souls_for_power and 5 short
         * of max_souls.
         */
        public int base_souls = 2;
        public int min_souls = 0;
        public int max_souls = 7;
        public int required_souls_for_power = 5;
        public int mace_cooldown = 400;
        /**
         * MaceTracker.canCraftMore allows a craft only while fewer maces than this are tracked as
         * active, so at 3 a fourth is refused until removeActiveMace frees a slot, and 0 refuses
         * every craft.
         */
        public int mace_limit = 3;
        public boolean natural_death_soul_loss = true;
        public boolean enable_strength_potion_effect = false;
        public boolean enable_speed_potion_effect = false;
        public boolean enable_poison_potion_effect = false;
        public boolean enable_weakness_potion_effect = false;
        public boolean transfer_avatar_after_death = true;
        public boolean transfer_avatar_to_only_alive_players = true;
        public boolean enable_mace_enchanting = false;
        public boolean enable_ender_pearls = false;
    }

    public static class Abilities {
        public String _comment = "All settings for all the abilities";

        public Strength strength = new Strength();

        public static class Strength {
            public String _comment = "Settings for strength ability";
            public String power_name = "Soul Rage";
            public float reverse_knockback = 1.0f;
            public float additional_damage = 4.0f;
            public float power_additional_damage = 6.0f;
            public float resistance_ignore = 0.5f;
            public float additional_mining_speed = 0.4f;
            /**
             * 80 ticks is 4 seconds, and the 8400-tick cooldown below is 7 minutes.
             */
            public int power_duration = 80;
            public int power_cooldown = 8400;
            public float power_vampirism_percentage = 0.30f;
        }

        public Resistance resistance = new Resistance();

        public static class Resistance {
            public String _comment = "Settings for resistance ability";
            public String power_name = "Soul ForceField";
            /**
             * Camel case unlike its neighbours; the JSON key is exactly additionalHp, and renaming
             * the field would make existing files lose their value for it.
             */
            public int additionalHp = 10;
            public int resistance_effect_level = 1;
            public int fire_resistance_effect_level = 1;
            public float additional_lava_speed = 2.0f;
            /**
             * 120 ticks is 6 seconds; the 9600-tick cooldown is 8 minutes.
             */
            public int power_duration = 120;
            public int power_cooldown = 9600;
        }

        public Agility agility = new Agility();

        public static class Agility {
            public String _comment = "Settings for agility ability";
            public String power_name = "Soul TimeStop";
            public float additional_speed = 0.039f;
            public float additional_attack_speed = 0.2f;
            public float additional_mining_speed = 0.0f;
            public float additional_jump_strength = 0.18f;
            public float additional_safe_fall_distance = 10.0f;
            public float additional_step_height = 0.5f;
            public float additional_block_reach = 0.5f;
            public float additional_entity_reach = 0.1f;
            public float additional_swim_speed = 1.0f;
            public float additional_lava_speed = 1.0f;
            public float cobweb_horizontal_movement_multiplier = 2.0f;
            public float cobweb_vertical_movement_multiplier = 5.0f;
            /**
             * The float nearest to 1/30.
             */
            public float dodge_chance = 0.033333335f;
            public boolean breath_underwater = true;
            public float power_range = 5.0f;
            /**
             * 100 ticks is 5 seconds; 7900 ticks is 395 seconds, a little under 7 minutes.
             */
            public int power_duration = 100;
            public int power_cooldown = 7900;
        }

        public Vision vision = new Vision();

        public static class Vision {
            public String _comment = "Settings for vision ability";
            public String power_name = "Soul Beam";
            public float wallhack_radius = 10.0f;
            public float health_precision = 1.0f;
            public float base_sneaking_speed = 1.0f;
            public int slowness_level = 2;
            public float slowness_chance = 0.1f;
            public int slowness_duration = 80;
            public float darkness_chance = 0.05f;
            public int darkness_duration = 100;
            public float blindness_chance = 0.0f;
            public int blindness_duration = 80;
            public boolean see_invisible = true;
            public boolean see_only_moving = false;
            public boolean hide_sneaking = true;
            public boolean friendly_wardens = true;
            public boolean see_invisible_labels = true;
            public boolean see_invisible_names = true;
            public boolean see_invisible_hp = true;
            public boolean disable_darkness_for_player = false;
            public boolean disable_blindness_for_player = false;
            public boolean disable_slowness_for_player = false;
            public int power_slowness_level = 3;
            public int power_slowness_duration = 100;
            public int power_darkness_duration = 100;
            /**
             * Set to 0 ticks, unlike the 100-tick slowness and darkness durations beside it.
             */
            public int power_blindness_duration = 0;
            /**
             * 1200 ticks is one minute.
             */
            public int power_basic_invisibility_duration = 1200;
            public boolean power_disable_darkness_for_player = true;
            public boolean power_disable_blindness_for_player = true;
            public boolean power_disable_slowness_for_player = true;
            /**
             * 9600 ticks is 8 minutes; the 100-tick duration below is 5 seconds.
             */
            public int power_cooldown = 9600;
            public int power_duration = 100;
            public float power_damage = 7.5f;
            public float beam_radius = 1.5f;
            public float beam_length = 30.0f;
        }

        public Avatar avatar = new Avatar();

        /**
         * Holds all four parts in one flat group, so settings that share a name across abilities,
         * such as power_name, power_duration and power_cooldown, get a part prefix here, since a
         * class cannot have two fields of one name. Unlike Vision it has no disable_*_for_player
         * or power_disable_* toggles, and it has only one additional_mining_speed, placed with the
         * agility part.
         */
        public static class Avatar {
            public String _comment = "Settings for avatar ability";

            /**
             * 200 ticks, or 10 seconds.
             */
            public int in_between_ability_cooldown = 200;

            public String _e = "";
            public String _strength = "Settings for strength part";
            public String strength_power_name = "Soul Rage";
            public float reverse_knockback = 0.5f;
            public float additional_damage = 4.0f;
            public float power_additional_damage = 10.0f;
            public float strength_power_vampirism_percentage = 0.30f;
            public String _resistance_ignore = "Connected to strength, can't be changed separately for avatar, can only be disabled";
            /**
             * A switch, not an amount: the fraction itself is the float resistance_ignore in
             * Strength.
             */
            public boolean resistance_ignore_percentage = true;
            /**
             * 120 ticks is 6 seconds; 16400 ticks is 820 seconds, nearly double the 8400-tick
             * Strength cooldown.
             */
            public int strength_power_duration = 120;
            public int strength_power_cooldown = 16400;

            public String _e2 = "";
            public String _resistance = "Settings for resistance part";
            public String resistance_power_name = "Soul ForceField";
            public int additionalHp = 10;
            public int resistance_effect_level = 1;
            public int fire_resistance_effect_level = 1;
            public int resistance_power_duration = 120;
            /**
             * 19200 ticks is 16 minutes, twice the 9600 of the Resistance group.
             */
            public int resistance_power_cooldown = 19200;

            public String _e3 = "";
            public String _agility = "Settings for agility part";
            public String agility_power_name = "Soul TimeStop";
            public float additional_speed = 0.039f;
            public float additional_attack_speed = 0.2f;
            public float additional_mining_speed = 0.0f;
            public float additional_jump_strength = 0.18f;
            public float additional_safe_fall_distance = 10.0f;
            public float additional_step_height = 0.5f;
            public float additional_block_reach = 0.5f;
            public float additional_entity_reach = 0.1f;
            public float additional_swim_speed = 1.0f;
            /**
             * 1.8 here against 1.0 in the Agility group.
             */
            public float additional_lava_speed = 1.8f;
            public float cobweb_horizontal_movement_multiplier = 2.0f;
            public float cobweb_vertical_movement_multiplier = 5.0f;
            public float dodge_chance = 0.033333335f;
            public boolean breath_underwater = true;
            /**
             * Range doubles from 5.0 in the Agility group; the 14400-tick cooldown is 12 minutes.
             */
            public float agility_power_range = 10.0f;
            public int agility_power_duration = 100;
            public int agility_power_cooldown = 14400;

            public String _e4 = "";
            public String _vision = "Settings for vision part";
            public String vision_power_name = "Soul Beam";
            public float wallhack_radius = 10.0f;
            public float health_precision = 1.0f;
            public float base_sneaking_speed = 1.0f;
            public int slowness_level = 2;
            public float slowness_chance = 0.05f;
            public int slowness_duration = 40;
            public float darkness_chance = 0.01f;
            public int darkness_duration = 100;
            public float blindness_chance = 0.0f;
            public int blindness_duration = 40;
            public boolean see_invisible = true;
            /**
             * True here while Vision defaults to false.
             */
            public boolean see_only_moving = true;
            public boolean hide_sneaking = true;
            public boolean friendly_wardens = true;
            public boolean see_invisible_labels = true;
            public boolean see_invisible_names = true;
            public boolean see_invisible_hp = true;
            public int vision_power_slowness_level = 3;
            public int vision_power_slowness_duration = 100;
            public int vision_power_darkness_duration = 100;
            public int vision_power_blindness_duration = 0;
            public int vision_power_basic_invisibility_duration = 1200;
            /**
             * 19200 ticks is 16 minutes, twice the Vision cooldown.
             */
            public int vision_power_cooldown = 19200;
            public int vision_power_duration = 100;
            public float vision_power_damage = 7.5f;
            public float vision_beam_radius = 1.5f;
            public float vision_beam_length = 30.0f;
        }
    }
}
