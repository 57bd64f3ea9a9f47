/*
 * Maps a planet index from the picker to the name of its drawable.
 */
package com.prilavex.galaxyclock.i;

/**
 * Names of resources that are looked up by index.
 */
public class ResourceNames {

    // In the order of the planet picker's list
    private static final String[] PLANET_DRAWABLES = {"planet_mercury", "planet_venus", "planet_earth",
            "planet_mars", "planet_jupiter", "planet_saturn", "planet_uranus", "planet_neptune", "planet_pluto",
            "planet_moon"};

    public static String getPlanetDrawableName(int index) {
        // Index 0 gives the Mercury drawable and 9 the Moon; an index outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException.
        return PLANET_DRAWABLES[index];
    }
}
