/*
 * Holds a package-visible float rate and a public int count, with no methods.
 */
package app.game;

public final class Timing {
    float rate;
    public int count;
}
