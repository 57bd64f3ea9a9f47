package b.b.a.c;

/**
 * Stand-in for an outside colour-picker library that no registry serves: the shape of the
 * picker's swatches.
 */
public enum c_2 {
    CIRCLE
}
