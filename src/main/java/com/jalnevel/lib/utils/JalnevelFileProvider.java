package com.jalnevel.lib.utils;

import androidx.core.content.FileProvider;

/**
 * File provider class for sharing files with other apps
 */
public class JalnevelFileProvider extends FileProvider {
}
