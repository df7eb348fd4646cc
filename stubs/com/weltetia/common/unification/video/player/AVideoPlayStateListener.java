// Stand-in for the maker's unified video player: the player state listener (same callbacks as VideoPlayListener).
package com.weltetia.common.unification.video.player;

import video.core.player.listener.VideoPlayListener;

public abstract class AVideoPlayStateListener extends VideoPlayListener {
}
