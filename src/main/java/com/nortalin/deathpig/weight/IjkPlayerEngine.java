package com.nortalin.deathpig.weight;

import com.luck.picture.lib.engine.MediaPlayerEngine;

/**
 * PictureSelector's video preview player. ijkplayer isn't served here: it plays through the
 * library's own engine over Android's MediaPlayer.
 */
public class IjkPlayerEngine extends MediaPlayerEngine {
}
