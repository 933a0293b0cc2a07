package unnamed;

/**
 * Handed in by AdLoader's caller; AdLoader only holds it.
 */
public interface ScarManager {
}
