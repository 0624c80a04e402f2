package home;

/**
 * The colour of a group of bundles in the usage answer ("color"); the app hands it from the group to
 * each of its bundles and reads nothing in it.
 */
public class ItemColor {
}
