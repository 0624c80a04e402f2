package net.zalrorix;

/**
 * Canonical name record.
 */
public class CnameRecord extends NameRecord {
}
