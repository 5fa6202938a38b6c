package com.obraren.gamesupport.ad;

import com.obraren.gamesupport.constant.AdSceneNames;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad position id of each scene (AdSceneNames) of the game's dialogs.
 */
public class AdPlacements {

    /**
     * Filled once in the static block at class load and only read afterwards.
     */
    private static final Map<String, String> POSITIONS = new HashMap<>();

    static {
        // One position per scene: a second put for the same scene would replace the first.
        POSITIONS.put(AdSceneNames.newUserVideo, "471");
        POSITIONS.put(AdSceneNames.gameRedpack, "472");
        POSITIONS.put(AdSceneNames.dialogCloseInteractionAd, "473");
        POSITIONS.put(AdSceneNames.dialogCloseAfterVideoInteractionAd, "474");
    }

    /**
     * An unknown scene has no position (null).
     */
    public static String getPosition(String scene) {
        return POSITIONS.get(scene);
    }
}
