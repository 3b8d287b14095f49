/*
 * Holds one fixed Android resource id, eu_country, for region-related code.
 */
package app.region;

public final class RegionConstants {

    // Resource id.
    public static final int eu_country = 2130903056;
}
