package fileio

/**
 * Declares an empty class with no members or behaviour.
 */
class FileUtilsBase
