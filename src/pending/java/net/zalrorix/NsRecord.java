package net.zalrorix;

/**
 * Name server record.
 */
public class NsRecord extends NameRecord {
}
