package com.quavafen.colorball.module.game;

import com.quavafen.colorball.module.fragment.EmptyFragment;

/**
 * The game-SDK tab (id 2): nothing in this version fills it, so the page is empty.
 */
public class QBGameSdkFragment extends EmptyFragment {
}
