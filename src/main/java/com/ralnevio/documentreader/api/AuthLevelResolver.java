/*
 * Maps a scenario plus the global theme index from ProcessingSettings to a level from 0 to 4,
 * testing levels in the fixed order 1, 4, 3, 2 so the first match wins; getOrientationMode returns
 * exactly the same number.
 */
package com.ralnevio.documentreader.api;

import docreader.parse2.Scenario;

class AuthLevelResolver {
    static int resolveAccessLevel(Scenario scenario) {
        // Either source can select a level: theme index 3 with scenario level 4 yields 4, because
        // 4 is tested before 3, and a FullAuth scenario with video capture enabled yields 1
        // whatever the other values are.
        if (ProcessingSettings.getThemeIndex() == 1 || scenario.level == 1 || (scenario.name.equals("FullAuth") && ProcessingSettings.isVideoCaptureEnabled())) {
            return 1;
        } else if (ProcessingSettings.getThemeIndex() == 4 || scenario.level == 4) {
            return 4;
        } else if (ProcessingSettings.getThemeIndex() == 3 || scenario.level == 3) {
            return 3;
        } else if (ProcessingSettings.getThemeIndex() == 2 || scenario.level == 2) {
            return 2;
        } else {
            // Reached only when neither value is 1 to 4, for example theme index 0 with scenario
            // level 7.
            return 0;
        }
    }

    /**
     * The capture screen's orientation mode: 1 portrait, 2 landscape first, 3 and 4 the two fixed
     * landscapes, 0 following the device; see resolveAccessLevel.
     */
    static int getOrientationMode(Scenario scenario) {
        return resolveAccessLevel(scenario);
    }
}
